/*
 * Sends a multipart profile update: the avatar file part is left out when no body is given, while
 * bio and the built-in avatar value (empty if null) always go as plain text.
 */
package com.selmetec.app.data

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun AppRepository.updateProfileCall(
    avatar: RequestBody?,
    avatarBuiltin: String?,
    bio: String
): ApiEnvelope<UserDto> {
    val avatarPart = avatar?.let { MultipartBody.Part.createFormData("avatar", "avatar.jpg", it) }
    val builtin = (avatarBuiltin ?: "").toRequestBody("text/plain".toMediaType())
    return service().updateProfile(avatarPart, bio.toRequestBody("text/plain".toMediaType()), builtin)
}
