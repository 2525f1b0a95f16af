/*
 * Holds an error code and a human-readable message, both empty by default.
 */
package com.selmetec.app.data

data class ApiError(val code: String = "", val message: String = "")
