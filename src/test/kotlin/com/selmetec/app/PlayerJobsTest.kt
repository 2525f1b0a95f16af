package com.selmetec.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode

private fun <T : Any> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

/** The first view of [type] in the activity's view tree. */
internal fun <T : View> AppTest.view(type: Class<T>): T {
    var found: T? = null
    waitFor { rule.runOnUiThread { found = find(rule.activity.window.decorView, type) }; found != null }
    return found!!
}

internal fun AppTest.exoPlayer() = view(PlayerView::class.java).player as ExoPlayer

/** Home card → detail page → 立即播放. */
internal fun AppTest.openPlayer(title: String) {
    val card = hasText(title, substring = true) and hasClickAction()
    waitText("FRESH ARRIVALS")
    rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(card)
    rule.onAllNodes(card)[0].performClick()
    waitText("次观看")
    click("立即播放")
    waitText("选集")
}

/**
 * The player, danmaku and easter egg and the player's rules, as alice. Under Robolectric no decoder
 * renders frames: an mp4 stays buffering at the position it was given, and an HLS stream fails at once
 * (no HLS module), which is the playback error the parser fallback acts on.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerJobsTest : AppTest("alice" to "alice123") {
    private val noParser = "播放失败，解析线路也不可用"

    private fun streamUrl(videoId: Int, episodeNo: Int) =
        server.baseUrl + "media/" + server.state.video(videoId)!!.episodes.first { it.episodeNo == episodeNo }.file

    /**
     * Lets the danmaku dialog catch up after a change. Under Robolectric a dialog window is laid out on the
     * looper clock, which the compose clock does not move, and is never drawn, so its content is measured here.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun settleDialog() = repeat(3) {
        rule.mainClock.advanceTimeByFrame()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, ViewRootForTest::class.java) }?.measureAndLayoutForTest()
    }

    /** Gives the site config these parser lines and reloads it through settings → 刷新, back on home. */
    private fun useParserLines(vararg lines: String) {
        synchronized(server.state) {
            server.state.seed.player = JsonObject().apply {
                addProperty("parser_mode", "auto")
                add("parser_urls", JsonArray().apply { lines.forEach { add(it) } })
            }
        }
        rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(0)
        clickIcon("设置")
        click("刷新")
        waitFor { vm.state.value.config?.player?.parserUrls == lines.toList() }
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
    }

    private fun savedHistory(videoId: Int) = synchronized(server.state) {
        server.state.history.singleOrNull { it.userId == 2 && it.videoId == videoId }?.let { it.episodeId to it.position }
    }

    @Test
    fun playsTheEpisodeStreamSwitchesEpisodesSavesHistoryAndSendsHeartbeats() {
        useParserLines(server.baseUrl + "parse?url=")
        openPlayer("机甲少女")
        waitText("第 1 集 · 第 1 话 启动")
        val exo = exoPlayer()
        waitFor { exo.currentMediaItem != null }
        assertEquals(streamUrl(3, 1), exo.currentMediaItem!!.localConfiguration!!.uri.toString())

        rule.runOnUiThread { exo.seekTo(42_000) }
        click("下一集")
        waitText("第 2 集 · 第 2 话 同步率")
        waitFor { savedHistory(3) == (301 to 42) }

        // Episode 2 (HLS) falls to the parser line and plays as a web page, which counts watched seconds.
        rule.mainClock.advanceTimeBy(31_000)
        waitFor { synchronized(server.state) { server.state.watchSeconds[2]?.values?.sum() } == 30 }
        rule.onNodeWithText("第 1 话 启动").performClick()
        waitText("第 1 集 · 第 1 话 启动")
        waitFor { savedHistory(3)?.let { it.first == 302 && it.second >= 30 } == true }
    }

    @Test
    fun danmakuShowAtTheirTimeAndAreSentVotedOpenedAndReplied() {
        openPlayer("星海迷航")
        val exo = exoPlayer()
        rule.mainClock.autoAdvance = false
        rule.runOnUiThread { exo.seekTo(3_000) }
        rule.mainClock.advanceTimeBy(300)
        assertTrue(rule.onAllNodesWithText("这配乐绝了").fetchSemanticsNodes().isEmpty()) // due at 8.5 s
        rule.mainClock.advanceTimeBy(6_000) // it scrolls in from the right edge
        text("前排！").performClick()
        waitFor { vm.state.value.danmakuDetail?.id == 1 }
        settleDialog()
        text("@小艾").assertExists()
        text("👍 0").performClick()
        waitFor { vm.state.value.danmakuDetail?.likeCount == 1 }
        settleDialog()
        text("👍 1").assertExists()
        field("回复这条弹幕…").performTextInput("同感")
        settleDialog()
        rule.onNodeWithText("回复").performClick()
        waitFor { vm.state.value.danmakuDetail?.replies?.size == 1 }
        settleDialog()
        text("小艾：同感").assertExists()
        synchronized(server.state) {
            val d = server.state.danmaku.first { it.id == 1 }
            assertEquals(listOf<Any?>(1, 1, "同感"), listOf(d.likeCount, d.votes[2], d.replies.single().content))
        }
        text("关闭").performClick()
        settleDialog()

        field("发条弹幕…").performTextInput("好看")
        click("发送")
        waitFor { vm.state.value.danmaku.any { it.text == "好看" } }
        rule.mainClock.advanceTimeBy(300)
        text("好看").assertExists() // on the layer: the field was cleared
        synchronized(server.state) {
            val sent = server.state.danmaku.single { it.text == "好看" }
            assertEquals(listOf<Any>(1, 1, 2, 3.0), listOf(sent.videoId, sent.episodeNo, sent.userId, sent.time))
        }
        rule.mainClock.advanceTimeBy(12_600) // near the end of its 13 s it has left by the left edge
        text("好看").fetchSemanticsNode().let { assertTrue(it.positionInRoot.x + it.size.width <= 0) }
    }

    @Test
    fun theVideosEasterEggIsClaimedOnce() {
        openPlayer("星海迷航")
        waitText("🥚 星海彩蛋")
        text("领取可得 20 积分").assertExists()
        click("领取彩蛋")
        waitText("领取成功，获得 20 积分")
        waitGone("领取彩蛋")
        synchronized(server.state) {
            assertEquals(setOf("2:1"), server.state.eggClaims)
            assertEquals(820, server.state.user(2)!!.points)
            assertEquals(1, server.state.pointLogs.count { it.userId == 2 && it.reason == "egg" })
        }
        // A paid video's unlock card shows the new balance.
        clickIcon("返回")
        waitText("次观看")
        clickIcon("返回")
        openFromHome("深海纪行", "万米之下的光")
        waitText("当前积分：820")
    }

    @Test
    fun aPlaybackErrorMovesToTheFirstParserLineAndWithoutLinesEndsWithAMessage() {
        openPlayer("长安夜行")
        waitText(noParser)
        clickIcon("返回")
        waitText("次观看")
        clickIcon("返回")

        useParserLines("https://jx-a.example/?url=", "https://jx-b.example/?url=")
        openPlayer("长安夜行")
        val web = view(WebView::class.java)
        waitFor { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://jx-a.example/?url=" + streamUrl(2, 1), shadowOf(web).lastLoadedUrl)
        assertTrue(rule.onAllNodesWithText(noParser).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun historyOnlyWhenPlaybackMovedAndNoNextEpisodeAtTheLast() {
        openPlayer("长安夜行")
        waitText("第 1 集 · 第 1 集 灯市")
        text("下一集").assertExists()
        rule.onNodeWithText("第 3 集 夜禁").performClick()
        waitText("第 3 集 · 第 3 集 夜禁")
        assertTrue(rule.onAllNodesWithText("下一集").fetchSemanticsNodes().isEmpty())

        // Back from the switched episode goes to the detail page; playing again reloads from the server.
        clickIcon("返回")
        click("立即播放")
        waitText("第 1 集 · 第 1 集 灯市")
        assertEquals(null, savedHistory(2))
    }
}
