/*
 * Gives each UI test in the package a new stubs server, a launched MainActivity and helpers that
 * wait for, find and act on Compose nodes. The server rule is order 0 and wraps the compose rule,
 * so the server runs and the session settings are written before the activity starts. Because of
 * that order, the app's first requests already go to the server and, when loginAs is set, carry a
 * login. The helpers poll the semantics tree with a 15-second default timeout.
 */
package com.selmetec.app

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.selmetec.app.data.AppRepository
import com.selmetec.app.data.SessionStore
import com.selmetec.stubs.ApiServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.ExternalResource

/**
 * Starts the stubs/ API server on 127.0.0.1, points the app's base-URL setting at it (optionally logged in
 * as a seed user), then launches MainActivity under Robolectric.
 */
abstract class AppTest(private val loginAs: Pair<String, String>? = null) {
    /**
     * Assigned in serverRule.before, so it can be read only once that rule has run; each test gets
     * its own server.
     */
    lateinit var server: ApiServer

    @get:Rule(order = 0)
    val serverRule = object : ExternalResource() {
        override fun before() {
            server = ApiServer.start(0, "stubs/seed.json")
            val app = ApplicationProvider.getApplicationContext<Application>()
            runBlocking {
                // clearAuth runs first so a login saved by an earlier test does not carry over,
                // and the base URL must be stored before the activity reads it at launch.
                SessionStore(app).run { clearAuth(); saveThemeMode("auto"); saveBaseUrl(server.baseUrl) }
                // Logs in through the app's own repository so a token is saved before MainActivity
                // starts; a null loginAs leaves the app logged out.
                loginAs?.let { AppRepository(app).login(it.first, it.second) }
            }
        }

        override fun after() = server.stop()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A new ViewModelProvider on the activity returns the same MainViewModel the screen uses,
     * because both draw on the activity's ViewModel store.
     */
    val vm: MainViewModel get() = rule.activity.let { androidx.lifecycle.ViewModelProvider(it)[MainViewModel::class.java] }

    /**
     * Matches by substring, so any node whose text contains the given text counts; waitUntil
     * throws once the timeout passes.
     */
    fun waitText(text: String, timeout: Long = 15_000) = rule.waitUntil(timeout) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    fun waitGone(text: String, timeout: Long = 15_000) = rule.waitUntil(timeout) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()
    }

    fun waitFor(timeout: Long = 15_000, check: () -> Boolean) = rule.waitUntil(timeout) { check() }

    /**
     * Does not wait, and takes the first match in tree order when the text appears more than once.
     */
    fun text(text: String): SemanticsNodeInteraction = rule.onAllNodesWithText(text, substring = true)[0]

    fun click(text: String) {
        waitText(text)
        // performScrollTo throws when the node has no scrollable parent; runCatching drops that
        // error so nodes outside any list are still clicked.
        text(text).apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    fun clickIcon(description: String) {
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(description)[0].performClick()
        rule.waitForIdle()
    }

    /** The editable field whose label or placeholder shows [label]. */
    fun field(label: String): SemanticsNodeInteraction {
        // A field whose typed text contains the label also matches, not only one whose label or
        // placeholder shows it.
        val matcher = hasSetTextAction() and (hasText(label, substring = true) or hasContentDescription(label))
        rule.waitUntil(15_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return rule.onAllNodes(matcher)[0].apply { runCatching { performScrollTo() } }
    }

    fun screenshot(name: String): File {
        rule.waitForIdle()
        val root = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Draws the decor view on the UI thread into a bitmap of its current size.
        rule.runOnUiThread { root.draw(Canvas(bitmap)) }
        // The folder comes from the screenshot.dir system property, else target/screenshots, and
        // is created if missing; an existing file with the same name is overwritten.
        val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        return File(dir, "$name.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
