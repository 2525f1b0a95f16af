/*
 * Describes one relation of a given type to a partner, with a share flag and creation time as
 * text.
 */
package com.selmetec.app.data

data class RelationDto(
    val id: Int = 0,
    val type: String = "",
    val typeName: String = "",
    val partnerId: Int = 0,
    val partnerName: String = "",
    val share: Boolean = false,
    val createdAt: String = ""
)
