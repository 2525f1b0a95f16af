/*
 * Wraps a list of DanmakuDto items, which is empty when none are given.
 */
package com.selmetec.app.data

data class DanmakuListData(val items: List<DanmakuDto> = emptyList())
