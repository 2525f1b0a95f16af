/*
 * Drives the app through a Compose test rule under Robolectric against an in-process server and
 * checks three places after each action: on-screen text, the view model's state, and the session
 * persisted by SessionStore. Server data is read under a lock on server.state. Helpers open the
 * auth screen through settings and fill the login fields, so each test starts by waiting for the
 * home title and then navigates. A second class runs the security screen with a user pair passed
 * to AppTest.
 */
package com.selmetec.app

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selmetec.app.data.Session
import com.selmetec.app.data.SessionStore
import com.selmetec.app.ui.theme.StarColors
import com.selmetec.app.ui.theme.StarThemes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Settings, register/login/logout and forgot password, and the rules of the auth and forgot screens. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest : AppTest() {
    /**
     * Reads the first value of the stored session flow, so assertions check what was persisted and
     * not only the view model's copy.
     */
    private fun session(): Session =
        runBlocking { SessionStore(ApplicationProvider.getApplicationContext<Application>()).session.first() }

    /**
     * first throws if no user has that name; the result is the set of server tokens for that user,
     * empty once every session is gone.
     */
    private fun tokensOf(name: String) = synchronized(server.state) {
        val id = server.state.users.first { it.username == name }.id
        server.state.tokens.filterValues { it == id }.keys
    }

    /** The auth screen's "登录" button (other texts on the page contain the word too). */
    private fun clickLoginButton() {
        // Text alone would match several nodes; onNode needs exactly one, so the click action
        // narrows it to the button.
        rule.onNode(hasText("登录") and hasClickAction()).performClick()
        rule.waitForIdle()
    }

    /**
     * Order matters: home loaded, settings opened, login entry clicked, then the welcome text
     * confirms the auth screen before fields are used.
     */
    private fun openAuth() {
        waitText("星海迷航")
        clickIcon("设置")
        click("登录同步")
        waitText("欢迎回来")
    }

    private fun login(identity: String, password: String) {
        field("用户名或邮箱").performTextInput(identity)
        field("密码").performTextInput(password)
        clickLoginButton()
    }

    @Test
    fun settingsSaveTheSiteAddressAndTheThemeMode() {
        waitText("星海迷航")
        clickIcon("设置")
        // A wrong address is kept and the refresh through it fails with the connect message, shown over the old feed.
        field("站点地址").performTextReplacement("127.0.0.1:1")
        click("保存地址")
        waitText("无法连接站点，请检查网络或站点地址")
        assertEquals("https://127.0.0.1:1/", session().baseUrl)
        // The server's address (no trailing slash) is saved and the content comes from it again.
        server.state.seed.site.addProperty("name", "新星幕影院")
        // The seed's site name is changed first, so seeing the new name proves the content was
        // fetched again; removing the slash checks that it is restored.
        field("站点地址").performTextReplacement(server.baseUrl.removeSuffix("/"))
        click("保存地址")
        waitText("新星幕影院")
        assertEquals(server.baseUrl, session().baseUrl)
        assertEquals(server.baseUrl, vm.state.value.baseUrl)
        assertEquals(null, vm.state.value.error)

        // Each triple is the button label, the stored mode and the palette expected after the
        // click.
        for ((label, mode, palette) in listOf(
            Triple("浅色", "light", StarThemes.starLight),
            Triple("深色", "dark", StarThemes.starDark),
            Triple("跟随网站", "auto", StarThemes.starDark), // the seed site theme "star" is dark
        )) {
            rule.onNode(hasText(label) and hasClickAction()).performClick()
            // Polls until the mode and the global palette have both switched instead of asserting
            // at once.
            waitFor { vm.state.value.themeMode == mode && StarColors.palette == palette }
            assertEquals(mode, session().themeMode)
            rule.onNode(hasText(label) and isSelected()).assertExists()
        }
    }

    @Test
    fun registerLogOutAndLogInAgain() {
        openAuth()
        click("免费注册")
        field("昵称").performTextInput("星海旅人")
        field("邮箱").performTextInput("traveller@example.com")
        field("密码（至少 8 位）").performTextInput("secret123")
        field("确认密码").performTextInput("secret123")
        click("创建账号")
        // The auth screen leaves back to settings, which shows the new account (once its data has loaded).
        waitText("@星海旅人")
        // Waits for the action to finish so server state and session are settled before being
        // read.
        waitFor { !vm.state.value.actionLoading }
        val user = synchronized(server.state) { server.state.users.first { it.username == "星海旅人" } }
        assertEquals("traveller@example.com", user.email)
        // Exactly one server token exists for the new user and it equals the stored one.
        assertEquals(setOf(session().token), tokensOf("星海旅人"))
        assertEquals(user.id.toLong(), session().userId)

        click("退出登录")
        waitText("登录同步")
        // Logout must remove the user's tokens on the server, not only clear the screen.
        assertTrue(tokensOf("星海旅人").isEmpty())
        assertFalse(session().isLoggedIn)

        click("登录同步")
        login("traveller@example.com", "secret123")
        waitText("@星海旅人")
        assertEquals(setOf(session().token), tokensOf("星海旅人"))
    }

    @Test
    fun forgotPasswordBySecurityQuestionThenLogIn() {
        openAuth()
        click("忘记密码？")
        field("昵称或邮箱").performTextInput("alice")
        click("下一步")
        waitText("我最喜欢的颜色是？")
        field("答案").performTextInput("sky-BLUE。") // saved as "Sky Blue": case, spaces and punctuation ignored
        field("新密码").performTextInput("newpass123")
        field("确认新密码").performTextInput("newpass123")
        click("重置密码")
        waitText("密码已重置，请用新密码登录")
        waitText("欢迎回来")

        login("alice", "newpass123")
        waitFor { vm.state.value.user?.username == "alice" }
        assertEquals(setOf(session().token), tokensOf("alice"))
    }

    @Test
    fun authScreenChecksFieldsAndShowsTheServersRefusal() {
        openAuth()
        clickLoginButton()
        waitText("请填写账号和密码")
        // A short password is refused with a length message; the next attempt reaches the server's
        // refusal.
        login("alice", "short")
        waitText("密码至少 8 位")
        field("密码").performTextReplacement("wrongpass1")
        clickLoginButton()
        waitText("用户名或密码错误")
        assertFalse(session().isLoggedIn)
        assertTrue(tokensOf("alice").isEmpty())

        click("免费注册")
        field("昵称").performTextReplacement("abc")
        field("邮箱").performTextInput("abc@example.com")
        field("密码（至少 8 位）").performTextReplacement("secret123")
        click("创建账号")
        waitText("昵称只能是 2-6 个汉字")
        field("昵称").performTextReplacement("星海旅人")
        field("确认密码").performTextInput("secret124")
        click("创建账号")
        waitText("两次输入的密码不一致")
        // Neither failed registration created a user with that email.
        assertFalse(synchronized(server.state) { server.state.users.any { it.email == "abc@example.com" } })
    }

    @Test
    fun forgotScreenChecksFieldsAndShowsTheServersRefusal() {
        openAuth()
        click("忘记密码？")
        // The next button stays disabled while the identity field is empty.
        rule.onNode(hasText("下一步") and hasClickAction()).assertIsNotEnabled()
        field("昵称或邮箱").performTextInput("nobody")
        click("下一步")
        waitText("用户不存在")
        field("昵称或邮箱").performTextReplacement("alice")
        click("下一步")
        waitText("我最喜欢的颜色是？")
        field("答案").performTextInput("红色")
        field("新密码").performTextInput("newpass123")
        field("确认新密码").performTextInput("newpass124")
        // The mismatch message appears while typing, before any click, and the reset button stays
        // disabled.
        waitText("两次输入的新密码不一致")
        rule.onNode(hasText("重置密码") and hasClickAction()).assertIsNotEnabled()
        field("确认新密码").performTextReplacement("newpass123")
        click("重置密码")
        waitText("密保答案不正确")
        // The question step passed but the reset did not happen.
        assertTrue(vm.state.value.forgotChecked && !vm.state.value.resetDone)
    }
}

/** The other half of account recovery: a user without a security question sets one on the security screen. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SecurityJobTest : AppTest("bob" to "bob12345") {
    @Test
    fun setTheSecurityQuestion() {
        waitText("星海迷航")
        clickIcon("设置")
        click("安全 / 封禁")
        // This text shows that bob starts with no security question.
        waitText("第一次设置")
        field("安全问题").performTextInput("我的小学叫什么？")
        field("答案").performTextInput("实验小学")
        field("再次输入答案").performTextInput("实验小学")
        click("保存安全提示词")
        waitText("当前问题：我的小学叫什么？")
        val bob = synchronized(server.state) { server.state.users.first { it.username == "bob" } }
        assertEquals("我的小学叫什么？", bob.securityQuestion)
        // The answer is checked only as a non-blank stored hash.
        assertTrue(bob.answerHash.isNotBlank())
    }
}
