/*
 * Pairs a danmaku item with an integer key and a lane number.
 */
package com.selmetec.app.ui.components

import com.selmetec.app.data.DanmakuDto

internal data class ActiveDanmaku(val key: Int, val danmaku: DanmakuDto, val lane: Int)
