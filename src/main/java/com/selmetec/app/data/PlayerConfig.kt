/*
 * Holds a parser mode, which defaults to "auto", and a list of parser URLs.
 */
package com.selmetec.app.data

data class PlayerConfig(val parserMode: String = "auto", val parserUrls: List<String> = emptyList())
