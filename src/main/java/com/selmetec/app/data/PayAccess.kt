package com.selmetec.app.data

/** Autorisation de lecture : accord, mode d'accès, partenaire et date de fin. */
data class PayAccess(
    val ok: Boolean = false,
    val via: String = "",
    val partner: String = "",
    val until: String = "",
)
