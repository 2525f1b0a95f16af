package com.selmetec.app

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The social screen and another user's page as alice; bob and the admin act over HTTP. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SocialJobsTest : AppTest("alice" to "alice123") {
    private val st get() = server.state

    private fun <T> kept(read: () -> T): T = synchronized(st) { read() }

    private fun openSocial() {
        clickIcon("设置")
        click("关注/粉丝/通知")
    }

    /** Home → the video's card → its detail page. */
    private fun openDetail(video: String) {
        val card = hasText(video, substring = true) and hasClickAction()
        waitFor { rule.onAllNodes(card).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(card)[0].performClick()
    }

    /** On a detail page: the author's name on one of its comments → user/{id}. */
    private fun openAuthor(name: String) {
        waitFor { vm.state.value.comments.any { it.userName == name } }
        val author = hasText(name) and hasClickAction()
        waitFor { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(author)
        rule.onAllNodes(author)[0].performClick()
        waitText("用户主页")
    }

    @Test
    fun socialConversationsChatNotificationsAndFriendRequest() {
        OtherSide(server, "bob", "bob12345").post("messages/send", "user_id" to 2, "content" to "今晚一起看星海迷航？")
        OtherSide(server, "admin", "admin123").post("friends/request", "user_id" to 2)
        openSocial()

        // The admin's pending request, accepted
        waitText("好友申请")
        waitText("星幕管理员")
        click("同意")
        waitFor { kept { st.friendships.any { it.fromId == 1 && it.toId == 2 && it.accepted } } }
        waitText("已添加好友")
        waitGone("好友申请")
        waitGone("已添加好友", 30_000) // the snackbar sits over the chat's send button

        // bob's conversation: open the chat, read his message, answer
        text("今晚一起看星海迷航？")
        click("阿博")
        waitFor { vm.state.value.chatPeer?.id == 3 }
        waitText("今晚一起看星海迷航？")
        assertTrue(kept { st.messages.single().read })
        field("输入消息").performTextInput("好呀，八点见")
        clickIcon("发送")
        waitFor { kept { st.messages.any { it.fromId == 2 && it.toId == 3 && it.content == "好呀，八点见" } } }
        waitText("好呀，八点见")

        // Notifications: listed, and marked read on the server when the tab opens
        clickIcon("返回")
        assertEquals(1, vm.state.value.unreadNotifications)
        click("通知")
        waitText("想添加你为好友")
        waitFor { kept { st.notices.filter { it.userId == 2 }.let { n -> n.isNotEmpty() && n.all { it.read } } } }
        waitFor { vm.state.value.unreadNotifications == 0 }
    }

    @Test
    fun userPageFriendRequestBlockAndMessage() {
        val bob = OtherSide(server, "bob", "bob12345")
        bob.post("friends/remove", "user_id" to 2)
        bob.post("friends/request", "user_id" to 2)
        openDetail("星海迷航")
        openAuthor("阿博")

        // bob's request, accepted on his page
        waitText("对方请求加你为好友")
        click("接受好友申请")
        waitFor { kept { st.friendships.any { it.fromId == 3 && it.toId == 2 && it.accepted } } }
        waitText("删除好友")

        click("删除好友")
        waitFor { kept { st.friendships.none { setOf(it.fromId, it.toId) == setOf(2, 3) } } }
        waitText("还不是好友")

        click("拉黑")
        waitFor { kept { (2 to 3) in st.blocks } }
        click("解除拉黑")
        waitFor { kept { st.blocks.isEmpty() } }

        // alice asks, bob accepts on his side; the page opened again shows the friendship
        click("加好友")
        waitText("好友申请已发送，等待对方确认")
        val asked = kept { st.friendships.single { it.fromId == 2 && it.toId == 3 && !it.accepted } }
        bob.post("friends/respond", "id" to asked.id, "action" to "accept")
        clickIcon("返回")
        openAuthor("阿博")
        waitText("发私信")
        assertEquals("friends", vm.state.value.profileUser?.friendStatus)

        click("发私信")
        waitFor { vm.state.value.chatPeer?.id == 3 }
        field("输入消息")
        text("阿博")
    }

    @Test
    fun blockedUserRefusesMessageAndFriendRequest() {
        val bob = OtherSide(server, "bob", "bob12345")
        bob.post("messages/send", "user_id" to 2, "content" to "先聊到这")
        bob.post("block", "user_id" to 2)
        openSocial()
        click("阿博")
        waitFor { vm.state.value.chatPeer?.id == 3 }

        // A message to someone who blocked you: the server's refusal shows, nothing is kept
        field("输入消息").performTextInput("还在吗")
        clickIcon("发送")
        waitText("对方已将你拉黑")
        assertEquals(1, kept { st.messages.size })
        waitGone("对方已将你拉黑", 30_000)

        // A friend request from his page: refused the same way
        click("阿博")
        waitText("对方已把你拉黑")
        click("加好友")
        waitText("对方已将你拉黑")
        assertTrue(kept { st.friendships.none { setOf(it.fromId, it.toId) == setOf(2, 3) } })
        waitText("还不是好友")
    }
}
