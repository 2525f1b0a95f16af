/*
 * One avatar choice made of an id, a path and a URL.
 */
package com.selmetec.app.data

data class AvatarOption(val id: String = "", val path: String = "", val url: String = "")
