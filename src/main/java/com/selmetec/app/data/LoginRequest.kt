package com.selmetec.app.data

// ── Auth ──

data class LoginRequest(
    val identity: String,
    val password: String,
)
