/*
 * Checks two refusals as bob, who holds 100 points: an unlock priced at 120 and a publish form
 * with empty parts. Each test asserts that the screen reports the problem and that the stub server
 * gained nothing from bob, user 3.
 */
package com.selmetec.app

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailPublishRulesTest : AppTest("bob" to "bob12345") {
    private fun bob() = server.state.users.first { it.username == "bob" }

    @Test
    fun anUnaffordableUnlockShowsTheServersRefusalAndDeductsNothing() {
        openFromHome("深海纪行", "万米之下的光")
        waitText("当前积分：100")
        tap("120 积分解锁")
        waitText("积分不足")
        shown("解锁后播放", "付费点播：120 积分 / 7 天不限次数")
        synchronized(server.state) {
            assertEquals(100, bob().points)
            // Neither an unlock nor a point log may exist for user 3, so a refused unlock leaves
            // no partial write.
            assertTrue(server.state.unlocks.none { it.userId == 3 })
            assertTrue(server.state.pointLogs.none { it.userId == 3 })
        }
    }

    @Test
    fun publishChecksEmptyFieldsBeforeSending() {
        openFromSettings("我的视频")
        tap("去投稿")
        waitText("投稿视频")
        // Each submit fills in one more part, which shows the form checks title, category, cover
        // and video file in that order and stops at the first gap.
        tap("提交审核"); waitText("请填写标题")
        field("标题").performTextInput("无名之作")
        tap("提交审核"); waitText("请选择分类")
        tap("动漫")
        tap("提交审核"); waitText("请选择封面图")
        tap("选择封面"); pick("c.png", "image/png", pngBytes)
        tap("提交审核"); waitText("请选择视频文件")
        // The submit button is still reachable, so the form stayed open after the last refusal.
        reach(hasText("提交审核") and hasClickAction())
        synchronized(server.state) { assertTrue(server.state.videos.none { it.uploaderId == 3 }) }
    }
}
