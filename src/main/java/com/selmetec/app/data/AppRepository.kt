package com.selmetec.app.data

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one way to the API: a Retrofit ApiService on the session's base URL, the Bearer token
 * while one is stored, and the session kept in [sessionStore].
 */
class AppRepository(context: Context) {
    val sessionStore = SessionStore(context)
    private val resolver = context.contentResolver

    // DTO fields are camelCase in Kotlin and snake_case on the wire (episodeCount is episode_count).
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(Meta::class.java, MetaDeserializer())
        .create()

    // Set from the session each time service() is called, so a login or logout counts from the next call.
    @Volatile private var token = ""

    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val t = token
        chain.proceed(
            if (t.isBlank()) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $t").build()
        )
    }.build()

    private val services = mutableMapOf<String, ApiService>()

    /** Reads the stored session, so a newly saved base URL or token takes effect on this call. */
    fun service(): ApiService {
        val s = runBlocking { sessionStore.session.first() }
        token = s.token
        return synchronized(services) {
            services.getOrPut(s.baseUrl) {
                Retrofit.Builder().baseUrl(s.baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build()
                    .create(ApiService::class.java)
            }
        }
    }

    /** The error envelope's message, or null when the body has none. */
    fun parseError(e: HttpException): String? = try {
        gson.fromJson(e.response()?.errorBody()?.string(), ApiEnvelope::class.java)
            ?.error?.message?.takeIf { it.isNotBlank() }
    } catch (_: Exception) {
        null
    }

    /** Unwraps one call's envelope through request(); failures throw ApiException. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> call(block: suspend ApiService.() -> ApiEnvelope<T>): T = request { service().block() } as T

    suspend fun login(identity: String, password: String): AuthData =
        call { login(LoginRequest(identity, password)) }.also { sessionStore.saveAuth(it.token, it.user) }

    suspend fun register(username: String, email: String, password: String): AuthData =
        call { register(RegisterRequest(username, email, password)) }.also { sessionStore.saveAuth(it.token, it.user) }

    // The stored session ends even when the server cannot be told.
    suspend fun logout() {
        try { call { logout() } } catch (_: ApiException) {}
        sessionStore.clearAuth()
    }

    suspend fun setBaseUrl(url: String) = sessionStore.saveBaseUrl(url)

    suspend fun setThemeMode(mode: String) = sessionStore.saveThemeMode(mode)

    suspend fun updateProfile(avatar: Uri?, bio: String, builtinAvatar: String?): UserDto =
        request { updateProfileCall(avatar?.let { bytes(it).toRequestBody(resolver.getType(it)?.toMediaTypeOrNull()) }, builtinAvatar, bio) } as UserDto

    suspend fun publish(title: String, categoryId: Int, description: String, cover: Uri, video: Uri): PublishResult =
        call { publish(text(title), text(categoryId.toString()), text(description), file("cover", cover), file("video", video)) }

    private fun text(v: String) = v.toRequestBody("text/plain".toMediaType())

    private fun bytes(uri: Uri) = resolver.openInputStream(uri)!!.use { it.readBytes() }

    // The file name carries the extension of the picked content's type, e.g. cover.jpg or video.mp4.
    private fun file(name: String, uri: Uri): MultipartBody.Part {
        val type = resolver.getType(uri)
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "bin"
        return MultipartBody.Part.createFormData(name, "$name.$ext", bytes(uri).toRequestBody(type?.toMediaTypeOrNull()))
    }
}
