/*
 * Drives the points ledger, daily sign-in, quiz, rank boards and relation binding as alice through
 * the Compose UI, while seeding and inspecting the server's in-memory state directly. Each test
 * opens a settings entry and clicks. It then waits for the screen text and, through `kept`, for
 * the state to show the change, because the request completes on another thread. Expected balances
 * build on alice holding 800 points at the start: 810 after sign-in, 820 after the quiz and 850
 * after a relation bind. Other users appear by id: 1 is the admin and 3 is bob.
 */
package com.selmetec.app

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selmetec.stubs.PointLog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Points, quiz, rank and relations as alice, reached from home → 设置. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PointsJobsTest : AppTest("alice" to "alice123") {
    /**
     * A getter, so every use reads `server.state` anew rather than a reference captured when the
     * test class was built.
     */
    private val st get() = server.state
    /**
     * User 2 is alice. The `!!` turns a missing user into a test failure, and the getter means
     * balance checks see the current fields.
     */
    private val alice get() = st.user(2)!!

    /**
     * Runs [read] while holding the state object's monitor. A seed or check made here therefore
     * never interleaves with other code that locks that same object.
     */
    private fun <T> kept(read: () -> T): T = synchronized(st) { read() }

    private fun openSettings(entry: String) {
        clickIcon("设置")
        click(entry)
    }

    /** Clicks the node whose whole text is [text] (labels that also occur inside longer texts). */
    private fun clickExact(text: String) {
        waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo throws when the node has no scrollable ancestor, so the scroll is
        // attempted, any failure is ignored, and the first match is clicked.
        rule.onAllNodesWithText(text)[0].apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    @Test
    fun pointsLedgerPagesAndDailySignin() {
        // Seeds 25 entries of +5 labelled 流水 01 to 流水 25. The test expects newest first: 流水 25 on
        // page one and 流水 01 on the last page. At 20 a page they fill two pages.
        kept { (1..25).forEach { st.pointLogs += PointLog(it, 2, 5, 800, "watch", "流水 %02d".format(it), "", "2025-01-01 08:00:00") } }
        openSettings("签到 / 流水")
        waitText("第 1 / 2 页 · 共 25 条")
        text("流水 25")

        click("签到 +10")
        // Sign-in pays 10, so 800 becomes 810. The sign-in day is stored for user 2 as today's ISO
        // date, e.g. 2025-03-07.
        waitFor { kept { alice.points == 810 && st.signins[2] == LocalDate.now().toString() } }
        waitText("签到成功，获得 10 积分")
        // The sign-in log makes 26 entries, which still fit on two pages.
        waitText("第 1 / 2 页 · 共 26 条")
        text("810")
        text("每日签到")
        text("今日已签到").assertIsNotEnabled()
        waitGone("签到成功", 30_000) // the snackbar sits over the pager

        click("下一页")
        waitText("第 2 / 2 页 · 共 26 条")
        text("流水 01")
        // 26 entries at 20 a page leave 26 − 20 = 6 on page two.
        assertEquals(6, vm.state.value.points!!.logs.size)
    }

    @Test
    fun quizQuestionAnswerResultAndPointsOnce() {
        openSettings("应急答题")
        waitText("本站的中文名叫什么？")
        text("提交答案").assertIsNotEnabled()
        field("答案").performTextInput("星幕")
        click("提交答案")
        waitText("回答正确")
        waitText("获得 20 积分，当前余额 820。")
        // Exactly one correct answer and one quiz log prove the 20-point reward was paid once.
        kept {
            assertEquals(820, alice.points)
            assertEquals(1, st.quizAnswers.count { it.userId == 2 && it.correct })
            assertEquals(1, st.pointLogs.count { it.userId == 2 && it.reason == "quiz" })
        }
        // No second question to answer: the page now shows the cooldown
        waitText("答题冷却中")
        // The submit button is gone altogether rather than disabled.
        assertTrue(rule.onAllNodesWithText("提交答案").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun rankBoardsByBoardAndProvince() {
        val today = LocalDate.now().toString()
        // Today's watch seconds for admin, alice and bob are 300, 600 and 1200. That is 5, 10 and
        // 20 minutes on the watch board.
        kept { mapOf(1 to 300, 2 to 600, 3 to 1200).forEach { (id, s) -> st.watchSeconds[id] = mutableMapOf(today to s) } }
        openSettings("排行榜")

        // Default: the watch board in alice's own province
        waitText("北京 · 榜单")
        // Alice is alone in 北京, so she ranks first with 600 s / 60 = 10 minutes and gets the first
        // place's reward.
        waitText("10 分钟")
        text("小艾")
        text("+200 积分")

        click("广东")
        waitText("广东 · 榜单")
        waitText("20 分钟")
        text("阿博")
        text("星幕管理员")
        // +150 is the second place's reward, shown for the admin with 5 minutes below bob's 20.
        text("+150 积分")
        // The view model keeps the server's order, highest score first.
        assertEquals(listOf("阿博" to 20, "星幕管理员" to 5), vm.state.value.rank!!.items.map { it.name to it.score })

        click("获赞")
        waitText("广东 · 获赞")
        waitText("2 赞")
        waitGone("星幕管理员")
        assertEquals("like", vm.state.value.rank!!.board)
    }

    @Test
    fun relationsRespondRequestCancelAndRemove() {
        // The admin's parent request is posted over HTTP before the page opens, so it loads as an
        // incoming request to accept.
        OtherSide(server, "admin", "admin123").post("relations/request", "username" to "alice", "type" to "parent")
        openSettings("关系绑定")

        // The admin's request, accepted here: bound, both paid once
        waitText("待处理申请")
        text("星幕管理员 · 父母")
        click("接受")
        // `singleOrNull` also checks that accepting created no second relation.
        waitFor { kept { st.relations.singleOrNull()?.accepted == true } }
        waitText("绑定成功，双方各得 50 积分")
        // 800 plus the bind reward of 50.
        assertEquals(850, kept { alice.points })
        waitGone("待处理申请")
        text("星幕管理员 · 父母")

        // A request by username and type, then withdrawn while pending
        text("申请绑定").assertIsNotEnabled()
        field("对方用户名").performTextInput("bob")
        clickExact("情侣")
        click("申请绑定")
        waitFor { kept { st.relations.any { it.fromId == 2 && it.toId == 3 && it.type == "couple" && !it.accepted } } }
        waitText("我发出的申请")
        text("阿博 · 情侣")
        click("取消申请")
        // Cancelling deletes the pending request instead of flagging it.
        waitFor { kept { st.relations.none { it.toId == 3 } } }
        waitGone("阿博 · 情侣")

        // The bound relation, removed
        click("解除")
        // Removing the admin relation leaves no relations at all.
        waitFor { kept { st.relations.isEmpty() } }
        waitText("还没有绑定关系")
    }

    @Test
    fun secondSigninSameDayIsRefusedWithTheServersMessage() {
        openSettings("签到 / 流水")
        waitText("签到 +10")
        // Signed in elsewhere (another device) after this page loaded
        OtherSide(server, "alice", "alice123").post("me/points/signin")
        click("签到 +10")
        waitText("今天已经签到过了")
        // The balance stays at 810 and only one sign-in log exists, so the refused click paid
        // nothing.
        kept {
            assertEquals(810, alice.points)
            assertEquals(1, st.pointLogs.count { it.userId == 2 && it.reason == "signin" })
        }
    }

    @Test
    fun quizIsBlockedAfterAnsweringAndShowsNextTime() {
        openSettings("应急答题")
        waitText("本站的中文名叫什么？")
        field("答案").performTextInput("太阳")
        click("提交答案")
        waitText("答案不对")
        waitText("本次没有积分，30 天后可以再答。")
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // Recomputes the next allowed time as the stored answer time plus 30 days, in the same
        // pattern, so the expected text matches to the second. `single()` also checks that exactly
        // one answer was kept.
        val next = kept { LocalDateTime.parse(st.quizAnswers.single().at, fmt).plusDays(30).format(fmt) }
        waitText("下次可答：$next")
        // A wrong answer pays nothing, so the balance is still 800.
        assertEquals(800, kept { alice.points })

        // Later visits: still blocked, with the same time on the quiz and on the points page
        clickIcon("返回")
        click("应急答题")
        waitText("你已答过题，冷却期内不能再次答题")
        text("下次可答：$next")
        assertTrue(rule.onAllNodesWithText("提交答案").fetchSemanticsNodes().isEmpty())
        clickIcon("返回")
        click("签到 / 流水")
        waitText("应急答题冷却中，下次可答：$next")
    }
}
