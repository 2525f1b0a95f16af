/*
 * Unlock outcome carrying the balance and a nested PayAccess, which defaults to PayAccess().
 */
package com.selmetec.app.data

data class UnlockResult(val ok: Boolean = true, val message: String = "", val balance: Int = 0, val access: PayAccess = PayAccess())
