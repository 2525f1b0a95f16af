/*
 * Starts logged out and checks that the home feed matches the stub server: the stats count only
 * videos with reviewStatus 1. It also checks that a screenshot larger than 1000 bytes was written.
 */
package com.selmetec.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobTest : AppTest() {
    @Test
    fun startShowsTheHomeFeedFromTheServer() {
        waitText("星海迷航")
        val home = vm.state.value.home!!
        assertEquals(server.state.videos.count { it.reviewStatus == 1 }, home.stats.videos)
        text("首页")
        text("发现")
        val png = screenshot("home")
        assertTrue(png.length() > 1000)
    }
}
