/*
 * Wraps an optional EggEvent; egg stays null when none is given.
 */
package com.selmetec.app.data

data class EggData(val egg: EggEvent? = null)
