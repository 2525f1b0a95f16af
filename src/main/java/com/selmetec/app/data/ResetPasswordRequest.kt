package com.selmetec.app.data

/** Forgot-password reset request. */
data class ResetPasswordRequest(
    val identity: String,
    val answer: String,            // 密保答案
    val password: String,          // 新密码
)
