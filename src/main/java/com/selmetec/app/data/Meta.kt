/*
 * Holds paging details for a list result: page, page size, totals and an optional query.
 */
package com.selmetec.app.data

data class Meta(
    val page: Int = 1,
    val perPage: Int = 20,
    val total: Int = 0,
    val pages: Int = 1,
    val query: String? = null,
)
