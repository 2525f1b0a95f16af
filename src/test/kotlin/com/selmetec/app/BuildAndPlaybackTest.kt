/*
 * Checks, without driving the UI, that the packaged resources and manifest match the R ids. It
 * also checks that PlaybackService hands out a session over an ExoPlayer and stops doing so once
 * destroyed.
 */
package com.selmetec.app

import android.content.Intent
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selmetec.app.playback.PlaybackService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BuildAndPlaybackTest {
    @Test
    fun resourcesResolveWithTheIdsOfRJava() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals("星幕", app.getString(R.string.app_name))
        assertEquals("Theme.SelmeTec", app.resources.getResourceEntryName(R.style.Theme_SelmeTec))
        // Each id is resolved back to its entry name, so a resource renamed or dropped from the
        // merged resources fails here.
        assertEquals("ic_launcher", app.resources.getResourceEntryName(R.mipmap.ic_launcher))
        // the manifest registers the playback service under the media3 session action
        val services = app.packageManager.queryIntentServices(Intent(MediaSessionService.SERVICE_INTERFACE), 0)
        assertTrue(services.any { it.serviceInfo.name == PlaybackService::class.java.name })
    }

    @Test
    fun playbackServiceGivesASessionOverExoPlayerAndReleasesIt() {
        // create() runs the service's onCreate, which must set up the player and session before
        // onGetSession is called.
        val controller = Robolectric.buildService(PlaybackService::class.java).create()
        val service = controller.get()
        val info = MediaSession.ControllerInfo.createTestOnlyControllerInfo(
            "test", 0, 0, 0, 0, false, android.os.Bundle.EMPTY)
        // The session is requested for a test-only controller info built with placeholder
        // identifiers.
        val session = service.onGetSession(info)
        assertNotNull(session)
        assertTrue(session!!.player is ExoPlayer)
        controller.destroy()
        // Idling the main looper lets any work posted during destroy run before the check below.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Once destroyed, the service returns null, so a controller that connects late gets no
        // session.
        assertNull(service.onGetSession(info))
    }
}
