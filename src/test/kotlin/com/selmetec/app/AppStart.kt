package com.selmetec.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the host's part only. Robolectric hosts MainActivity, the stubs/ server on
 * 127.0.0.1 is the site, its address is the base-URL setting; when the home feed is in, the window goes to
 * a PNG. Left out of `mvn test`; run with `mvn -B -q clean test -Dtest=AppStart`.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    @Test
    fun start() {
        waitFor { vm.state.value.home != null }
        println("SelmeTec started against ${server.baseUrl}; screenshot: ${screenshot("start").absolutePath}")
    }
}
