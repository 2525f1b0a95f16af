/*
 * Drives the video detail page as the logged-in alice through the info line, favourite, share,
 * related videos, a paid unlock and the comment thread. Each step checks both the screen and the
 * stub server's state. The file-level helpers reach nodes that a lazy list has not composed yet by
 * scrolling the list to them, and other test files reuse tap, tapIcon, shown and openFromHome.
 * Server state is read only while holding the server.state monitor.
 */
package com.selmetec.app

import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The first node matching [matcher], after scrolling the page's (lazy) list to it when not yet composed. */
internal fun AppTest.reach(matcher: SemanticsMatcher): SemanticsNodeInteraction {
    // Any node with a scroll-to-index action counts as a list, and only the first such list is
    // ever scrolled.
    val lists = hasScrollToIndexAction()
    // Each poll either finds the node or tries to scroll the first list to it; a failed scroll
    // only makes that poll false, and after 15 seconds without a match waitUntil throws.
    rule.waitUntil(15_000) {
        rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() ||
            rule.onAllNodes(lists).fetchSemanticsNodes().isNotEmpty() &&
            runCatching { rule.onAllNodes(lists)[0].performScrollToNode(matcher) }.isSuccess
    }
    // After the lazy list has composed the node, performScrollTo brings it fully into view; the
    // error it throws outside a scrollable parent is dropped.
    return rule.onAllNodes(matcher)[0].apply { runCatching { performScrollTo() } }
}

/** Clicks the clickable node showing exactly [text]. */
internal fun AppTest.tap(text: String) {
    // Requiring exact text and a click action skips labels that only contain the same words.
    reach(hasText(text) and hasClickAction()).performClick()
    rule.waitForIdle()
}

/** Clicks the clickable node described as [description] (an icon button), scrolling the list back to it. */
internal fun AppTest.tapIcon(description: String) {
    reach(hasContentDescription(description) and hasClickAction()).performClick()
    rule.waitForIdle()
}

/** Asserts that each text is on screen now. */
internal fun AppTest.shown(vararg texts: String) = texts.forEach { text(it).assertExists() }

/** Opens a video's detail page from the home feed by its poster. */
internal fun AppTest.openFromHome(title: String, subtitle: String) {
    // Waits for the home feed to load so the tap does not race the first request.
    waitText("星海迷航")
    tap(title)
    waitText(subtitle)
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailJobsTest : AppTest("alice" to "alice123") {
    /**
     * Looks the user up on each call so assertions see the current points; call it while holding
     * the server.state lock.
     */
    private fun alice() = server.state.users.first { it.username == "alice" }

    @Test
    fun detailShowsInfoEpisodesFavouriteRelatedShareAndUnlocksAPaidVideo() {
        openFromHome("星海迷航", "穿越星门的最后一次远航")
        waitText("★ 8.6 · 2024 · 中国大陆 · 国语 · 电影 · 4K · 共 1 集")
        shown("选集", "正片", "立即播放")

        clickIcon("收藏")
        waitText("已收藏")
        // User 2 is alice, and video 1 is the page just opened; favourites are keyed first by
        // user, then by video.
        assertTrue(synchronized(server.state) { server.state.favorites[2].orEmpty().containsKey(1) })

        clickIcon("分享")
        // Sharing starts a chooser that wraps an ACTION_SEND intent; Robolectric records it
        // instead of showing it.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is the title, two spaces, then the base URL followed by video/1, so the
        // base URL has to end with a slash.
        assertEquals("星海迷航  ${server.baseUrl}video/1", send.getStringExtra(Intent.EXTRA_TEXT))

        reach(hasText("相似推荐"))
        tap("雪山之巅")
        waitText("八千米的沉默")
        // The first back must land on video 1's page again before the second back returns to home.
        tapIcon("返回"); waitFor { vm.state.value.detail?.id == 1 }
        tapIcon("返回")

        openFromHome("深海纪行", "万米之下的光")
        waitText("付费点播：120 积分 / 7 天不限次数")
        shown("解锁后播放", "当前积分：800")
        // Before unlocking, every paid episode arrives with a blank stream URL, so the app has
        // nothing to play.
        assertTrue(vm.state.value.detail!!.episodes!!.filter { !it.isFree }.all { it.streamUrl.isBlank() })
        tap("120 积分解锁")
        waitText("已解锁 · 可观看")
        shown("有效期至")
        reach(hasText("立即播放") and hasClickAction()).assertIsEnabled()
        synchronized(server.state) {
            // 800 points minus the 120 price leaves 680 on the server, and the app's user must
            // show the same figure.
            assertEquals(680, alice().points)
            assertTrue(server.state.unlocks.any { it.userId == 2 && it.videoId == 4 && it.pointsPaid == 120 })
        }
        assertEquals(680, vm.state.value.user!!.points)
        val episodes = vm.state.value.detail!!.episodes!!
        // After the unlock the episodes are reloaded, so all three now carry URLs under the
        // server's media/ path.
        assertEquals(listOf(401, 402, 403), episodes.map { it.id })
        assertTrue(episodes.all { it.streamUrl.startsWith(server.baseUrl + "media/") })
    }

    @Test
    fun commentsListPostReplyAndVote() {
        openFromHome("星海迷航", "穿越星门的最后一次远航")
        reach(hasText("星门那段特效太震撼了！"))
        shown("置顶", "小艾", "同感，音乐也很棒。", "阿博：", "结尾有点仓促。", "👎 1")

        field("说说你的想法…").performTextInput("配乐很好听")
        tap("发布")
        waitText("配乐很好听")
        waitText("评论已发布"); waitGone("评论已发布")
        tap("回复") // the pinned comment of 小艾 comes first
        waitText("回复 @小艾")
        field("说说你的想法…").performTextInput("我也这么觉得")
        tap("发布")
        waitText("我也这么觉得")
        waitText("回复已发布"); waitGone("回复已发布")
        // Tapping the comment that shows 2 likes raises it to 3; on the server this is comment 3,
        // with alice's vote stored as 1.
        tap("👍 2")
        waitText("👍 3")

        synchronized(server.state) {
            val c = server.state.comments
            // parentId 0 marks a top-level comment, and the reply is stored under comment 1, the
            // pinned comment it answered.
            assertTrue(c.any { it.videoId == 1 && it.userId == 2 && it.parentId == 0 && it.content == "配乐很好听" })
            assertTrue(c.any { it.videoId == 1 && it.userId == 2 && it.parentId == 1 && it.content == "我也这么觉得" })
            val voted = c.first { it.id == 3 }
            assertEquals(3, voted.likeCount)
            assertEquals(1, voted.votes[2])
        }
    }
}
