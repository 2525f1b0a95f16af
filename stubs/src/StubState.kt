/*
 * Part of the stand-in for the 星幕 site's API server (stubs/, for tests and local runs; not shipped
 * with the app): the in-memory state it works on, first filled from stubs/seed.json.
 * Seed classes give every field a default, so Gson keeps the defaults of keys the seed leaves out;
 * field names map camelCase <-> snake_case (FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES), as in the app.
 */
package com.selmetec.stubs

import com.google.gson.JsonObject
import java.time.LocalDateTime

class Category(var id: Int = 0, var name: String = "", var slug: String = "", var color: String = "#39E0C4")

/** [file] is the media key the stream URL points at (served under `<base>media/`). */
class Episode(
    var id: Int = 0, var episodeNo: Int = 1, var title: String = "", var duration: Int = 0,
    var isFree: Boolean = true, var playType: String = "mp4", var file: String = "",
)

/** reviewStatus: 0 pending, 1 approved (listed publicly), 2 rejected. */
class Video(
    var id: Int = 0, var title: String = "", var subtitle: String = "", var description: String = "",
    var categoryId: Int = 0, var cover: String = "", var year: Int? = null, var region: String = "",
    var language: String = "", var genres: List<String> = listOf(), var rating: Double = 0.0,
    var quality: String = "HD", var views: Long = 0, var payPoints: Int = 0, var payDays: Int = 0,
    var uploaderId: Int = 0, var reviewStatus: Int = 1, var reviewNote: String = "", var updatedDaysAgo: Int = 0,
    var createdAt: String = "", var updatedAt: String = "", var episodes: MutableList<Episode> = mutableListOf(),
)

/** Seed users give a plain [password] and [securityAnswer]; at load they are replaced by salted SHA-256 hashes. */
class User(
    var id: Int = 0, var username: String = "", var displayName: String = "", var email: String = "",
    var role: String = "user", var avatar: String = "", var bio: String = "", var points: Int = 0,
    var province: String = "", var password: String = "", var salt: String = "", var passwordHash: String = "",
    var securityQuestion: String = "", var securityAnswer: String = "", var answerHash: String = "",
    var questionSetAt: String = "", var vipLevel: Int = 0, var vipDays: Int = 0, var vipExpire: String = "",
    var createdAt: String = "",
)

/** Likes/dislikes with each voter's vote (1 or -1). */
interface Votable {
    var likeCount: Int
    var dislikeCount: Int
    val votes: MutableMap<Int, Int>
}

/** parentId is 0 for a top comment, else the id of the top comment of its thread. */
class Comment(
    var id: Int = 0, var videoId: Int = 0, var episodeNo: Int = 0, var parentId: Int = 0, var userId: Int = 0,
    var content: String = "", override var likeCount: Int = 0, override var dislikeCount: Int = 0,
    var isPinned: Int = 0, var createdAt: String = "", override val votes: MutableMap<Int, Int> = mutableMapOf(),
) : Votable

class Danmaku(
    var id: Int = 0, var videoId: Int = 0, var episodeNo: Int = 1, var userId: Int = 0, var time: Double = 0.0,
    var text: String = "", var color: String = "#ffffff", var mode: String = "scroll",
    override var likeCount: Int = 0, override var dislikeCount: Int = 0, var createdAt: String = "",
    override val votes: MutableMap<Int, Int> = mutableMapOf(), var replies: MutableList<Reply> = mutableListOf(),
) : Votable

class Reply(var id: Int = 0, var userId: Int = 0, var content: String = "", var createdAt: String = "")

/** [answer] may list several accepted answers separated by `|`; compared trimmed and case-insensitively. */
class Question(var id: Int = 0, var question: String = "", var answer: String = "", var hint: String = "", var points: Int = 10)

/** An easter egg of one video (videoId 0: every video); each user can claim it once. */
class Egg(var id: Int = 0, var videoId: Int = 0, var title: String = "彩蛋", var points: Int = 0)

class VipLevelDef(var level: Int = 0, var name: String = "", var color: String = "", var bonus: Int = 0, var rights: List<String> = listOf())
class VipPlanDef(var name: String = "", var priceLabel: String = "", var price: Int = 0, var days: Int = 30, var description: String = "", var rights: List<String>? = null)
class VipPackageDef(var points: Int = 0, var days: Int = 0)

/** [days]: how long a generated code stays redeemable. Exchange is refused while VIP days left >= [blockWhenDaysLeftGte]. */
class VipExchangeDef(
    var enabled: Boolean = true, var days: Int = 30, var vippCost: Int = 0, var vipppCost: Int = 0,
    var packages: List<VipPackageDef> = listOf(), var blockWhenDaysLeftGte: Int = 30,
)

/** [bonus] of a level is a percentage added to sign-in points. Exchanged codes give [exchangeLevel]. */
class VipSettings(
    var enabled: Boolean = true, var note: String = "", var exchangeLevel: Int = 1, var rightLabels: Map<String, String> = mapOf(),
    var levels: List<VipLevelDef> = listOf(), var plans: List<VipPlanDef> = listOf(), var exchange: VipExchangeDef = VipExchangeDef(),
)

/**
 * Dice game: three dice, total 11-17 is "big", 4-10 "small", three equal faces "triple" (big and small then lose).
 * A win pays bet * payout / 100 (triple: bet * triple / 100); the bet itself is always taken.
 * [daily] caps the points one user may bet per day. [bonusThreshold] (0: none) is only reported, with the
 * caller's net winnings of today (todayWin) and a fixed tomorrow rate of 100 (1.0x, in hundredths).
 */
class GameSettings(
    var enabled: Boolean = true, var min: Int = 10, var max: Int = 500, var daily: Int = 2000, var payout: Int = 200,
    var triple: Int = 800, var tripleEnabled: Boolean = true, var choices: Map<String, String> = mapOf(),
    var bonusThreshold: Int = 0,
)

/** Watch points: [watchPoints] per [watchEverySeconds] watched, at most [watchDailyMax] a day. */
class Rules(
    var signinPoints: Int = 10, var watchEverySeconds: Int = 300, var watchPoints: Int = 5, var watchDailyMax: Int = 50,
    var bindPoints: Int = 50, var quizDays: Int = 30, var rankPeriodDays: Int = 30, var rankRewards: List<Int> = listOf(),
    var rankBoards: Map<String, String> = mapOf(), var provinces: List<String> = listOf(),
    var relationTypes: Map<String, String> = mapOf(), var shareTypes: List<String> = listOf(), var avatars: List<String> = listOf(),
)

class Friendship(var id: Int = 0, var fromId: Int = 0, var toId: Int = 0, var accepted: Boolean = false, var createdAt: String = "")
class Relation(var id: Int = 0, var fromId: Int = 0, var toId: Int = 0, var type: String = "", var accepted: Boolean = false, var createdAt: String = "")

class Seed(
    var site: JsonObject = JsonObject(), var theme: JsonObject = JsonObject(), var features: JsonObject = JsonObject(),
    var player: JsonObject = JsonObject(), var app: JsonObject = JsonObject(),
    var categories: List<Category> = listOf(), var videos: List<Video> = listOf(), var users: List<User> = listOf(),
    var quiz: List<Question> = listOf(), var game: GameSettings = GameSettings(), var vip: VipSettings = VipSettings(),
    var eggs: List<Egg> = listOf(), var comments: List<Comment> = listOf(), var danmaku: List<Danmaku> = listOf(),
    var friendships: List<Friendship> = listOf(), var rules: Rules = Rules(),
)

class Message(val id: Int, val fromId: Int, val toId: Int, val content: String, val createdAt: String, var read: Boolean = false)
class Notice(
    val id: Int, val userId: Int, val type: String, val actorId: Int, val message: String, val videoId: Int,
    val commentId: Int, val createdAt: String, var read: Boolean = false,
)
class PointLog(val id: Int, val userId: Int, val delta: Int, val balanceAfter: Int, val reason: String, val label: String, val note: String, val createdAt: String)
class Unlock(val userId: Int, val videoId: Int, val pointsPaid: Int, val expiresAt: String, val createdAt: String)
class HistoryEntry(val userId: Int, val videoId: Int, var episodeId: Int, var position: Int, var duration: Int, var watchedAt: String)
class QuizAnswer(val userId: Int, val questionId: Int, val correct: Boolean, val at: String)
class VipCode(
    val id: Int, val code: String, val level: Int, val days: Int, val points: Int, val creatorId: Int,
    val createdAt: String, val expireAt: String, var usedBy: Int = 0, var usedAt: String = "",
)
class GameRound(val id: Int, val userId: Int, val choice: String, val bet: Int, val dice: List<Int>, val total: Int, val result: String, val payout: Int, val createdAt: String)
class Media(val type: String, val bytes: ByteArray)

/** Everything the server keeps; public so tests can check what it kept. Guard reads with synchronized(state). */
class StubState(val seed: Seed) {
    /** The server's clock; tests may replace it to move time on (sign-in days, quiz cooldown, VIP expiry). */
    var clock: () -> LocalDateTime = { LocalDateTime.now() }
    var baseUrl = ""
    var seq = 10_000
    /** Rolls the game's dice; tests may give it a seed. */
    var dice = java.util.Random()
    fun nextId() = ++seq

    val categories = seed.categories.toMutableList()
    val videos = seed.videos.toMutableList()
    val users = seed.users.toMutableList()
    val tokens = mutableMapOf<String, Int>()
    val tokenExpiry = mutableMapOf<String, String>()
    val comments = seed.comments.toMutableList()
    val danmaku = seed.danmaku.toMutableList()
    val friendships = seed.friendships.toMutableList()
    val relations = mutableListOf<Relation>()
    /** Pairs ("a:b", a < b) already paid the bind points. */
    val relationRewarded = mutableSetOf<String>()
    /** (blocker, blocked) user ids. */
    val blocks = mutableSetOf<Pair<Int, Int>>()
    val messages = mutableListOf<Message>()
    val notices = mutableListOf<Notice>()
    val pointLogs = mutableListOf<PointLog>()
    val unlocks = mutableListOf<Unlock>()
    val history = mutableListOf<HistoryEntry>()
    /** user id -> video id -> time favourited. */
    val favorites = mutableMapOf<Int, LinkedHashMap<Int, String>>()
    /** user id -> day (yyyy-MM-dd) -> seconds watched. */
    val watchSeconds = mutableMapOf<Int, MutableMap<String, Int>>()
    /** user id -> day -> watch points given that day. */
    val watchAwarded = mutableMapOf<Int, MutableMap<String, Int>>()
    /** user id -> last sign-in day. */
    val signins = mutableMapOf<Int, String>()
    val quizAnswers = mutableListOf<QuizAnswer>()
    /** "userId:eggId" claims. */
    val eggClaims = mutableSetOf<String>()
    val vipCodes = mutableListOf<VipCode>()
    val gameRounds = mutableListOf<GameRound>()
    /** Uploaded and generated files by media key. */
    val media = mutableMapOf<String, Media>()

    fun user(id: Int) = users.firstOrNull { it.id == id }
    fun video(id: Int) = videos.firstOrNull { it.id == id }
}
