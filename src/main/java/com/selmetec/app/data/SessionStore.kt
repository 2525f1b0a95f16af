/*
 * Persists session values in a preferences DataStore and exposes them as a Flow of Session
 * objects. Each writer runs one atomic edit, and the flow emits again after it, filling missing
 * keys with defaults. Clearing auth removes only the user fields, so the base URL and theme mode
 * survive logout.
 */
package com.selmetec.app.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SessionStore(private val context: Context) {

    /**
     * The base URL is normalized again on read, so even a stored value without a trailing slash
     * comes out ending in one.
     */
    val session: Flow<Session> = context.sessionDataStore.data.map { prefs ->
        Session(
            baseUrl = normalizeBaseUrl(prefs[Keys.baseUrl] ?: defaultBaseUrl()),
            token = prefs[Keys.token].orEmpty(),
            userId = prefs[Keys.userId] ?: 0,
            userName = prefs[Keys.userName].orEmpty(),
            userRole = prefs[Keys.userRole].orEmpty(),
            themeMode = prefs[Keys.themeMode] ?: "auto",
        )
    }

    suspend fun saveBaseUrl(baseUrl: String) {
        context.sessionDataStore.edit { it[Keys.baseUrl] = normalizeBaseUrl(baseUrl) }
    }

    suspend fun saveAuth(token: String, user: UserDto) {
        context.sessionDataStore.edit {
            it[Keys.token] = token
            it[Keys.userId] = user.id
            // Falls back to username when displayName is blank, so a display name of " " stores
            // the username instead.
            it[Keys.userName] = user.displayName.ifBlank { user.username }
            it[Keys.userRole] = user.role
        }
    }

    suspend fun saveThemeMode(mode: String) {
        context.sessionDataStore.edit { it[Keys.themeMode] = mode }
    }

    suspend fun clearAuth() {
        context.sessionDataStore.edit {
            it.remove(Keys.token)
            it.remove(Keys.userId)
            it.remove(Keys.userName)
            it.remove(Keys.userRole)
        }
    }

    /**
     * Reads and edits share these keys; renaming one leaves values already stored under the old
     * name unread.
     */
    private object Keys {
        val baseUrl = stringPreferencesKey("base_url")
        val token = stringPreferencesKey("token")
        val userId = longPreferencesKey("user_id")
        val userName = stringPreferencesKey("user_name")
        val userRole = stringPreferencesKey("user_role")
        val themeMode = stringPreferencesKey("theme_mode")
    }
}
