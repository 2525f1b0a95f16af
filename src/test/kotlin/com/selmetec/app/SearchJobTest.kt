/*
 * Checks that a hot-category chip and a typed query on the 发现 tab both list exactly the server's
 * matches.
 */
package com.selmetec.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Searching from the 发现 tab shows the server's matches. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchJobTest : AppTest() {
    @Test
    fun searchShowsTheServersMatches() {
        waitText("星海迷航")
        // Several nodes can read 发现; requiring a click action picks the tab itself.
        rule.onNode(androidx.compose.ui.test.hasText("发现") and androidx.compose.ui.test.hasClickAction()).performClick()
        click("纪录片") // a hot-category chip searches for its category's name
        waitText("共 1 个结果")
        assertEquals(listOf(4), vm.state.value.searchResults.map { it.id }) // 深海纪行
        clickIcon("清空")
        waitText("热门分类") // the cleared query's empty answer has come back
        field("搜索影片").performTextInput("海")
        // Submits the typed query through the field's IME action.
        rule.onNode(hasSetTextAction()).performImeAction()
        // Rebuilds the expected hits from the state under its lock: approved videos (reviewStatus
        // 1) with 海 in the title, the description or a genre.
        val matches = synchronized(server.state) {
            server.state.videos.filter { it.reviewStatus == 1 && ("海" in it.title || "海" in it.description || it.genres.any { g -> "海" in g }) }
        }
        waitText("共 ${matches.size} 个结果")
        assertEquals(matches.map { it.id }.toSet(), vm.state.value.searchResults.map { it.id }.toSet())
        matches.forEach { text(it.title) }
        // 长安夜行 matches none of these fields, so it must no longer be shown.
        waitGone("长安夜行")
    }
}
