/*
 * Stand-in for the 星幕 (SelmeTec) site's API server, for tests and local runs only; it is not part of
 * the app. It answers every call of the app's data/ApiService.kt under <base>api/v1/ from in-memory
 * state (StubState) seeded from stubs/seed.json, and serves the media it hands out under <base>media/.
 * Every answer is the envelope {ok, data, error{code,message}, meta}, JSON fields in snake_case.
 *
 * Tests: val server = ApiServer.start(port = 0); server.baseUrl; server.state; server.stop()
 * By hand: java ... com.selmetec.stubs.ApiServerKt [port] [seed.json]
 */
package com.selmetec.stubs

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** A refused call: HTTP [status] with ok=false and [message] (shown by the app). */
private class Refusal(val status: Int, val code: String, message: String) : Exception(message)

private fun fail(status: Int, message: String, code: String = "error"): Nothing = throw Refusal(status, code, message)
private fun bad(message: String): Nothing = fail(400, message, "bad_request")

/** Gson's LOWER_CASE_WITH_UNDERSCORES rule, for keys of [obj]. */
private fun snake(key: String) = key.replace(Regex("[A-Z]")) { "_" + it.value.lowercase() }

/** A JSON object from camelCase keys (written snake_case); null values are left out. */
private fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> =
    LinkedHashMap<String, Any?>().apply { for ((k, v) in pairs) if (v != null) put(snake(k), v) }

private class Paged(val data: Any?, val meta: Map<String, Any?>)
private class Access(val ok: Boolean, val via: String = "", val partner: String = "", val until: String = "")

/** One request: path groups, query, caller, JSON body (snake_case keys) or multipart parts. */
private class Call(val ex: HttpExchange, val groups: List<String>, val query: Map<String, String>, val user: User?, val tokenSent: Boolean, val body: ByteArray) {
    fun me(): User = user ?: fail(401, if (tokenSent) "登录已失效，请重新登录" else "请先登录", "unauthorized")
    fun id(i: Int = 0) = groups[i].toInt()
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrElse { JsonObject() }
    }
    fun str(key: String): String = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    fun int(key: String): Int = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.toDoubleOrNull()?.toInt() ?: bad("参数错误：$key")
    val parts: Map<String, Part> by lazy { Multipart.parse(ex.requestHeaders.getFirst("Content-Type"), body) }
}

class ApiServer private constructor(val state: StubState, private val http: HttpServer, private val pool: ExecutorService) {
    val port: Int get() = http.address.port
    /** "http://127.0.0.1:PORT/", the app's base URL setting. */
    val baseUrl: String get() = state.baseUrl

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    companion object {
        val gson: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        /** Starts on 127.0.0.1:[port] (0: a free port) with the seed at [seedPath] (relative to the working directory). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, seedPath: String = "stubs/seed.json"): ApiServer {
            val seed = gson.fromJson(File(seedPath).readText(), Seed::class.java)
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val state = StubState(seed)
            state.baseUrl = "http://127.0.0.1:${http.address.port}/"
            val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-api").apply { isDaemon = true } }
            val api = Api(state)
            http.createContext("/") { api.handle(it) }
            http.executor = pool
            http.start()
            return ApiServer(state, http, pool)
        }
    }
}

fun main(args: Array<String>) {
    val server = ApiServer.start(args.getOrNull(0)?.toIntOrNull() ?: 8080, args.getOrNull(1) ?: "stubs/seed.json")
    println("星幕 API stand-in listening on ${server.baseUrl}")
}

private class Api(val st: StubState) {
    private val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val random = SecureRandom()
    private val rules get() = st.seed.rules
    private val game get() = st.seed.game
    private val vipSet get() = st.seed.vip

    private fun now() = st.clock()
    private fun ts(t: LocalDateTime = now()) = t.format(fmt)
    private fun parse(s: String) = LocalDateTime.parse(s, fmt)
    private fun today() = now().toLocalDate().toString()
    private fun url(key: String) = if (key.isBlank() || key.startsWith("http")) key else st.baseUrl + "media/" + key

    init { loadSeed() }

    // ---------------------------------------------------------------- seed

    private fun loadSeed() {
        st.users.forEach { u ->
            if (u.password.isNotEmpty()) setPassword(u, u.password)
            u.password = ""
            if (u.securityAnswer.isNotEmpty()) {
                u.answerHash = hash(u.salt, norm(u.securityAnswer)); u.securityAnswer = ""; u.questionSetAt = ts()
            }
            if (u.displayName.isBlank()) u.displayName = u.username
            if (u.vipLevel > 0 && u.vipDays > 0) u.vipExpire = ts(now().plusDays(u.vipDays.toLong()))
            if (u.createdAt.isBlank()) u.createdAt = ts()
        }
        st.videos.forEach { v ->
            if (v.updatedAt.isBlank()) v.updatedAt = ts(now().minusDays(v.updatedDaysAgo.toLong()))
            if (v.createdAt.isBlank()) v.createdAt = v.updatedAt
            if (v.cover.isBlank()) v.cover = "seed/covers/v${v.id}.png"
            v.episodes.forEach { e ->
                if (e.file.isBlank()) e.file = if (e.playType == "hls") "seed/v${v.id}/e${e.episodeNo}/index.m3u8" else "seed/v${v.id}/e${e.episodeNo}.mp4"
            }
        }
        st.comments.forEach { if (it.createdAt.isBlank()) it.createdAt = ts(now().minusHours(it.id.toLong())) }
        st.danmaku.forEach { if (it.createdAt.isBlank()) it.createdAt = ts() }
        st.friendships.forEach { if (it.createdAt.isBlank()) it.createdAt = ts() }
    }

    private fun hash(salt: String, text: String): String =
        MessageDigest.getInstance("SHA-256").digest((salt + text).toByteArray()).joinToString("") { "%02x".format(it) }

    private fun token(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    private fun setPassword(u: User, password: String) { u.salt = token(8); u.passwordHash = hash(u.salt, password) }
    /** Answers compare with case, spaces and punctuation ignored, as the screens tell the user. */
    private fun norm(answer: String) = answer.lowercase().filter { it.isLetterOrDigit() }

    // ---------------------------------------------------------------- HTTP

    fun handle(ex: HttpExchange) {
        try {
            val path = URLDecoder.decode(ex.requestURI.rawPath, "UTF-8")
            when {
                path.startsWith("/media/") -> serveMedia(ex, path.removePrefix("/media/"))
                Regex("/(video|play)/\\d+(/\\d+)?").matches(path) -> servePage(ex, path)
                else -> {
                    val body = ex.requestBody.readBytes()
                    val (status, env) = synchronized(st) { dispatch(ex, path, body) }
                    send(ex, status, "application/json; charset=utf-8", ApiServer.gson.toJson(env).toByteArray())
                }
            }
        } catch (e: Exception) {
            runCatching { send(ex, 500, "application/json; charset=utf-8", ApiServer.gson.toJson(errorEnv("server_error", "服务器错误")).toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        val head = ex.requestMethod == "HEAD"
        ex.sendResponseHeaders(status, if (head || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (!head && bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun errorEnv(code: String, message: String) = obj("ok" to false, "error" to obj("code" to code, "message" to message))

    private fun dispatch(ex: HttpExchange, path: String, body: ByteArray): Pair<Int, Any> {
        val sub = path.removePrefix("/api/v1/")
        val route = if (path.startsWith("/api/v1/")) routes.firstNotNullOfOrNull { (method, rx, h) ->
            if (method == ex.requestMethod) rx.matchEntire(sub)?.let { h to it.groupValues.drop(1) } else null
        } else null
        route ?: return 404 to errorEnv("not_found", "接口不存在")
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val auth = ex.requestHeaders.getFirst("Authorization").orEmpty()
        val token = if (auth.startsWith("Bearer ", true)) auth.substring(7).trim() else ""
        val valid = st.tokens[token]?.takeIf { st.tokenExpiry[token].orEmpty() > ts() }
        val call = Call(ex, route.second, query, valid?.let { st.user(it) }, token.isNotEmpty(), body)
        return try {
            when (val r = route.first(call)) {
                is Paged -> 200 to obj("ok" to true, "data" to r.data, "meta" to r.meta)
                else -> 200 to obj("ok" to true, "data" to r)
            }
        } catch (e: Refusal) {
            e.status to errorEnv(e.code, e.message ?: "请求失败")
        }
    }

    private val routes: List<Triple<String, Regex, (Call) -> Any?>> = listOf(
        r("GET", "health") { obj("database" to true, "time" to ts()) },
        r("GET", "config") { config() },
        r("GET", "home") { home(it.user) },
        r("GET", "categories") { categories() },
        r("GET", "videos") { videos(it) },
        r("GET", "videos/(\\d+)") { detail(it) },
        r("GET", "videos/(\\d+)/episodes") { c -> visibleVideo(c.id(), c.user).let { v -> episodes(v, c.user) } },
        r("GET", "search") { search(it) },
        r("POST", "auth/register") { register(it) },
        r("POST", "auth/login") { login(it) },
        r("POST", "auth/logout") { logout(it) },
        r("GET", "me") { userDto(it.me()) },
        r("GET", "me/security") { c -> c.me().let { obj("hasQuestion" to it.securityQuestion.isNotBlank(), "question" to it.securityQuestion, "setAt" to it.questionSetAt) } },
        r("POST", "me/security") { saveSecurity(it) },
        r("GET", "auth/security-question") { c -> obj("question" to questionUser(c.query["identity"].orEmpty()).securityQuestion) },
        r("POST", "auth/reset-password") { resetPassword(it) },
        r("POST", "history") { saveHistory(it) },
        r("GET", "history") { historyList(it) },
        r("POST", "favorites") { toggleFavorite(it) },
        r("GET", "favorites") { c -> val me = c.me(); st.favorites[me.id].orEmpty().keys.reversed().mapNotNull { st.video(it) }.map { videoDto(it, me) } },
        r("POST", "watch/heartbeat") { heartbeat(it) },
        r("GET", "videos/(\\d+)/egg") { egg(it) },
        r("POST", "egg/claim") { claimEgg(it) },
        r("GET", "videos/(\\d+)/comments") { comments(it) },
        r("POST", "videos/(\\d+)/comments") { createComment(it) },
        r("POST", "comments/(\\d+)/vote") { c -> vote(st.comments.firstOrNull { it.id == c.id() } ?: fail(404, "评论不存在"), c) },
        r("GET", "videos/(\\d+)/danmaku") { danmakuList(it) },
        r("POST", "videos/(\\d+)/danmaku") { sendDanmaku(it) },
        r("POST", "danmaku/(\\d+)/vote") { c -> vote(findDanmaku(c.id()), c) },
        r("GET", "danmaku/(\\d+)") { c -> danmakuDetail(findDanmaku(c.id()), c.user) },
        r("POST", "danmaku/(\\d+)/reply") { replyDanmaku(it) },
        r("GET", "me/points") { points(it) },
        r("POST", "me/points/signin") { signin(it) },
        r("GET", "quiz") { quiz(it.me()) },
        r("POST", "quiz") { submitQuiz(it) },
        r("GET", "rank") { rank(it) },
        r("POST", "videos/(\\d+)/unlock") { unlock(it) },
        r("GET", "vip") { vip(it.user) },
        r("POST", "vip/exchange") { vipExchange(it) },
        r("POST", "vip/redeem") { vipRedeem(it) },
        r("GET", "game") { gameData(it.user) },
        r("POST", "game/play") { play(it) },
        r("GET", "messages") { conversations(it.me()) },
        r("GET", "messages/(\\d+)") { chat(it) },
        r("POST", "messages/send") { sendMessage(it) },
        r("GET", "notifications") { notifications(it.me()) },
        r("POST", "notifications/read") { c -> val mine = st.notices.filter { it.userId == c.me().id && !it.read }; mine.forEach { it.read = true }; mapOf("updated" to mine.size) },
        r("POST", "friends/request") { requestFriend(it) },
        r("GET", "friends/pending") { pendingFriends(it.me()) },
        r("POST", "friends/respond") { respondFriend(it) },
        r("POST", "friends/remove") { removeFriend(it) },
        r("POST", "block") { block(it, true) },
        r("POST", "unblock") { block(it, false) },
        r("GET", "blocks") { c -> val me = c.me(); obj("items" to st.blocks.filter { it.first == me.id }.mapNotNull { st.user(it.second) }.map { obj("id" to it.id, "name" to it.displayName, "avatar" to url(it.avatar), "blockedByMe" to true) }) },
        r("GET", "users/(\\d+)") { userProfile(it) },
        r("GET", "relations") { relations(it.me()) },
        r("POST", "relations/request") { requestRelation(it) },
        r("POST", "relations/respond") { respondRelation(it) },
        r("POST", "relations/remove") { removeRelation(it) },
        r("POST", "me/profile") { updateProfile(it) },
        r("GET", "me/avatars") { obj("items" to rules.avatars.map { obj("id" to it, "path" to "avatars/$it.png", "url" to url("avatars/$it.png")) }) },
        r("GET", "me/videos") { c -> val me = c.me(); st.videos.filter { it.uploaderId == me.id }.sortedByDescending { it.createdAt }.map { videoDto(it, me) } },
        r("POST", "me/videos") { publish(it) },
    )

    private fun r(method: String, pattern: String, h: (Call) -> Any?) = Triple(method, Regex(pattern), h)

    // ---------------------------------------------------------------- media and web pages

    private fun serveMedia(ex: HttpExchange, key: String) {
        val m = synchronized(st) { st.media[key] ?: generated(key)?.also { st.media[key] = it } }
        if (m == null) return send(ex, 404, "text/plain", "not found".toByteArray())
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(ex.requestHeaders.getFirst("Range").orEmpty())
        if (range == null || m.bytes.isEmpty()) return send(ex, 200, m.type, m.bytes)
        val from = range.groupValues[1].toInt().coerceAtMost(m.bytes.size - 1)
        val to = (range.groupValues[2].toIntOrNull() ?: (m.bytes.size - 1)).coerceIn(from, m.bytes.size - 1)
        ex.responseHeaders.set("Content-Range", "bytes $from-$to/${m.bytes.size}")
        send(ex, 206, m.type, m.bytes.copyOfRange(from, to + 1))
    }

    /** Small generated files behind the seeded URLs: covers, avatars, mp4 bytes, HLS playlists and segments. */
    private fun generated(key: String): Media? = when {
        !(key.startsWith("seed/") || key.startsWith("avatars/")) -> null
        key.endsWith(".png") -> Media("image/png", png(key))
        key.endsWith(".mp4") -> Media("video/mp4", byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + ByteArray(4) + "isommp42".toByteArray() + ByteArray(4096) { (it * 7 + key.length).toByte() })
        key.endsWith(".m3u8") -> Media("application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXTINF:10.0,\nseg1.ts\n#EXT-X-ENDLIST\n".toByteArray())
        key.endsWith(".ts") -> Media("video/mp2t", ByteArray(188 * 20) { if (it % 188 == 0) 0x47 else 0 })
        else -> null
    }

    private fun png(key: String): ByteArray {
        val img = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.getHSBColor((key.hashCode() and 0xffff) / 65535f, 0.55f, 0.75f)
        g.fillRect(0, 0, 64, 36)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** The web page a share link or webPlayPath opens: a plain HTML5 player of the episode. */
    private fun servePage(ex: HttpExchange, path: String) {
        val nums = Regex("\\d+").findAll(path).map { it.value.toInt() }.toList()
        val v = synchronized(st) { st.video(nums[0])?.takeIf { it.reviewStatus == 1 } }
            ?: return send(ex, 404, "text/plain", "not found".toByteArray())
        val e = v.episodes.firstOrNull { it.episodeNo == nums.getOrElse(1) { 1 } } ?: v.episodes.firstOrNull()
        val src = if (v.payPoints > 0 && e?.isFree != true) "" else url(e?.file.orEmpty())
        send(ex, 200, "text/html; charset=utf-8", "<!doctype html><meta charset=utf-8><title>${v.title}</title><h1>${v.title}</h1><video controls src=\"$src\"></video>".toByteArray())
    }

    // ---------------------------------------------------------------- users

    private fun userDto(u: User) = obj(
        "id" to u.id.toLong(), "username" to u.username, "displayName" to u.displayName, "email" to u.email,
        "role" to u.role, "avatar" to url(u.avatar), "bio" to u.bio, "points" to u.points, "vip" to vipStatus(u),
    )

    private fun name(id: Int) = st.user(id)?.displayName.orEmpty()

    private fun findUser(identity: String): User? = identity.trim().let { i ->
        st.users.firstOrNull { it.username.equals(i, true) || it.email.equals(i, true) }
    }

    private fun issue(u: User): Map<String, Any?> {
        val t = token(24)
        val expires = ts(now().plusDays(30))
        st.tokens[t] = u.id
        st.tokenExpiry[t] = expires
        return obj("token" to t, "tokenType" to "Bearer", "expiresAt" to expires, "user" to userDto(u))
    }

    private fun register(c: Call): Any {
        val username = c.str("username").trim()
        val email = c.str("email").trim()
        val password = c.str("password")
        if (st.seed.features.get("registration")?.asBoolean == false) fail(403, "站点暂未开放注册")
        if (!Regex("[\\w\\u4e00-\\u9fa5]{3,20}").matches(username)) bad("用户名需为 3-20 位字母、数字、下划线或汉字")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) bad("邮箱格式不正确")
        if (password.length < 6) bad("密码至少 6 位")
        if (st.users.any { it.username.equals(username, true) }) bad("用户名已被占用")
        if (st.users.any { it.email.equals(email, true) }) bad("邮箱已被注册")
        val u = User(id = st.nextId(), username = username, displayName = username, email = email, createdAt = ts())
        setPassword(u, password)
        st.users += u
        return issue(u)
    }

    private fun login(c: Call): Any {
        val u = findUser(c.str("identity"))
        if (u == null || hash(u.salt, c.str("password")) != u.passwordHash) fail(401, "用户名或密码错误", "bad_credentials")
        return issue(u)
    }

    private fun logout(c: Call): Any {
        c.me()
        val token = c.ex.requestHeaders.getFirst("Authorization").orEmpty().substring(7).trim()
        st.tokens.remove(token); st.tokenExpiry.remove(token)
        return mapOf("ok" to true)
    }

    private fun saveSecurity(c: Call): Any {
        val me = c.me()
        val q = c.str("question").trim()
        val a = c.str("answer")
        if (q.isEmpty()) bad("请填写密保问题")
        if (a.isBlank()) bad("请填写密保答案")
        me.securityQuestion = q; me.answerHash = hash(me.salt, norm(a)); me.questionSetAt = ts()
        return obj("ok" to true, "message" to "密保问题已保存")
    }

    private fun questionUser(identity: String): User {
        if (identity.isBlank()) bad("请输入用户名或邮箱")
        val u = findUser(identity) ?: fail(404, "用户不存在")
        if (u.securityQuestion.isBlank()) fail(404, "该账号未设置密保问题")
        return u
    }

    private fun resetPassword(c: Call): Any {
        val u = questionUser(c.str("identity"))
        if (hash(u.salt, norm(c.str("answer"))) != u.answerHash) fail(403, "密保答案不正确")
        val password = c.str("password")
        if (password.length < 6) bad("新密码至少 6 位")
        setPassword(u, password)
        u.answerHash = hash(u.salt, norm(c.str("answer"))) // the new salt needs a new answer hash
        st.tokens.filterValues { it == u.id }.keys.forEach { st.tokens.remove(it); st.tokenExpiry.remove(it) }
        return obj("ok" to true, "message" to "密码已重置，请用新密码登录")
    }

    private fun updateProfile(c: Call): Any {
        val me = c.me()
        val parts = c.parts
        parts["bio"]?.let { val bio = it.text.trim(); if (bio.length > 200) bad("简介不能超过 200 字"); me.bio = bio }
        val builtin = parts["avatar_builtin"]?.text?.trim().orEmpty()
        val file = parts["avatar"]?.takeIf { it.bytes.isNotEmpty() }
        if (file != null) {
            if (!file.contentType.startsWith("image/") && file.filename?.matches(Regex(".*\\.(jpe?g|png|gif|webp)", RegexOption.IGNORE_CASE)) != true) bad("头像必须是图片")
            me.avatar = store("uploads/avatar-${me.id}-${st.nextId()}.${ext(file, "jpg")}", file)
        } else if (builtin.isNotEmpty()) {
            val id = rules.avatars.firstOrNull { it == builtin || "avatars/$it.png" == builtin } ?: bad("头像不存在")
            me.avatar = "avatars/$id.png"
        }
        return userDto(me)
    }

    private fun ext(p: Part, fallback: String) = p.filename?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 }?.lowercase() ?: fallback
    private fun store(key: String, p: Part): String { st.media[key] = Media(p.contentType, p.bytes); return key }

    private fun userProfile(c: Call): Any {
        val u = st.user(c.id()) ?: fail(404, "用户不存在")
        val me = c.user
        val f = me?.let { friendship(it.id, u.id) }
        val status = when {
            f == null -> "none"
            f.accepted -> "friends"
            f.fromId == me.id -> "out"
            else -> "in"
        }
        return obj(
            "id" to u.id, "name" to u.displayName, "avatar" to url(u.avatar), "bio" to u.bio, "friendStatus" to status,
            "friendshipId" to (f?.id ?: 0), "blockedMe" to (me != null && (u.id to me.id) in st.blocks),
            "blockedByMe" to (me != null && (me.id to u.id) in st.blocks), "isMe" to (me?.id == u.id), "loggedIn" to (me != null),
        )
    }

    // ---------------------------------------------------------------- VIP and points helpers

    private fun vipLevelOf(u: User): VipLevelDef? =
        if (u.vipLevel > 0 && u.vipExpire > ts()) vipSet.levels.firstOrNull { it.level == u.vipLevel } else null

    private fun vipStatus(u: User): Map<String, Any?>? {
        val l = vipLevelOf(u) ?: return null
        val days = ChronoUnit.DAYS.between(now().toLocalDate(), parse(u.vipExpire).toLocalDate()).toInt()
        return obj("level" to l.level, "name" to l.name, "color" to l.color, "bonus" to l.bonus, "rights" to l.rights, "expireAt" to u.vipExpire, "daysLeft" to days)
    }

    private fun addPoints(u: User, delta: Int, reason: String, label: String, note: String = "") {
        u.points += delta
        st.pointLogs += PointLog(st.nextId(), u.id, delta, u.points, reason, label, note, ts())
    }

    private fun notify(userId: Int, type: String, actorId: Int, message: String, videoId: Int = 0, commentId: Int = 0) {
        if (userId != actorId) st.notices += Notice(st.nextId(), userId, type, actorId, message, videoId, commentId, ts())
    }

    // ---------------------------------------------------------------- catalogue

    private fun categories() = st.categories.map { c ->
        obj("id" to c.id, "name" to c.name, "slug" to c.slug, "color" to c.color, "videoCount" to public().count { it.categoryId == c.id })
    }

    private fun public() = st.videos.filter { it.reviewStatus == 1 }

    private fun config(): Any {
        val site = st.seed.site.deepCopy().apply { addProperty("base_url", st.baseUrl); addProperty("api_base_url", st.baseUrl + "api/v1/") }
        return obj(
            "player" to st.seed.player, "theme" to st.seed.theme, "site" to site, "app" to st.seed.app,
            "features" to st.seed.features, "categories" to categories(), "serverTime" to ts(),
        )
    }

    private fun home(u: User?): Any {
        val vids = public()
        val byViews = vids.sortedByDescending { it.views }
        return obj(
            "banners" to byViews.take(5).map { videoDto(it, u) },
            "sections" to st.categories.mapNotNull { c ->
                vids.filter { it.categoryId == c.id }.sortedByDescending { it.updatedAt }.take(12)
                    .takeIf { it.isNotEmpty() }?.let { l -> obj("key" to c.slug, "title" to c.name, "videos" to l.map { videoDto(it, u) }) }
            },
            "shelves" to listOf(
                obj("id" to 1, "title" to "最新上线", "slug" to "latest", "videos" to vids.sortedByDescending { it.updatedAt }.take(10).map { videoDto(it, u) }),
                obj("id" to 2, "title" to "高分推荐", "slug" to "top-rated", "videos" to vids.sortedByDescending { it.rating }.take(10).map { videoDto(it, u) }),
            ),
            "stats" to obj("videos" to vids.size, "views" to vids.sumOf { it.views }, "categories" to st.categories.size, "today" to vids.count { it.updatedAt.startsWith(today()) }),
            "genres" to vids.flatMap { it.genres }.distinct(),
        )
    }

    private fun sorted(list: List<Video>, sort: String) = when (sort) {
        "hot", "views", "popular" -> list.sortedByDescending { it.views }
        "rating", "score" -> list.sortedByDescending { it.rating }
        else -> list.sortedByDescending { it.updatedAt }
    }

    private fun page(items: List<Any?>, page: Int, perPage: Int, query: String? = null): Paged {
        val per = perPage.coerceIn(1, 100)
        val pages = maxOf(1, (items.size + per - 1) / per)
        val p = page.coerceAtLeast(1)
        return Paged(items.drop((p - 1) * per).take(per), obj("page" to p, "perPage" to per, "total" to items.size, "pages" to pages, "query" to query))
    }

    private fun videos(c: Call): Any {
        val cat = c.query["category"].orEmpty()
        val category = if (cat.isEmpty()) null else st.categories.firstOrNull { it.slug == cat || it.id.toString() == cat } ?: fail(404, "分类不存在")
        val list = sorted(public().filter { category == null || it.categoryId == category.id }, c.query["sort"] ?: "latest")
        return page(list.map { videoDto(it, c.user) }, c.query["page"]?.toIntOrNull() ?: 1, c.query["per_page"]?.toIntOrNull() ?: 24)
    }

    private fun search(c: Call): Any {
        val q = c.query["q"].orEmpty().trim()
        val hits = if (q.isEmpty()) emptyList() else public().filter { v ->
            v.title.contains(q, true) || v.description.contains(q, true) || v.genres.any { it.contains(q, true) } ||
                st.categories.any { it.id == v.categoryId && it.name.contains(q, true) }
        }
        return page(sorted(hits, "hot").map { videoDto(it, c.user) }, c.query["page"]?.toIntOrNull() ?: 1, 20, q)
    }

    /** A public video, or the caller's own whatever its review status. */
    private fun visibleVideo(id: Int, u: User?): Video =
        st.video(id)?.takeIf { it.reviewStatus == 1 || (u != null && it.uploaderId == u.id) } ?: fail(404, "视频不存在")

    private fun detail(c: Call): Any {
        val v = visibleVideo(c.id(), c.user)
        v.views++
        return videoDto(v, c.user, full = true)
    }

    private fun activeUnlock(userId: Int, videoId: Int) =
        st.unlocks.filter { it.userId == userId && it.videoId == videoId && it.expiresAt > ts() }.maxByOrNull { it.expiresAt }

    /** Who may watch the paid episodes: free video, uploader, own unlock, VIP with pay_free, or a share-type relation partner's unlock. */
    private fun access(u: User?, v: Video): Access {
        if (v.payPoints <= 0) return Access(true, "free")
        if (u == null) return Access(false)
        if (v.uploaderId == u.id) return Access(true, "owner")
        activeUnlock(u.id, v.id)?.let { return Access(true, "unlock", until = it.expiresAt) }
        vipLevelOf(u)?.takeIf { "pay_free" in it.rights }?.let { return Access(true, "vip", until = u.vipExpire) }
        for (r in st.relations) {
            if (!r.accepted || r.type !in rules.shareTypes || (r.fromId != u.id && r.toId != u.id)) continue
            val partner = if (r.fromId == u.id) r.toId else r.fromId
            activeUnlock(partner, v.id)?.let { return Access(true, "relation", name(partner), it.expiresAt) }
        }
        return Access(false)
    }

    private fun episodes(v: Video, u: User?): List<Map<String, Any?>> {
        val locked = !access(u, v).ok
        return v.episodes.sortedBy { it.episodeNo }.map { e ->
            obj(
                "id" to e.id, "episodeNo" to e.episodeNo, "title" to e.title, "duration" to e.duration,
                "isFree" to (v.payPoints <= 0 || e.isFree), "playType" to e.playType,
                "streamUrl" to if (locked && !e.isFree) "" else url(e.file), "webPlayPath" to "play/${v.id}/${e.episodeNo}",
            )
        }
    }

    private fun videoDto(v: Video, u: User?, full: Boolean = false): Map<String, Any?> {
        val cat = st.categories.firstOrNull { it.id == v.categoryId }
        val h = u?.let { me -> st.history.firstOrNull { it.userId == me.id && it.videoId == v.id } }
        val acc = access(u, v)
        return obj(
            "id" to v.id, "title" to v.title, "subtitle" to v.subtitle, "cover" to url(v.cover), "backdrop" to url(v.cover),
            "year" to v.year, "region" to v.region, "language" to v.language, "genres" to v.genres, "rating" to v.rating,
            "quality" to v.quality, "views" to v.views, "episodeCount" to v.episodes.size,
            "category" to cat?.let { obj("id" to it.id, "name" to it.name, "slug" to it.slug, "color" to it.color) },
            "updatedAt" to v.updatedAt, "playPath" to "play/${v.id}/1", "description" to v.description,
            "webUrl" to st.baseUrl + "video/${v.id}",
            "episodes" to if (full) episodes(v, u) else null,
            "related" to if (full) public().filter { it.id != v.id && it.categoryId == v.categoryId }.take(6).map { videoDto(it, u) } else null,
            "positionSeconds" to (h?.position ?: 0), "durationSeconds" to (h?.duration ?: 0),
            "progress" to (h?.takeIf { it.duration > 0 }?.let { (it.position * 100L / it.duration).toInt().coerceIn(0, 100) } ?: 0),
            "watchedAt" to h?.watchedAt, "favoritedAt" to u?.let { st.favorites[it.id]?.get(v.id) },
            "reviewStatus" to v.reviewStatus, "reviewNote" to v.reviewNote, "payPoints" to v.payPoints, "payDays" to v.payDays,
            "access" to acc, "locked" to !acc.ok,
        )
    }

    private fun publish(c: Call): Any {
        val me = c.me()
        val p = c.parts
        val title = p["title"]?.text?.trim().orEmpty()
        if (title.isEmpty()) bad("请填写标题")
        if (title.length > 80) bad("标题不能超过 80 字")
        val cat = p["category_id"]?.text?.trim()?.toIntOrNull()?.let { id -> st.categories.firstOrNull { it.id == id } } ?: bad("请选择分类")
        val cover = p["cover"]?.takeIf { it.bytes.isNotEmpty() } ?: bad("请选择封面图")
        val video = p["video"]?.takeIf { it.bytes.isNotEmpty() } ?: bad("请选择视频文件")
        val id = st.nextId()
        val review = st.seed.features.get("review")?.asBoolean != false
        val v = Video(
            id = id, title = title, description = p["description"]?.text?.trim().orEmpty(), categoryId = cat.id,
            cover = store("uploads/v$id-cover.${ext(cover, "jpg")}", cover), uploaderId = me.id,
            reviewStatus = if (review) 0 else 1, createdAt = ts(), updatedAt = ts(),
        )
        v.episodes += Episode(st.nextId(), 1, "第 1 集", 0, true, "mp4", store("uploads/v$id-e1.${ext(video, "mp4")}", video))
        st.videos += v
        return obj("id" to id, "reviewStatus" to v.reviewStatus, "message" to if (review) "已提交，等待审核" else "发布成功")
    }

    // ---------------------------------------------------------------- library, watching

    private fun saveHistory(c: Call): Any {
        val me = c.me()
        val v = visibleVideo(c.int("video_id"), me)
        val epId = c.int("episode_id")
        if (v.episodes.none { it.id == epId }) fail(404, "剧集不存在")
        val pos = c.int("position").coerceAtLeast(0)
        val dur = c.int("duration").coerceAtLeast(0)
        val h = st.history.firstOrNull { it.userId == me.id && it.videoId == v.id }
            ?: HistoryEntry(me.id, v.id, epId, 0, 0, ts()).also { st.history += it }
        h.episodeId = epId; h.position = if (dur > 0) pos.coerceAtMost(dur) else pos; h.duration = dur; h.watchedAt = ts()
        return obj("saved" to true)
    }

    private fun historyList(c: Call): Any {
        val me = c.me()
        return st.history.filter { it.userId == me.id }.sortedByDescending { it.watchedAt }
            .mapNotNull { h -> st.video(h.videoId)?.let { videoDto(it, me) } }
    }

    private fun toggleFavorite(c: Call): Any {
        val me = c.me()
        val v = visibleVideo(c.int("video_id"), me)
        val favs = st.favorites.getOrPut(me.id) { LinkedHashMap() }
        val on = if (favs.remove(v.id) != null) false else { favs[v.id] = ts(); true }
        return obj("videoId" to v.id, "favorited" to on)
    }

    private fun heartbeat(c: Call): Any {
        val me = c.me()
        visibleVideo(c.int("video_id"), me)
        val secs = c.int("seconds")
        if (secs <= 0) bad("观看时长无效")
        val day = today()
        val watched = st.watchSeconds.getOrPut(me.id) { mutableMapOf() }
        val before = watched[day] ?: 0
        val after = before + secs
        watched[day] = after
        val given = st.watchAwarded.getOrPut(me.id) { mutableMapOf() }
        val due = (after / rules.watchEverySeconds - before / rules.watchEverySeconds) * rules.watchPoints
        val award = due.coerceAtMost(rules.watchDailyMax - (given[day] ?: 0)).coerceAtLeast(0)
        if (award > 0) {
            given[day] = (given[day] ?: 0) + award
            addPoints(me, award, "watch", "观看奖励", "今日已观看 ${after / 60} 分钟")
        }
        return mapOf("seconds" to after, "awarded" to award, "points" to me.points)
    }

    private fun egg(c: Call): Any {
        val v = visibleVideo(c.id(), c.user)
        val e = st.seed.eggs.firstOrNull { (it.videoId == v.id || it.videoId == 0) && (c.user == null || "${c.user.id}:${it.id}" !in st.eggClaims) }
        return obj("egg" to e?.let { obj("eventId" to it.id, "title" to it.title, "points" to it.points) })
    }

    private fun claimEgg(c: Call): Any {
        val me = c.me()
        val e = st.seed.eggs.firstOrNull { it.id == c.int("event_id") } ?: fail(404, "彩蛋不存在")
        val videoId = c.int("video_id")
        if (e.videoId != 0 && e.videoId != videoId) fail(404, "彩蛋不属于这个视频")
        if (!st.eggClaims.add("${me.id}:${e.id}")) bad("你已经领取过这个彩蛋")
        addPoints(me, e.points, "egg", "彩蛋奖励", e.title)
        return obj("ok" to true, "message" to "领取成功，获得 ${e.points} 积分", "points" to e.points, "balance" to me.points)
    }

    private fun unlock(c: Call): Any {
        val me = c.me()
        val v = visibleVideo(c.id(), me)
        if (v.payPoints <= 0) bad("该视频无需解锁")
        if (access(me, v).ok) bad("已可观看，无需重复解锁")
        if (me.points < v.payPoints) bad("积分不足")
        val until = ts(now().plusDays(v.payDays.coerceAtLeast(1).toLong()))
        addPoints(me, -v.payPoints, "unlock", "解锁付费影片", v.title)
        st.unlocks += Unlock(me.id, v.id, v.payPoints, until, ts())
        return obj("ok" to true, "message" to "解锁成功", "balance" to me.points, "access" to access(me, v))
    }

    // ---------------------------------------------------------------- comments and danmaku

    private fun commentDto(cm: Comment, u: User?, replies: List<Comment>): Map<String, Any?> {
        val author = st.user(cm.userId)
        val badge = author?.let { vipLevelOf(it) }?.let { obj("text" to "VIP", "name" to it.name, "color" to it.color) }
        return obj(
            "id" to cm.id, "parentId" to cm.parentId, "userId" to cm.userId, "userName" to author?.displayName.orEmpty(),
            "avatar" to url(author?.avatar.orEmpty()), "content" to cm.content, "likeCount" to cm.likeCount,
            "dislikeCount" to cm.dislikeCount, "replyCount" to replies.size, "myVote" to (u?.let { cm.votes[it.id] } ?: 0),
            "isPinned" to cm.isPinned, "createdAt" to cm.createdAt, "vipBadge" to badge,
            "replies" to replies.sortedBy { it.createdAt }.map { commentDto(it, u, emptyList()) },
        )
    }

    /** episode_no 0 lists the whole video's comments; another number only that episode's. */
    private fun comments(c: Call): Any {
        val v = visibleVideo(c.id(), c.user)
        val ep = c.query["episode_no"]?.toIntOrNull() ?: 0
        val all = st.comments.filter { it.videoId == v.id && (ep == 0 || it.episodeNo == ep) }
        val roots = all.filter { it.parentId == 0 }.let { l ->
            if (c.query["sort"] == "new") l.sortedByDescending { it.createdAt } else l.sortedByDescending { it.likeCount - it.dislikeCount }
        }.sortedByDescending { it.isPinned }
        return obj("items" to roots.map { r -> commentDto(r, c.user, all.filter { it.parentId == r.id }) }, "total" to all.size)
    }

    private fun createComment(c: Call): Any {
        val me = c.me()
        val v = visibleVideo(c.id(), me)
        val content = c.str("content").trim()
        if (content.isEmpty()) bad("评论内容不能为空")
        if (content.length > 500) bad("评论不能超过 500 字")
        val parentId = c.json.get("parent_id")?.takeIf { !it.isJsonNull }?.asInt ?: 0
        val parent = if (parentId == 0) null else st.comments.firstOrNull { it.id == parentId && it.videoId == v.id } ?: fail(404, "回复的评论不存在")
        val root = parent?.let { if (it.parentId == 0) it.id else it.parentId } ?: 0
        val epNo = c.json.get("episode_no")?.takeIf { !it.isJsonNull }?.asInt ?: parent?.episodeNo ?: 0
        val cm = Comment(st.nextId(), v.id, epNo, root, me.id, content, createdAt = ts())
        st.comments += cm
        parent?.let { notify(it.userId, "reply", me.id, "${me.displayName} 回复了你：$content", v.id, cm.id) }
        return obj("id" to cm.id, "parentId" to root)
    }

    /** value 1 like, -1 dislike, 0 undo; sending the current vote again undoes it. */
    private fun vote(target: Votable, c: Call): Any {
        val me = c.me()
        val value = c.int("value")
        if (value !in -1..1) bad("投票值无效")
        val old = target.votes[me.id] ?: 0
        val new = if (value == old) 0 else value
        if (old == 1) target.likeCount-- else if (old == -1) target.dislikeCount--
        if (new == 1) target.likeCount++ else if (new == -1) target.dislikeCount++
        if (new == 0) target.votes.remove(me.id) else target.votes[me.id] = new
        if (new == 1 && target is Comment) notify(target.userId, "like", me.id, "${me.displayName} 赞了你的评论：${target.content}", target.videoId, target.id)
        if (new == 1 && target is Danmaku) notify(target.userId, "like", me.id, "${me.displayName} 赞了你的弹幕：${target.text}", target.videoId)
        return obj("likeCount" to target.likeCount, "dislikeCount" to target.dislikeCount, "myVote" to new)
    }

    private fun findDanmaku(id: Int) = st.danmaku.firstOrNull { it.id == id } ?: fail(404, "弹幕不存在")

    private fun danmakuDto(d: Danmaku) = obj("id" to d.id, "time" to d.time, "text" to d.text, "color" to d.color, "mode" to d.mode)

    private fun danmakuList(c: Call): Any {
        val v = visibleVideo(c.id(), c.user)
        val ep = c.query["episode_no"]?.toIntOrNull() ?: 1
        return obj("items" to st.danmaku.filter { it.videoId == v.id && it.episodeNo == ep }.sortedBy { it.time }.map { danmakuDto(it) })
    }

    private fun sendDanmaku(c: Call): Any {
        val me = c.me()
        val v = visibleVideo(c.id(), me)
        val text = c.str("content").trim()
        if (text.isEmpty()) bad("弹幕内容不能为空")
        if (text.length > 100) bad("弹幕不能超过 100 字")
        val ep = c.int("episode_no")
        if (v.episodes.none { it.episodeNo == ep }) fail(404, "剧集不存在")
        val color = c.str("color").takeIf { Regex("#[0-9a-fA-F]{6}").matches(it) } ?: "#ffffff"
        val mode = c.str("mode").takeIf { it in listOf("scroll", "top", "bottom") } ?: "scroll"
        val time = c.json.get("time")?.takeIf { it.isJsonPrimitive }?.asDouble?.coerceAtLeast(0.0) ?: 0.0
        val d = Danmaku(st.nextId(), v.id, ep, me.id, time, text, color, mode, createdAt = ts())
        st.danmaku += d
        return danmakuDto(d)
    }

    private fun danmakuDetail(d: Danmaku, u: User?) = obj(
        "id" to d.id, "text" to d.text, "userId" to d.userId, "userName" to name(d.userId), "likeCount" to d.likeCount,
        "dislikeCount" to d.dislikeCount, "myVote" to (u?.let { d.votes[it.id] } ?: 0), "isMine" to (u?.id == d.userId),
        "replies" to d.replies.map { obj("id" to it.id, "userName" to name(it.userId), "content" to it.content, "createdAt" to it.createdAt) },
    )

    private fun replyDanmaku(c: Call): Any {
        val me = c.me()
        val d = findDanmaku(c.id())
        val content = c.str("content").trim()
        if (content.isEmpty()) bad("回复内容不能为空")
        if (content.length > 200) bad("回复不能超过 200 字")
        val r = Reply(st.nextId(), me.id, content, ts())
        d.replies += r
        notify(d.userId, "reply", me.id, "${me.displayName} 回复了你的弹幕：$content", d.videoId)
        return obj("id" to r.id, "userName" to me.displayName, "content" to r.content, "createdAt" to r.createdAt)
    }

    // ---------------------------------------------------------------- points, quiz, rank

    private fun quizStatus(u: User): Map<String, Any?> {
        val last = st.quizAnswers.filter { it.userId == u.id }.maxByOrNull { it.at }
        val next = last?.let { ts(parse(it.at).plusDays(rules.quizDays.toLong())) }
        val blocked = next != null && next > ts()
        return obj("blocked" to blocked, "nextAt" to if (blocked) next else "", "days" to rules.quizDays)
    }

    private fun points(c: Call): Any {
        val me = c.me()
        val logs = st.pointLogs.filter { it.userId == me.id }.sortedByDescending { it.id }
        val p = page(logs, c.query["page"]?.toIntOrNull() ?: 1, 20)
        return obj(
            "points" to me.points, "signedToday" to (st.signins[me.id] == today()), "signinPoints" to signinAward(me),
            "quiz" to quizStatus(me),
            "logs" to (p.data as List<*>).map { it as PointLog }.map {
                obj("id" to it.id, "delta" to it.delta, "balanceAfter" to it.balanceAfter, "reason" to it.reason, "label" to it.label, "note" to it.note, "createdAt" to it.createdAt)
            },
            "unlocks" to st.unlocks.filter { it.userId == me.id && it.expiresAt > ts() }.sortedByDescending { it.createdAt }.map { un ->
                val v = st.video(un.videoId)
                obj("videoId" to un.videoId, "title" to v?.title.orEmpty(), "cover" to url(v?.cover.orEmpty()), "expiresAt" to un.expiresAt, "pointsPaid" to un.pointsPaid)
            },
            "page" to p.meta["page"], "pages" to p.meta["pages"], "total" to logs.size,
        )
    }

    private fun signinAward(u: User) = rules.signinPoints + rules.signinPoints * (vipLevelOf(u)?.bonus ?: 0) / 100

    private fun signin(c: Call): Any {
        val me = c.me()
        if (st.signins[me.id] == today()) bad("今天已经签到过了")
        st.signins[me.id] = today()
        val award = signinAward(me)
        addPoints(me, award, "signin", "每日签到")
        return obj("points" to me.points, "awarded" to award, "signedToday" to true, "message" to "签到成功，获得 $award 积分")
    }

    private fun quiz(me: User): Any {
        val s = quizStatus(me)
        if (s["blocked"] == true) return obj("blocked" to true, "message" to "你已答过题，冷却期内不能再次答题", "nextAt" to s["next_at"], "days" to rules.quizDays)
        val answered = st.quizAnswers.filter { it.userId == me.id }.map { it.questionId }.toSet()
        val q = st.seed.quiz.firstOrNull { it.id !in answered }
        return obj(
            "blocked" to false, "message" to if (q == null) "题目已全部答完" else "", "nextAt" to "", "days" to rules.quizDays,
            "question" to q?.let { obj("id" to it.id, "question" to it.question, "hint" to it.hint, "points" to it.points) },
        )
    }

    private fun submitQuiz(c: Call): Any {
        val me = c.me()
        val q = st.seed.quiz.firstOrNull { it.id == c.int("question_id") } ?: fail(404, "题目不存在")
        if (quizStatus(me)["blocked"] == true) fail(403, "冷却期内不能再次答题")
        if (st.quizAnswers.any { it.userId == me.id && it.questionId == q.id }) bad("这道题已经答过了")
        val answer = norm(c.str("answer"))
        if (answer.isEmpty()) bad("请填写答案")
        val correct = q.answer.split("|").any { norm(it) == answer }
        st.quizAnswers += QuizAnswer(me.id, q.id, correct, ts())
        if (correct) addPoints(me, q.points, "quiz", "答题奖励", q.question)
        val next = ts(now().plusDays(rules.quizDays.toLong()))
        return obj(
            "correct" to correct, "points" to if (correct) q.points else 0, "balance" to me.points,
            "message" to if (correct) "回答正确，获得 ${q.points} 积分" else "答案不对", "blocked" to true, "nextAt" to next,
        )
    }

    /**
     * Boards over the last rankPeriodDays days: watch = minutes watched; like = likes minus dislikes
     * received on comments and danmaku; points = points earned. A blank province means the caller's
     * province, and nationwide when that is blank too. The top ranks get rankRewards (shown, not paid).
     */
    private fun rank(c: Call): Any {
        val board = c.query["board"].orEmpty().ifBlank { rules.rankBoards.keys.firstOrNull() ?: "watch" }
        if (board !in rules.rankBoards) bad("榜单不存在")
        val province = c.query["province"].orEmpty().trim().ifBlank { c.user?.province.orEmpty() }
        if (province.isNotEmpty() && province !in rules.provinces) bad("省份不存在")
        val since = now().minusDays(rules.rankPeriodDays.toLong())
        val sinceTs = ts(since)
        val sinceDay = since.toLocalDate().toString()
        fun score(u: User): Int = when (board) {
            "watch" -> st.watchSeconds[u.id].orEmpty().filterKeys { it >= sinceDay }.values.sum() / 60
            "like" -> st.comments.filter { it.userId == u.id && it.createdAt >= sinceTs }.sumOf { it.likeCount - it.dislikeCount } +
                st.danmaku.filter { it.userId == u.id && it.createdAt >= sinceTs }.sumOf { it.likeCount - it.dislikeCount }
            else -> st.pointLogs.filter { it.userId == u.id && it.delta > 0 && it.createdAt >= sinceTs }.sumOf { it.delta }
        }
        val scored = st.users.map { it to score(it) }.filter { it.second > 0 }
        val unit = when (board) { "watch" -> "分钟"; "like" -> "赞"; else -> "积分" }
        val items = scored.filter { province.isEmpty() || it.first.province == province }.sortedByDescending { it.second }.take(50)
            .mapIndexed { i, (u, s) ->
                obj("rank" to i + 1, "userId" to u.id, "name" to u.displayName, "province" to u.province, "score" to s, "reward" to rules.rankRewards.getOrElse(i) { 0 }, "unit" to unit)
            }
        return obj(
            "board" to board, "province" to province, "periodDays" to rules.rankPeriodDays, "categories" to rules.rankBoards,
            "provinces" to rules.provinces, "activeProvinces" to rules.provinces.filter { p -> scored.any { it.first.province == p } }, "items" to items,
        )
    }

    // ---------------------------------------------------------------- VIP

    private fun vipHistory(me: User) = st.vipCodes.filter { it.creatorId == me.id || it.usedBy == me.id }.sortedByDescending { it.id }.map { v ->
        obj(
            "id" to v.id, "code" to v.code, "type" to "vip", "level" to v.level, "name" to vipSet.levels.firstOrNull { it.level == v.level }?.name.orEmpty(),
            "days" to v.days, "points" to v.points, "status" to if (v.usedBy != 0) 1 else 0,
            "usedAt" to v.usedAt, "createdAt" to v.createdAt, "expireAt" to v.expireAt,
        )
    }

    private fun vip(u: User?): Any = obj(
        "enabled" to vipSet.enabled, "vip" to u?.let { vipStatus(it) },
        "levels" to vipSet.levels.map { l ->
            obj("level" to l.level, "name" to l.name, "color" to l.color, "bonus" to l.bonus,
                "rights" to vipSet.rightLabels.map { (k, label) -> obj("key" to k, "label" to label, "on" to (k in l.rights)) })
        },
        "plans" to vipSet.plans, "balance" to (u?.points ?: 0), "exchange" to vipSet.exchange, "note" to vipSet.note,
        "history" to (u?.let { vipHistory(it) } ?: emptyList()),
    )

    private fun vipExchange(c: Call): Any {
        val me = c.me()
        val ex = vipSet.exchange
        if (!vipSet.enabled || !ex.enabled) fail(403, "积分兑换暂未开放")
        val days = c.int("days")
        val pkg = ex.packages.firstOrNull { it.days == days } ?: bad("兑换档位不存在")
        val left = (vipStatus(me)?.get("days_left") as Int?) ?: 0
        if (left >= ex.blockWhenDaysLeftGte) bad("会员剩余 ${ex.blockWhenDaysLeftGte} 天及以上时不能兑换")
        if (me.points < pkg.points) bad("积分不足")
        var code: String
        do code = "VIP-" + token(4).uppercase() + "-" + token(4).uppercase() while (st.vipCodes.any { it.code == code })
        addPoints(me, -pkg.points, "vip_exchange", "兑换会员", "${pkg.days} 天兑换码")
        val level = vipSet.levels.firstOrNull { it.level == vipSet.exchangeLevel } ?: vipSet.levels.first()
        st.vipCodes += VipCode(st.nextId(), code, level.level, pkg.days, pkg.points, me.id, ts(), ts(now().plusDays(ex.days.toLong())))
        return obj("code" to code, "cost" to pkg.points, "days" to pkg.days, "level" to level.level, "name" to level.name, "balance" to me.points)
    }

    private fun vipRedeem(c: Call): Any {
        val me = c.me()
        val text = c.str("code").trim()
        if (text.isEmpty()) bad("请输入兑换码")
        val code = st.vipCodes.firstOrNull { it.code.equals(text, true) && it.usedBy == 0 } ?: bad("兑换码无效或已被使用")
        if (code.expireAt <= ts()) bad("兑换码已过期")
        val current = vipLevelOf(me)
        val from = if (current != null) parse(me.vipExpire) else now()
        me.vipExpire = ts(from.plusDays(code.days.toLong()))
        me.vipLevel = maxOf(current?.level ?: 0, code.level)
        code.usedBy = me.id; code.usedAt = ts()
        val l = vipLevelOf(me)!!
        return obj("type" to "vip", "points" to 0, "level" to l.level, "name" to l.name, "expireAt" to me.vipExpire, "balance" to me.points, "vip" to vipStatus(me))
    }

    // ---------------------------------------------------------------- game

    private fun gameData(u: User?): Any {
        val today = today()
        val mine = st.gameRounds.filter { it.userId == u?.id }
        val todayBets = mine.filter { it.createdAt.startsWith(today) }.sumOf { it.bet }
        return obj(
            "enabled" to game.enabled,
            "config" to obj("min" to game.min, "max" to game.max, "daily" to game.daily, "payout" to game.payout, "triple" to game.triple, "tripleEnabled" to game.tripleEnabled),
            "choices" to game.choices, "balance" to (u?.points ?: 0), "todayBets" to todayBets,
            "recent" to mine.sortedByDescending { it.id }.take(10).map { g ->
                obj("id" to g.id, "choice" to g.choice, "bet" to g.bet, "dice" to g.dice, "total" to g.total, "result" to g.result, "payout" to g.payout, "createdAt" to g.createdAt)
            },
            "bonusThreshold" to game.bonusThreshold, "tomorrowCd" to 100,
            "todayWin" to mine.filter { it.createdAt.startsWith(today) && it.payout > 0 }.sumOf { it.payout - it.bet },
            "stats" to obj("bets" to st.gameRounds.sumOf { it.bet }, "payout" to st.gameRounds.sumOf { it.payout }, "players" to st.gameRounds.map { it.userId }.distinct().size, "rounds" to st.gameRounds.size),
        )
    }

    private fun play(c: Call): Any {
        val me = c.me()
        if (!game.enabled) fail(403, "游戏暂未开放")
        val choice = c.str("choice")
        val bet = c.int("bet")
        if (choice !in game.choices || (choice == "triple" && !game.tripleEnabled)) bad("不支持的玩法")
        if (bet < game.min || bet > game.max) bad("单次下注需在 ${game.min}-${game.max} 积分之间")
        val todayBets = st.gameRounds.filter { it.userId == me.id && it.createdAt.startsWith(today()) }.sumOf { it.bet }
        if (todayBets + bet > game.daily) bad("今日下注已达上限 ${game.daily} 积分")
        if (me.points < bet) bad("积分不足")
        val faces = List(3) { st.dice.nextInt(6) + 1 }
        val total = faces.sum()
        val result = if (faces.distinct().size == 1) "triple" else if (total >= 11) "big" else "small"
        val win = choice == result
        val payout = if (!win) 0 else bet * (if (result == "triple") game.triple else game.payout) / 100
        addPoints(me, -bet, "game_bet", "游戏下注", game.choices[choice].orEmpty())
        if (payout > 0) addPoints(me, payout, "game_win", "游戏奖金", "$total 点")
        st.gameRounds += GameRound(st.nextId(), me.id, choice, bet, faces, total, result, payout, ts())
        return obj(
            "dice" to faces, "total" to total, "result" to result, "resultLabel" to game.choices[result].orEmpty(), "choice" to choice,
            "choiceLabel" to game.choices[choice].orEmpty(), "bet" to bet, "payout" to payout, "win" to win, "balance" to me.points,
            "message" to if (win) "恭喜，赢得 $payout 积分" else "没有猜中，下次好运",
        )
    }

    // ---------------------------------------------------------------- messages, notifications

    private fun conversations(me: User): Any {
        val mine = st.messages.filter { it.fromId == me.id || it.toId == me.id }
        val items = mine.groupBy { if (it.fromId == me.id) it.toId else it.fromId }.entries
            .sortedByDescending { e -> e.value.maxOf { it.id } }.map { (peer, list) ->
                val last = list.maxByOrNull { it.id }!!
                val p = st.user(peer)
                obj(
                    "peerId" to peer, "name" to p?.displayName.orEmpty(), "avatar" to url(p?.avatar.orEmpty()), "last" to last.content,
                    "lastAt" to last.createdAt, "mine" to (last.fromId == me.id), "unread" to list.count { it.toId == me.id && !it.read },
                )
            }
        return obj("items" to items, "unread" to mine.count { it.toId == me.id && !it.read })
    }

    private fun chat(c: Call): Any {
        val me = c.me()
        val peer = st.user(c.id()) ?: fail(404, "用户不存在")
        val list = st.messages.filter { (it.fromId == me.id && it.toId == peer.id) || (it.fromId == peer.id && it.toId == me.id) }
        list.filter { it.toId == me.id }.forEach { it.read = true }
        return obj(
            "peer" to obj("id" to peer.id, "name" to peer.displayName, "avatar" to url(peer.avatar)),
            "items" to list.map { messageDto(it, me) },
        )
    }

    private fun messageDto(m: Message, me: User) =
        obj("id" to m.id, "content" to m.content, "createdAt" to m.createdAt, "mine" to (m.fromId == me.id))

    private fun checkBlocks(me: User, other: User) {
        if ((other.id to me.id) in st.blocks) fail(403, "对方已将你拉黑")
        if ((me.id to other.id) in st.blocks) fail(403, "你已拉黑对方，请先解除拉黑")
    }

    private fun sendMessage(c: Call): Any {
        val me = c.me()
        val to = st.user(c.int("user_id")) ?: fail(404, "用户不存在")
        if (to.id == me.id) bad("不能给自己发私信")
        val content = c.str("content").trim()
        if (content.isEmpty()) bad("消息内容不能为空")
        if (content.length > 800) bad("消息不能超过 800 字")
        checkBlocks(me, to)
        if (friendship(me.id, to.id)?.accepted != true) fail(403, "你们还不是好友，无法发送私信")
        val m = Message(st.nextId(), me.id, to.id, content, ts())
        st.messages += m
        return messageDto(m, me)
    }

    private val noticeLabels = mapOf("like" to "赞了你", "reply" to "回复了你", "friend_request" to "想添加你为好友", "friend_accepted" to "和你成为好友")

    private fun notifications(me: User): Any {
        val mine = st.notices.filter { it.userId == me.id }.sortedByDescending { it.id }
        return obj(
            "items" to mine.map { n ->
                obj(
                    "id" to n.id, "type" to n.type, "label" to noticeLabels[n.type].orEmpty(), "message" to n.message,
                    "actorName" to name(n.actorId), "videoId" to n.videoId, "commentId" to n.commentId, "isRead" to if (n.read) 1 else 0,
                    "createdAt" to n.createdAt,
                )
            },
            "unread" to mine.count { !it.read },
        )
    }

    // ---------------------------------------------------------------- friends, blocks

    private fun friendship(a: Int, b: Int) = st.friendships.firstOrNull { (it.fromId == a && it.toId == b) || (it.fromId == b && it.toId == a) }

    private fun requestFriend(c: Call): Any {
        val me = c.me()
        val other = st.user(c.int("user_id")) ?: fail(404, "用户不存在")
        if (other.id == me.id) bad("不能添加自己为好友")
        checkBlocks(me, other)
        val f = friendship(me.id, other.id)
        when {
            f == null -> {
                val n = Friendship(st.nextId(), me.id, other.id, false, ts())
                st.friendships += n
                notify(other.id, "friend_request", me.id, "${me.displayName} 想添加你为好友")
                return mapOf("id" to n.id)
            }
            f.accepted -> bad("你们已经是好友了")
            f.fromId == me.id -> bad("已发送过好友申请，等待对方确认")
            else -> { accept(f); return mapOf("id" to f.id) }
        }
    }

    private fun accept(f: Friendship) {
        f.accepted = true
        notify(f.fromId, "friend_accepted", f.toId, "${name(f.toId)} 接受了你的好友申请")
    }

    private fun pendingFriends(me: User): Any = obj(
        "items" to st.friendships.filter { it.toId == me.id && !it.accepted }.mapNotNull { f ->
            st.user(f.fromId)?.let { obj("id" to f.id, "userId" to it.id, "name" to it.displayName, "avatar" to url(it.avatar), "bio" to it.bio) }
        },
    )

    private fun accepts(action: String) = action.trim().lowercase() in setOf("accept", "accepted", "agree", "yes", "true", "1", "ok")

    private fun respondFriend(c: Call): Any {
        val me = c.me()
        val f = st.friendships.firstOrNull { it.id == c.int("id") && it.toId == me.id && !it.accepted } ?: fail(404, "好友申请不存在")
        if (accepts(c.str("action"))) accept(f) else st.friendships.remove(f)
        return mapOf("ok" to true)
    }

    private fun removeFriend(c: Call): Any {
        val me = c.me()
        val f = friendship(me.id, c.int("user_id")) ?: fail(404, "你们还不是好友")
        st.friendships.remove(f)
        return mapOf("ok" to true)
    }

    /** Blocking also ends a friendship or pending request between the two. */
    private fun block(c: Call, on: Boolean): Any {
        val me = c.me()
        val other = st.user(c.int("user_id")) ?: fail(404, "用户不存在")
        if (other.id == me.id) bad("不能拉黑自己")
        if (on) {
            st.blocks += me.id to other.id
            friendship(me.id, other.id)?.let { st.friendships.remove(it) }
        } else if (!st.blocks.remove(me.id to other.id)) bad("你没有拉黑对方")
        return mapOf("ok" to true)
    }

    // ---------------------------------------------------------------- relations

    private fun relationDto(r: Relation, me: User): Map<String, Any?> {
        val partner = if (r.fromId == me.id) r.toId else r.fromId
        return obj(
            "id" to r.id, "type" to r.type, "typeName" to rules.relationTypes[r.type].orEmpty(), "partnerId" to partner,
            "partnerName" to name(partner), "share" to (r.type in rules.shareTypes), "createdAt" to r.createdAt,
        )
    }

    private fun relations(me: User): Any {
        val mine = st.relations.filter { it.fromId == me.id || it.toId == me.id }
        return obj(
            "accepted" to mine.filter { it.accepted }.map { relationDto(it, me) },
            "incoming" to mine.filter { !it.accepted && it.toId == me.id }.map { relationDto(it, me) },
            "outgoing" to mine.filter { !it.accepted && it.fromId == me.id }.map { relationDto(it, me) },
            "types" to rules.relationTypes, "shareTypes" to rules.shareTypes, "bindPoints" to rules.bindPoints,
        )
    }

    private fun hasCouple(id: Int) = st.relations.any { it.accepted && it.type == "couple" && (it.fromId == id || it.toId == id) }

    private fun requestRelation(c: Call): Any {
        val me = c.me()
        val who = c.str("username").trim()
        if (who.isEmpty()) bad("请输入对方用户名")
        val other = st.users.firstOrNull { it.username.equals(who, true) } ?: st.users.firstOrNull { it.displayName == who }
            ?: who.toIntOrNull()?.let { st.user(it) } ?: fail(404, "找不到该用户")
        val type = c.str("type")
        if (type !in rules.relationTypes) bad("关系类型无效")
        if (other.id == me.id) bad("不能和自己绑定关系")
        checkBlocks(me, other)
        if (st.relations.any { (it.fromId == me.id && it.toId == other.id) || (it.fromId == other.id && it.toId == me.id) }) bad("你们之间已有关系或待处理的申请")
        if (type == "couple" && (hasCouple(me.id) || hasCouple(other.id))) bad("情侣关系每人只能有一个")
        val r = Relation(st.nextId(), me.id, other.id, type, false, ts())
        st.relations += r
        return obj("ok" to true, "message" to "申请已发送，等待对方确认", "id" to r.id)
    }

    private fun respondRelation(c: Call): Any {
        val me = c.me()
        val r = st.relations.firstOrNull { it.id == c.int("id") && it.toId == me.id && !it.accepted } ?: fail(404, "申请不存在")
        if (!accepts(c.str("action"))) {
            st.relations.remove(r)
            return obj("ok" to true, "message" to "已拒绝", "id" to r.id)
        }
        if (r.type == "couple" && (hasCouple(r.fromId) || hasCouple(r.toId))) bad("情侣关系每人只能有一个")
        r.accepted = true
        val pair = "${minOf(r.fromId, r.toId)}:${maxOf(r.fromId, r.toId)}"
        val award = rules.bindPoints > 0 && st.relationRewarded.add(pair)
        if (award) listOfNotNull(st.user(r.fromId), st.user(r.toId)).forEach { addPoints(it, rules.bindPoints, "relation", "关系绑定奖励", rules.relationTypes[r.type].orEmpty()) }
        return obj("ok" to true, "message" to if (award) "绑定成功，双方各得 ${rules.bindPoints} 积分" else "绑定成功", "id" to r.id)
    }

    private fun removeRelation(c: Call): Any {
        val me = c.me()
        val r = st.relations.firstOrNull { it.id == c.int("id") && (it.fromId == me.id || it.toId == me.id) } ?: fail(404, "关系不存在")
        st.relations.remove(r)
        return obj("ok" to true, "message" to if (r.accepted) "已解除关系" else "已取消申请", "id" to r.id)
    }
}
