/*
 * Runs the library and profile flows and supplies the file-picking helpers other tests share. pick
 * answers the GetContent request the screen has just started with a content URI served by
 * PickedFiles, whose bytes come from a Robolectric stream supplier. LibraryJobTest starts logged
 * out and logs in through the UI. LibraryProfileJobsTest starts as alice and checks profile edits
 * and video publishing against the server's stored users, videos and media.
 */
package com.selmetec.app

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.ByteArrayInputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Stands in for the system picker's document provider: content://picked/<name>?type=<mime>. */
class PickedFiles : ContentProvider() {
    /**
     * Only getType does real work, returning the MIME type from the type query parameter; query
     * returns null and the write methods change nothing.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = uri.getQueryParameter("type")
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
}

/** Answers the GetContent picker the screen just launched with a file of [bytes] and type [type]. */
internal fun AppTest.pick(name: String, type: String, bytes: ByteArray) {
    val uri = Uri.parse("content://picked/$name?type=$type")
    // Registers the provider under the picked authority so the resolver can answer for the URI;
    // every call to pick registers it again.
    Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
    // Each time the app opens the URI it gets a new stream over the same bytes.
    shadowOf(ApplicationProvider.getApplicationContext<Application>().contentResolver)
        .registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
    // runOnIdle lets the click that launched the picker finish before the pending request is read.
    rule.runOnIdle {
        val activity = shadowOf(rule.activity)
        // Takes the latest request started for a result, so pick must come right after the tap
        // that opened the picker.
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Replies with RESULT_OK and the URI as data, as a picker would.
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
    rule.waitForIdle()
}

/**
 * Shared payloads: stored media is compared byte for byte with these arrays.
 */
internal val pngBytes = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A) + ByteArray(64) { it.toByte() }
internal val mp4Bytes = byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + ByteArray(256) { (it * 3).toByte() }

/** Home -> 设置 -> the settings button [entry]. */
internal fun AppTest.openFromSettings(entry: String) {
    waitText("星海迷航")
    clickIcon("设置")
    tap(entry)
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryJobTest : AppTest() {
    @Test
    fun libraryShowsTheServersFavouritesAndTheEpisodeJustWatched() {
        // The server already holds a favourite of video 4 for user 2 before login, so the library
        // can show it only by loading it after logging in.
        synchronized(server.state) { server.state.favorites[2] = linkedMapOf(4 to "2024-05-01 10:00:00") }
        waitText("星海迷航")
        tap("片单")
        waitText("登录，继续未完的故事")
        tap("登录 / 注册")
        field("用户名或邮箱").performTextInput("alice")
        field("密码").performTextInput("alice123")
        tap("登录")
        waitText("深海纪行") // back on the library tab, logged in
        shown("我的片单", "观看记录", "小艾")
        // Watches 机甲少女's first episode to 12 minutes and leaves the player by system back.
        tap("首页")
        openPlayer("机甲少女")
        val exo = exoPlayer()
        waitFor { exo.currentMediaItem != null }
        // 720,000 ms is 12 minutes; under Robolectric the player stays at the position it is
        // given.
        rule.runOnUiThread { exo.seekTo(720_000) }
        // Leaving the player saves history, which shows up below as 720 seconds.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitText("次观看")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        tap("片单")
        tap("观看记录")
        waitText("机甲少女")
        // The history tab replaces the favourites list, so the favourite title must disappear.
        waitGone("深海纪行")
        assertEquals(listOf(4), vm.state.value.favorites.map { it.id })
        // History holds only video 3, at the seek position in whole seconds: 720,000 ms / 1000 =
        // 720.
        assertEquals(listOf(3 to 720), vm.state.value.history.map { it.id to it.positionSeconds })
    }
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryProfileJobsTest : AppTest("alice" to "alice123") {
    private fun alice() = server.state.users.first { it.username == "alice" }

    @Test
    fun profileSavesBioBuiltInAvatarAndUploadedPicture() {
        openFromSettings("编辑资料")
        waitText("个人资料")
        field("个性签名").apply { performTextClearance(); performTextInput("今晚看深海") }
        clickIcon("a3")
        tap("保存资料")
        waitText("资料已保存")
        // The built-in avatar is stored as the key avatars/a3.png, while the app's user holds the
        // full URL made of the base URL, media/ and that key.
        synchronized(server.state) { assertEquals("今晚看深海", alice().bio); assertEquals("avatars/a3.png", alice().avatar) }
        assertEquals("${server.baseUrl}media/avatars/a3.png", vm.state.value.user!!.avatar)

        tap("更换头像（JPG / PNG / WebP，≤8MB）")
        pick("me.png", "image/png", pngBytes)
        waitText("已选择新头像，保存后生效")
        tap("保存资料")
        // An uploaded picture gets a key starting with uploads/avatar-2-, so polling waits until
        // the save has replaced the built-in key.
        waitFor { synchronized(server.state) { alice().avatar.startsWith("uploads/avatar-2-") } }
        val key = synchronized(server.state) {
            assertEquals("今晚看深海", alice().bio)
            // The bio survives the second save, and the stored upload equals pngBytes exactly.
            assertArrayEquals(pngBytes, server.state.media[alice().avatar]!!.bytes)
            alice().avatar
        }
        waitFor { vm.state.value.user!!.avatar == server.baseUrl + "media/" + key }
    }

    @Test
    fun myVideosAndPublishingAVideo() {
        openFromSettings("我的视频")
        waitText("还没有投稿")
        tap("去投稿")
        waitText("投稿视频")
        field("标题").performTextInput("海边的一天")
        tap("纪录片")
        field("描述").performTextInput("退潮后的礁石与寄居蟹")
        tap("选择封面"); pick("cover.png", "image/png", pngBytes)
        tap("选择视频"); pick("trip.mp4", "video/mp4", mp4Bytes)
        shown("已选封面", "已选视频")
        tap("提交审核")
        waitText("已提交，等待审核")

        synchronized(server.state) {
            // single fails if the submit created no video, or more than one, for alice.
            val v = server.state.videos.single { it.uploaderId == 2 }
            assertEquals(listOf("海边的一天", "退潮后的礁石与寄居蟹"), listOf(v.title, v.description))
            // categoryId 4 must match the category tapped above, and reviewStatus 0 keeps the
            // video pending and out of the status-1 home count.
            assertEquals(4, v.categoryId)
            assertEquals(0, v.reviewStatus)
            assertArrayEquals(pngBytes, server.state.media[v.cover]!!.bytes)
            // The upload created exactly one episode, and its file key points at the mp4 bytes.
            assertArrayEquals(mp4Bytes, server.state.media[v.episodes.single().file]!!.bytes)
        }
        clickIcon("返回")
        waitText("海边的一天")
        shown("审核中")
        // The app's own list shows the new video as pending with reviewStatus 0.
        assertTrue(vm.state.value.myVideos.any { it.title == "海边的一天" && it.reviewStatus == 0 })
    }
}
