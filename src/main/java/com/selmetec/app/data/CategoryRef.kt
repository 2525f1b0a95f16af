/*
 * Category reference whose fields all default, color falling back to "#39E0C4".
 */
package com.selmetec.app.data

data class CategoryRef(
    val id: Int = 0,
    val name: String = "",
    val slug: String = "",
    val color: String = "#39E0C4",
)
