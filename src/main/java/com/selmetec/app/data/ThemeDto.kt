/*
 * Theme choice by slug and mode, defaulting to slug "star" in dark mode.
 */
package com.selmetec.app.data

data class ThemeDto(val slug: String = "star", val mode: String = "dark", val name: String = "星幕 · 默认")
