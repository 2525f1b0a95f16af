/*
 * Drives the VIP centre and the dice game, both reached from the profile editor, as alice and
 * checks server state after each action. The exchange test spends points for a code, asserts its
 * fields and the balance, then redeems the code and checks alice's VIP. The game test seeds the
 * server's dice so it can predict the round before clicking.
 */
package com.selmetec.app

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** VIP and the mini game, reached from settings → profile, as alice (800 points, no VIP). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipGameJobsTest : AppTest("alice" to "alice123") {
    /**
     * User 2 is alice, read fresh through the getter on each use.
     */
    private val alice get() = server.state.user(2)!!

    /**
     * Waits for the home list first, so the home screen has loaded before the settings icon is
     * clicked.
     */
    private fun openFromProfile(entry: String) {
        waitText("星海迷航")
        clickIcon("设置")
        click("编辑资料")
        click(entry)
    }

    /** The exchange buttons, in the order of the server's packages (7 days for 300, 30 days for 1000). */
    private fun exchangeButton(i: Int) = rule.onAllNodesWithText("兑换")[i]

    @Test
    fun vipShowsStatusAndPlansExchangesPointsForACodeAndRedeemsIt() {
        openFromProfile("会员中心")
        waitText("尚未开通 VIP")
        text("800").assertExists()
        listOf("月度 VIP", "¥15 / 月", "季度 VIP", "¥40", "年度 SVIP", "7 天", "300 积分").forEach { text(it).assertExists() }

        // The first package: 7 days for 300 points.
        exchangeButton(0).performClick()
        waitText("兑换码已生成")
        val code = synchronized(server.state) { server.state.vipCodes.single() }
        // Creator 2, 7 days, and usedBy 0 for a code not yet redeemed.
        assertEquals(listOf(2, 7, 0), listOf(code.creatorId, code.days, code.usedBy))
        // 800 − 300 = 500.
        assertEquals(500, alice.points)
        text(code.code).assertExists()
        waitText("500")

        field("输入兑换码").performTextInput(code.code)
        waitFor { vm.state.value.toast == null } // the snackbar would cover the button
        click("立即兑换")
        // A 7-day code on an account without VIP leaves 7 days.
        waitText("剩余 7 天")
        rule.onNodeWithText("VIP").assertExists()
        synchronized(server.state) {
            assertEquals(2, code.usedBy)
            assertEquals(1, alice.vipLevel)
            assertTrue(alice.vipExpire.isNotEmpty())
        }
    }

    @Test
    fun gameBetsTheChosenSideAndShowsTheServersRoundAndBalance() {
        // The test assumes the server draws three faces with nextInt(6) + 1 from this generator. A
        // java.util.Random with the same seed yields the same sequence, so the faces are known in
        // advance.
        server.state.dice = Random(2)
        val faces = Random(2).let { r -> List(3) { r.nextInt(6) + 1 } }
        val total = faces.sum()
        // Three equal faces are 豹子 whatever the total. Otherwise a total of 11 or more is 大 (e.g.
        // 2, 4, 6 → 12) and 10 or less is 小.
        val result = if (faces.distinct().size == 1) "豹子" else if (total >= 11) "大" else "小"
        // The bet is 50 on 小: a win pays 100 here and any other result pays 0.
        val payout = if (result == "小") 100 else 0
        openFromProfile("积分游戏")
        waitText("单次 10-500")
        text("800").assertExists()

        rule.onNodeWithText("小").performClick()
        field("下注积分").apply { performTextClearance(); performTextInput("50") }
        click("开骰")
        waitText("$total · $result")
        // Face n is shown as the glyph at index n − 1, e.g. 3 → ⚂.
        text(faces.joinToString(" ") { "⚀⚁⚂⚃⚄⚅"[it - 1].toString() }).assertExists()
        // 850 after a win, 750 after a loss.
        val balance = 800 - 50 + payout
        waitText("$balance")
        synchronized(server.state) {
            val round = server.state.gameRounds.single()
            assertEquals(listOf<Any>(2, "small", 50, faces, payout), listOf(round.userId, round.choice, round.bet, round.dice, round.payout))
            assertEquals(balance, alice.points)
        }
        text("小 · 50").assertExists()
    }

    @Test
    fun anUnaffordableExchangeIsRefused() {
        openFromProfile("会员中心")
        waitText("1000 积分")
        exchangeButton(0).assertIsEnabled()
        // 1000 points is more than alice's 800, so the button is disabled. The forced click must
        // leave the server state unchanged.
        exchangeButton(1).assertIsNotEnabled().performClick()
        rule.waitForIdle()
        synchronized(server.state) {
            assertTrue(server.state.vipCodes.isEmpty())
            assertEquals(800, alice.points)
        }
    }
}
