package com.selmetec.app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.sessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "selmetec_session")

fun defaultBaseUrl(): String = normalizeBaseUrl("https://media.example/video/")

// Trims the input, adds an https scheme when none is given and ensures a trailing slash.
fun normalizeBaseUrl(raw: String): String {
    var v = raw.trim()
    // The default string is non-blank, so this call does not recurse again.
    if (v.isEmpty()) return defaultBaseUrl()
    if (!v.startsWith("http://", ignoreCase = true) && !v.startsWith("https://", ignoreCase = true)) {
        v = "https://$v"
    }
    if (!v.endsWith("/")) v += "/"
    return v
}
