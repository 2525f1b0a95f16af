/*
 * Exercises AppRepository over real HTTP. Most tests use a stub API server started per test from
 * its seed; one uses a bare JDK HttpServer whose status, body and delay the test sets. The tests
 * check how answers become data or an ApiException with message and status, and that a cleared
 * token no longer authenticates. They also check how base URLs are normalized. setUp clears the
 * stored auth and points the repository at the stub before each test.
 */
package com.selmetec.app.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selmetec.stubs.ApiServer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** AppRepository over HTTP: envelopes, errors, the token and the base URL taken from SessionStore. */
@RunWith(AndroidJUnit4::class)
class AppRepositoryTest {
    /**
     * The Robolectric application context the repository is built on.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var repo: AppRepository
    private lateinit var stubs: ApiServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; the seed path is relative to the working
        // directory.
        stubs = ApiServer.start(0, "stubs/seed.json")
        repo = AppRepository(app)
        runBlocking { repo.sessionStore.run { clearAuth(); saveBaseUrl(stubs.baseUrl) } }
    }

    @After
    fun tearDown() = stubs.stop()

    /**
     * Runs the call and returns the ApiException it throws; any other exception propagates. Kotlin
     * types JUnit's fail as returning Unit, so the throw after it gives the try branch type
     * Nothing and keeps the whole expression an ApiException.
     */
    private fun failure(block: suspend () -> Any?): ApiException = try {
        runBlocking { block() }
        fail("no ApiException"); throw AssertionError()
    } catch (e: ApiException) {
        e
    }

    @Test
    fun envelopesGiveTheDataOrThrowWithTheServersMessage() {
        // A plain server answering /api/v1/health with the crafted status and body.
        var answer = 200 to ""
        // The handler reads both vars on every request, so the test changes the next answer just
        // by assigning them.
        var delayMs = 0L
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                Thread.sleep(delayMs)
                val bytes = answer.second.toByteArray()
                ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
                // The length is the byte count, since UTF-8 Chinese text takes more bytes than
                // chars.
                ex.sendResponseHeaders(answer.first, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        try {
            // setBaseUrl is a suspend call, hence runBlocking.
            runBlocking { repo.setBaseUrl("http://127.0.0.1:${http.address.port}") }
            fun health(status: Int, body: String): ApiException {
                answer = status to body
                return failure { repo.call { health() } }
            }
            answer = 200 to """{"ok":true,"data":{"database":true,"time":"2024-05-01 08:00:00"}}"""
            assertEquals(HealthData(true, "2024-05-01 08:00:00"), runBlocking { repo.call { health() } })

            // ok true with null data still fails, with the generic message.
            assertEquals("请求失败", health(200, """{"ok":true,"data":null}""").message)
            // A refusal sent with status 200 still throws and carries the server's own message.
            assertEquals("站点维护中", health(200, """{"ok":false,"error":{"code":"maintenance","message":"站点维护中"}}""").message)
            // ok false without an error object falls back to the generic message.
            assertEquals("请求失败", health(200, """{"ok":false}""").message)
            health(503, """{"ok":false,"error":{"code":"busy","message":"服务繁忙"}}""").let {
                assertEquals("服务繁忙", it.message); assertEquals(503, it.statusCode)
            }
            // A body that is not JSON keeps the status and shows it in the message as 请求失败（500）.
            health(500, "<html>oops</html>").let {
                assertEquals("请求失败（500）", it.message); assertEquals(500, it.statusCode)
            }
            // A call cancelled in flight stays a cancellation, not an error for the screen.
            answer = 200 to """{"ok":true,"data":{"database":true,"time":"2024-05-01 08:00:00"}}"""
            delayMs = 2_000
            // The server waits 2000 ms but the timeout is 300 ms. The cancellation must surface as
            // TimeoutCancellationException and must not be wrapped in an ApiException.
            assertThrows(TimeoutCancellationException::class.java) { runBlocking { withTimeout(300) { repo.call { health() }.database } } }
        } finally {
            http.stop(0)
        }
    }

    @Test
    fun theTokenIsSentOnlyWhileStoredAndHttpErrorsCarryTheirStatus() {
        // A wrong password yields the server's message and HTTP 401.
        failure { repo.login("alice", "wrongpass1") }.let {
            assertEquals("用户名或密码错误", it.message); assertEquals(401, it.statusCode)
        }
        val auth = runBlocking { repo.login("alice", "alice123") }
        // The returned token is registered on the stub for user 2, alice.
        assertEquals(2, stubs.state.tokens[auth.token])
        assertEquals("alice", runBlocking { repo.call { me() } }.username)
        // The server still honours the token; after clearAuth the app no longer sends it.
        runBlocking { repo.sessionStore.clearAuth() }
        failure { repo.call { me() } }.let { assertEquals("请先登录", it.message); assertEquals(401, it.statusCode) }
    }

    @Test
    fun theSavedBaseUrlIsUsedByTheNextCall() {
        // Opens a socket on a free port and closes it at once, leaving a port where most likely
        // nothing listens.
        val closed = ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        runBlocking { repo.setBaseUrl("http://127.0.0.1:$closed") }
        failure { repo.call { health() } }.let {
            // With no HTTP answer at all, the message is the connection one and statusCode is 0.
            assertEquals("无法连接站点，请检查网络或站点地址", it.message); assertEquals(0, it.statusCode)
        }
        // A base URL without a trailing slash still reaches the server.
        runBlocking { repo.setBaseUrl(stubs.baseUrl.removeSuffix("/")) }
        assertTrue(runBlocking { repo.call { health() } }.database)

        assertEquals(defaultBaseUrl(), normalizeBaseUrl("  "))
        assertEquals("https://media.example/video/", defaultBaseUrl())
        assertEquals("https://site.example/", normalizeBaseUrl(" site.example "))
        // An existing path is kept and ends with a slash.
        assertEquals("http://127.0.0.1:8080/api/", normalizeBaseUrl("http://127.0.0.1:8080/api"))
        // An upper-case scheme is accepted and left as typed.
        assertEquals("HTTPS://site.example/", normalizeBaseUrl("HTTPS://site.example/"))
    }
}
