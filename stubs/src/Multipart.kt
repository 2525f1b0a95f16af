/*
 * Part of the stand-in for the 星幕 site's API server (stubs/, for tests and local runs; not shipped
 * with the app): a small multipart/form-data parser for the profile and publish uploads.
 */
package com.selmetec.stubs

/** One form part: a text field (filename null) or an uploaded file. */
class Part(val name: String, val filename: String?, val contentType: String, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

object Multipart {
    /** Parts by name, from a body sent with the given Content-Type header; empty when it is not multipart. */
    fun parse(contentType: String?, body: ByteArray): Map<String, Part> {
        val boundary = contentType?.split(";")?.map { it.trim() }
            ?.firstOrNull { it.startsWith("boundary=", ignoreCase = true) }
            ?.substringAfter("=")?.trim('"') ?: return emptyMap()
        val delim = "--$boundary".toByteArray()
        val out = LinkedHashMap<String, Part>()
        var pos = indexOf(body, delim, 0)
        while (pos >= 0) {
            var start = pos + delim.size
            if (start + 1 < body.size && body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte()) break
            if (start + 1 < body.size && body[start] == '\r'.code.toByte()) start += 2
            val next = indexOf(body, delim, start)
            if (next < 0) break
            val end = if (next >= 2 && body[next - 2] == '\r'.code.toByte()) next - 2 else next
            val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
            if (headEnd in 0 until end) {
                val headers = String(body, start, headEnd - start, Charsets.UTF_8).split("\r\n")
                val disposition = headers.firstOrNull { it.startsWith("content-disposition:", true) }.orEmpty()
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                val filename = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                val type = headers.firstOrNull { it.startsWith("content-type:", true) }
                    ?.substringAfter(":")?.trim() ?: "application/octet-stream"
                if (name != null) out[name] = Part(name, filename, type, body.copyOfRange(headEnd + 4, end))
            }
            pos = next
        }
        return out
    }

    private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
        outer@ for (i in from..hay.size - needle.size) {
            for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
            return i
        }
        return -1
    }
}
