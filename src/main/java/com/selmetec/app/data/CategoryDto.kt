/*
 * A category with id, name, slug, a hex colour and video count.
 */
package com.selmetec.app.data

data class CategoryDto(
    val id: Int = 0,
    val name: String = "",
    val slug: String = "",
    val color: String = "#39E0C4",
    val videoCount: Int = 0
)
