package com.selmetec.app

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selmetec.stubs.ApiServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The other user of a two-user job: logs in to the stubs server as [username] and makes its calls
 * straight over HTTP (not through the app). Answers are the server's envelope.
 */
class OtherSide(private val server: ApiServer, username: String, password: String) {
    private var token = ""

    init {
        token = post("auth/login", "identity" to username, "password" to password).getAsJsonObject("data").get("token").asString
    }

    fun post(path: String, vararg body: Pair<String, Any>): JsonObject {
        val c = URL(server.baseUrl + "api/v1/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        if (token.isNotEmpty()) c.setRequestProperty("Authorization", "Bearer $token")
        c.doOutput = true
        c.outputStream.use { it.write(Gson().toJson(body.toMap()).toByteArray()) }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        return JsonParser.parseString(text).asJsonObject
    }
}
