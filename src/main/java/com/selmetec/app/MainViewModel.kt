/*
 * Keeps every screen's data in one immutable UiState, held in a StateFlow and changed only through
 * set, which swaps in a modified copy. Each public action starts a coroutine through act. act
 * raises a chosen loading flag, runs repository calls one after another, lowers the flag in
 * finally, and turns an ApiException into a toast, a page error or nothing. Most writes call the
 * server and then read the affected data again, so the state shows the server's answer rather than
 * a local edit. At creation the stored session's base URL and theme mode are copied in, then
 * refresh loads the config, the home feed and, for a stored login, the account lists.
 */
package com.selmetec.app

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.selmetec.app.data.ApiEnvelope
import com.selmetec.app.data.ApiException
import com.selmetec.app.data.ApiService
import com.selmetec.app.data.AppRepository
import com.selmetec.app.data.CommentDto
import com.selmetec.app.data.CreateCommentRequest
import com.selmetec.app.data.DanmakuReplyRequest
import com.selmetec.app.data.EggClaimRequest
import com.selmetec.app.data.FavoriteRequest
import com.selmetec.app.data.FriendRequestBody
import com.selmetec.app.data.FriendRespondRequest
import com.selmetec.app.data.GamePlayRequest
import com.selmetec.app.data.HeartbeatRequest
import com.selmetec.app.data.HistoryRequest
import com.selmetec.app.data.HistoryResult
import com.selmetec.app.data.QuizAnswerRequest
import com.selmetec.app.data.RelationRemoveRequest
import com.selmetec.app.data.RelationRequestBody
import com.selmetec.app.data.RelationRespondRequest
import com.selmetec.app.data.ResetPasswordRequest
import com.selmetec.app.data.SecuritySaveRequest
import com.selmetec.app.data.SendDanmakuRequest
import com.selmetec.app.data.SendMessageRequest
import com.selmetec.app.data.SimpleResult
import com.selmetec.app.data.UserActionRequest
import com.selmetec.app.data.VideoDto
import com.selmetec.app.data.VoteRequest
import com.selmetec.app.data.VoteResult
import com.selmetec.app.data.normalizeBaseUrl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the whole UiState. Every action runs through the repository; a failure becomes the toast
 * (or the page error), a success a short toast or the loaded data.
 */
class MainViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The repository's sessionStore is also read directly here, for the startup values and for the
     * logged-in check in refresh.
     */
    private val repo = AppRepository(app)
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * A shared busy setter for user actions: every action that passes it toggles the same
     * actionLoading flag. For example, login and logout both raise it.
     */
    private val action: UiState.(Boolean) -> UiState = { copy(actionLoading = it) }

    init {
        viewModelScope.launch {
            // first() takes a single snapshot of the stored session and does not keep collecting.
            // A later base URL change therefore reaches the state only through setBaseUrl.
            val s = repo.sessionStore.session.first()
            set { copy(baseUrl = s.baseUrl, themeMode = s.themeMode) }
            // refresh is called only after the startup values are set, so its requests go out once
            // the stored session has been read.
            refresh()
        }
    }

    /**
     * update applies f to the latest value and retries if another coroutine changed it in between,
     * so two concurrent writers do not overwrite each other. Because f may run more than once, it
     * must only build the copy.
     */
    private fun set(f: UiState.() -> UiState) = _state.update(f)

    /**
     * Runs [block] with the [busy] flag raised. An ApiException goes to [onFail] (the toast by
     * default); a null onFail keeps a background call quiet.
     */
    private fun act(
        busy: (UiState.(Boolean) -> UiState)? = null,
        onFail: (UiState.(String) -> UiState)? = { copy(toast = it) },
        block: suspend () -> Unit
    ): Job = viewModelScope.launch {
        busy?.let { b -> set { b(true) } }
        try {
            block()
        } catch (e: ApiException) {
            // The exception's message becomes the text given to onFail. With onFail = null the
            // failure changes nothing in the state.
            onFail?.let { f -> set { f(e.message) } }
        } finally {
            // In finally, so the flag also drops when block throws or the coroutine is cancelled,
            // and the spinner does not stay on after a failure.
            busy?.let { b -> set { b(false) } }
        }
    }

    fun consumeToast() = set { copy(toast = null) }

    // ── Session ──

    fun refresh() {
        // With a feed still on screen the error page does not show, so the failure is also the toast.
        act({ copy(loading = it) }, { copy(error = it, toast = if (home != null) it else toast) }) {
            // The previous error is cleared at the start of each attempt, so a retry that succeeds
            // leaves no error page behind.
            set { copy(error = null) }
            val c = repo.call { config() }
            // A blank theme slug from the server keeps the slug already in the state.
            set { copy(config = c, themeSlug = c.theme.slug.ifBlank { themeSlug }) }
            repo.call { home() }.let { set { copy(home = it) } }
            // The stored session decides, not state.user. After a restart a saved token loads the
            // account even though user is still null.
            if (repo.sessionStore.session.first().isLoggedIn) loadAccount()
        }
    }

    /**
     * Three sequential calls whose results go into one update. If any of them throws, none of the
     * three fields changes, and the exception reaches the caller's act.
     */
    private suspend fun loadAccount() {
        val u = repo.call { me() }
        val f = repo.call { favorites() }
        val h = repo.call { history() }
        set { copy(user = u, favorites = f, history = h) }
    }

    /**
     * Reads only history, and only while the state says logged in. With onFail = null a failure
     * leaves the state untouched.
     */
    fun refreshAfterWatch() {
        act(onFail = null) {
            if (state.value.loggedIn) repo.call { history() }.let { set { copy(history = it) } }
        }
    }

    fun setBaseUrl(url: String) {
        act {
            repo.setBaseUrl(url)
            set { copy(baseUrl = normalizeBaseUrl(url), toast = "站点地址已保存") }
            // service() reads the stored base URL on every call, so this reload goes to the newly
            // saved site.
            refresh()
        }
    }

    fun setThemeMode(mode: String) {
        act {
            repo.setThemeMode(mode)
            set { copy(themeMode = mode) }
        }
    }

    // ── Auth and account ──

    fun login(identity: String, password: String): Job = act(action) {
        val auth = repo.login(identity, password)
        set { copy(user = auth.user, toast = "登录成功") }
        loadAccount()
    }

    fun register(username: String, email: String, password: String) {
        act(action) {
            val auth = repo.register(username, email, password)
            set { copy(user = auth.user, toast = "注册成功") }
            loadAccount()
        }
    }

    fun logout() {
        act(action) {
            // repo.logout clears the stored session even when the server call fails. The local
            // account fields are then emptied in one step.
            repo.logout()
            set { copy(user = null, favorites = emptyList(), history = emptyList(), points = null, toast = "已退出登录") }
        }
    }

    fun loadForgotQuestion(identity: String) {
        act({ copy(forgotLoading = it) }) {
            val q = repo.call { securityQuestion(identity) }
            // forgotChecked marks that a lookup finished, even when the returned question is
            // empty.
            set { copy(forgotQuestion = q.question, forgotChecked = true) }
        }
    }

    fun resetPassword(identity: String, answer: String, password: String) {
        act({ copy(forgotLoading = it) }) {
            val r = repo.call { resetPassword(ResetPasswordRequest(identity, answer, password)) }
            // r.ok decides resetDone. A blank server message falls back to a text chosen by the
            // same flag.
            set { copy(resetDone = r.ok, toast = r.message.ifBlank { if (r.ok) "密码已重置，请用新密码登录" else "重置失败" }) }
        }
    }

    /**
     * Resets all three forgot-password fields so the flow starts again from the identity step.
     */
    fun clearForgot() = set { copy(forgotQuestion = "", forgotChecked = false, resetDone = false) }

    fun loadSecurity() {
        act { repo.call { security() }.let { set { copy(security = it) } } }
    }

    fun saveSecurity(question: String, answer: String) {
        act(action) {
            repo.call { saveSecurity(SecuritySaveRequest(question, answer)) }
            // Saving returns nothing that is used; the security settings are read again so the
            // screen shows the stored values.
            val s = repo.call { security() }
            set { copy(security = s, toast = "安全问题已保存") }
        }
    }

    fun loadAvatars() {
        act { repo.call { avatars() }.let { set { copy(avatars = it.items) } } }
    }

    fun updateProfile(avatar: Uri?, bio: String, builtinAvatar: String?) {
        act(action) {
            // The repository sends the picked image, the bio and the built-in avatar name as one
            // multipart request and returns the updated user.
            val u = repo.updateProfile(avatar, bio, builtinAvatar)
            set { copy(user = u, toast = "资料已保存") }
        }
    }

    // ── Videos ──

    fun search(query: String) {
        act({ copy(searchLoading = it) }) { repo.call { search(query) }.let { set { copy(searchResults = it) } } }
    }

    fun loadDetail(id: Int) {
        // Failures go to error instead of the toast, so the detail screen can show its error page.
        act({ copy(detailLoading = it) }, { copy(error = it) }) {
            set { copy(error = null) }
            repo.call { detail(id) }.let { set { copy(detail = it) } }
        }
    }

    fun toggleFavorite(video: VideoDto) {
        act {
            val r = repo.call { toggleFavorite(FavoriteRequest(video.id)) }
            // The favorites list is read again rather than edited locally.
            val f = repo.call { favorites() }
            set { copy(favorites = f, toast = if (r.favorited) "已加入收藏" else "已取消收藏") }
            // The detail is reloaded only when it is the same video, so a favorite toggled from a
            // list leaves a different open detail alone.
            if (state.value.detail?.id == video.id) repo.call { detail(video.id) }.let { set { copy(detail = it) } }
        }
    }

    fun unlockVideo(id: Int) {
        act(action) {
            val r = repo.call { unlock(id) }
            val d = repo.call { detail(id) }
            val u = repo.call { me() }
            set {
                // points?.copy keeps a null points page null. The balance is written only when a
                // points page is already loaded.
                copy(detail = d, user = u, points = points?.copy(points = r.balance),
                    toast = r.message.ifBlank { if (r.ok) "解锁成功" else "解锁失败" })
            }
        }
    }

    fun loadMyVideos() {
        act { repo.call { myVideos() }.let { set { copy(myVideos = it) } } }
    }

    fun publish(title: String, categoryId: Int, description: String, cover: Uri, video: Uri) {
        act({ copy(uploadLoading = it) }) {
            val r = repo.publish(title, categoryId, description, cover, video)
            // After publishing, the user's own list is read again so the new upload shows,
            // presumably in its pending state.
            val mine = repo.call { myVideos() }
            set { copy(myVideos = mine, toast = r.message.ifBlank { "投稿成功，等待审核" }) }
        }
    }

    // ── Watching ──

    fun recordHistory(videoId: Int, episodeId: Int, position: Int, duration: Int) {
        act(onFail = null) {
            repo.call<HistoryResult> { saveHistory(HistoryRequest(videoId, episodeId, position, duration)) }
            // refreshAfterWatch starts its own quiet coroutine, so this call does not wait for the
            // history reload.
            refreshAfterWatch()
        }
    }

    fun heartbeat(videoId: Int, seconds: Int) {
        // The heartbeat's result is discarded, and failures stay silent.
        act(onFail = null) { repo.call<Map<String, Int>> { heartbeat(HeartbeatRequest(videoId, seconds)) } }
    }

    fun loadEgg(videoId: Int) {
        act(onFail = null) { repo.call { egg(videoId) }.let { set { copy(egg = it.egg) } } }
    }

    fun claimEgg(eventId: Int, videoId: Int) {
        act {
            val r = repo.call { claimEgg(EggClaimRequest(eventId, videoId)) }
            // The claim clears the egg and writes the returned balance to both the user and the
            // points page. Either of them stays null if it was null.
            set { copy(egg = null, user = user?.copy(points = r.balance), points = points?.copy(points = r.balance), toast = r.message.ifBlank { "获得 ${r.points} 积分" }) }
        }
    }

    // ── Comments and danmaku ──

    fun loadComments(id: Int, episodeNo: Int, sort: String = "hot") {
        // sort defaults to "hot"; the loaded list replaces the previous one, so switching episodes
        // never mixes threads.
        act { repo.call { comments(id, episodeNo, sort) }.let { set { copy(comments = it.items) } } }
    }

    fun postComment(videoId: Int, episodeNo: Int, content: String, parentId: Int) {
        act {
            repo.call { createComment(videoId, CreateCommentRequest(content, episodeNo, parentId)) }
            val c = repo.call { comments(videoId, episodeNo) }
            // A parentId above zero marks a reply. The list is read again without a sort argument.
            set { copy(comments = c.items, toast = if (parentId > 0) "回复已发布" else "评论已发布") }
        }
    }

    fun voteComment(commentId: Int, value: Int) {
        act {
            val r = repo.call { voteComment(commentId, VoteRequest(value)) }
            // The vote's counts are patched into the loaded tree, so the list keeps its order and
            // scroll position.
            set { copy(comments = comments.voted(commentId, r)) }
        }
    }

    fun loadDanmaku(videoId: Int, episodeNo: Int) {
        act(onFail = null) { repo.call { danmaku(videoId, episodeNo) }.let { set { copy(danmaku = it.items) } } }
    }

    fun sendDanmaku(videoId: Int, episodeNo: Int, text: String, timeSeconds: Double) {
        act {
            // Color and mode are fixed: every danmaku sent from the app is white and scrolling.
            val d = repo.call { sendDanmaku(videoId, SendDanmakuRequest(text, episodeNo, timeSeconds, "#ffffff", "scroll")) }
            // The returned danmaku is appended locally instead of reading the whole list again.
            set { copy(danmaku = danmaku + d, toast = "弹幕已发送") }
        }
    }

    fun voteDanmaku(danmakuId: Int, value: Int) {
        act {
            val r = repo.call { voteDanmaku(danmakuId, VoteRequest(value)) }
            set {
                // Only the open detail changes, and only when it is the danmaku that was voted on;
                // otherwise it stays as it was.
                copy(danmakuDetail = danmakuDetail?.let {
                    if (it.id == danmakuId) it.copy(likeCount = r.likeCount, dislikeCount = r.dislikeCount, myVote = r.myVote) else it
                })
            }
        }
    }

    fun loadDanmakuDetail(id: Int) {
        act { repo.call { danmakuInfo(id) }.let { set { copy(danmakuDetail = it) } } }
    }

    fun closeDanmakuDetail() = set { copy(danmakuDetail = null) }

    fun replyDanmaku(id: Int, text: String) {
        act {
            repo.call { replyDanmaku(id, DanmakuReplyRequest(text)) }
            // The detail is read again after replying so the new reply appears in it.
            val d = repo.call { danmakuInfo(id) }
            set { copy(danmakuDetail = d, toast = "回复已发送") }
        }
    }

    // ── Social ──

    fun loadSocial() {
        // Same loader as refreshSocial, but with a visible spinner and a toast on failure.
        act({ copy(socialLoading = it) }) { loadSocialData() }
    }

    fun refreshSocial() {
        act(onFail = null) { loadSocialData() }
    }

    /**
     * Three sequential calls, then one update, so the conversations, notifications and pending
     * requests change together.
     */
    private suspend fun loadSocialData() {
        val c = repo.call { conversations() }
        val n = repo.call { notifications() }
        val p = repo.call { pendingFriends() }
        set {
            copy(conversations = c.items, unreadMessages = c.unread, notifications = n.items,
                unreadNotifications = n.unread, pendingFriends = p.items)
        }
    }

    fun loadChat(peerId: Int) {
        act { repo.call { chatThread(peerId) }.let { set { copy(chatPeer = it.peer, chatMessages = it.items) } } }
    }

    // A poll that answers after the chat was closed or switched leaves the state alone.
    fun refreshChat(peerId: Int) {
        act(onFail = null) {
            val t = repo.call { chatThread(peerId) }
            set { if (chatPeer?.id == peerId) copy(chatMessages = t.items) else this }
        }
    }

    fun sendChat(peerId: Int, text: String) {
        act {
            repo.call { sendMessage(SendMessageRequest(peerId, text)) }
            // The thread is read again after sending, so the sent message appears as the server
            // stored it.
            repo.call { chatThread(peerId) }.let { set { copy(chatPeer = it.peer, chatMessages = it.items) } }
        }
    }

    fun clearChat() {
        set { copy(chatPeer = null, chatMessages = emptyList()) }
        // Leaving a chat reloads the conversation list and unread counts in the background.
        refreshSocial()
    }

    fun markNotificationsRead() {
        act(onFail = null) {
            repo.call { readNotifications() }
            // After marking as read, notifications are fetched again to take the server's new
            // unread count.
            repo.call { notifications() }.let { set { copy(notifications = it.items, unreadNotifications = it.unread) } }
        }
    }

    fun respondFriend(id: Int, accept: Boolean) {
        act(action) {
            repo.call { respondFriend(FriendRespondRequest(id, if (accept) "accept" else "decline")) }
            set { copy(toast = if (accept) "已添加好友" else "已忽略申请") }
            // Only the pending list is reloaded, and the profile only when one is open, since its
            // friendStatus may have changed.
            repo.call { pendingFriends() }.let { set { copy(pendingFriends = it.items) } }
            state.value.profileUser?.let { reloadProfile(it.id) }
        }
    }

    fun requestFriend(userId: Int) {
        userAction(userId, "好友申请已发送") { repo.call { requestFriend(FriendRequestBody(userId)) } }
    }

    fun removeFriend(userId: Int) {
        userAction(userId, "已删除好友") { repo.call { removeFriend(UserActionRequest(userId)) } }
    }

    fun blockUser(userId: Int) {
        userAction(userId, "已拉黑") { repo.call { blockUser(UserActionRequest(userId)) } }
    }

    fun unblockUser(userId: Int) {
        userAction(userId, "已解除拉黑") { repo.call { unblockUser(UserActionRequest(userId)) } }
    }

    // After a friend or block change the page and the block list are read again.
    private fun userAction(userId: Int, done: String, call: suspend () -> Any) {
        act(action) {
            // If call throws, the steps after it do not run and the toast shows the error instead
            // of done.
            call()
            set { copy(toast = done) }
            reloadProfile(userId)
            repo.call { blockedUsers() }.let { set { copy(blockedUsers = it.items) } }
        }
    }

    fun loadUserProfile(id: Int) {
        // A profile for a different id is dropped at once, so the page does not show the previous
        // user while loading. The same id is kept.
        set { copy(profileUser = profileUser?.takeIf { it.id == id }) }
        act { reloadProfile(id) }
    }

    private suspend fun reloadProfile(id: Int) {
        repo.call { userProfile(id) }.let { set { copy(profileUser = it) } }
    }

    // ── Points, quiz, rank, relations ──

    fun loadPoints(page: Int) {
        act({ copy(pointsLoading = it) }) { repo.call { points(page) }.let { set { copy(points = it) } } }
    }

    fun signin() {
        act(action) {
            val r = repo.call { signin() }
            val p = repo.call { points(1) }
            // After signing in, points are read again from page 1, whichever page was shown
            // before.
            set { copy(points = p, toast = r.message.ifBlank { "签到成功，获得 ${r.awarded} 积分" }) }
        }
    }

    fun loadQuiz() {
        act { repo.call { quiz() }.let { set { copy(quiz = it) } } }
    }

    fun submitQuiz(questionId: Int, answer: String) {
        act(action) {
            val r = repo.call { submitQuiz(QuizAnswerRequest(questionId, answer)) }
            val q = repo.call { quiz() }
            // The result and the next question arrive together, so the result dialog is shown over
            // the new question.
            set { copy(quizResult = r, quiz = q) }
        }
    }

    fun clearQuizResult() = set { copy(quizResult = null) }

    fun loadRank(board: String, province: String) {
        act({ copy(rankLoading = it) }) { repo.call { rank(board, province) }.let { set { copy(rank = it) } } }
    }

    fun loadRelations() {
        act({ copy(relationsLoading = it) }) { reloadRelations() }
    }

    private suspend fun reloadRelations() {
        repo.call { relations() }.let { set { copy(relations = it) } }
    }

    fun requestRelation(username: String, type: String) {
        // The other user is addressed by username, not id.
        relationAction("申请已发送，等待对方确认") { requestRelation(RelationRequestBody(username, type)) }
    }

    fun respondRelation(id: Int, accept: Boolean) {
        relationAction(if (accept) "已接受" else "已拒绝") { respondRelation(RelationRespondRequest(id, if (accept) "accept" else "decline")) }
    }

    // There is no cancel endpoint: a pending request is withdrawn through relations/remove.
    fun cancelRelation(id: Int) {
        relationAction("已撤回申请") { removeRelation(RelationRemoveRequest(id)) }
    }

    fun removeRelation(id: Int) {
        relationAction("已解除关系") { removeRelation(RelationRemoveRequest(id)) }
    }

    /**
     * Takes the ApiService call itself so repo.call unwraps its SimpleResult. A blank server
     * message falls back to done, and relations are reloaded after every change.
     */
    private fun relationAction(done: String, call: suspend ApiService.() -> ApiEnvelope<SimpleResult>) {
        act(action) {
            val r = repo.call(call)
            set { copy(toast = r.message.ifBlank { done }) }
            reloadRelations()
        }
    }

    // ── VIP and game ──

    fun loadVip() {
        act({ copy(vipLoading = it) }) { repo.call { vip() }.let { set { copy(vip = it) } } }
    }

    fun redeemVip(code: String) {
        act({ copy(vipSubmitting = it) }) {
            val r = repo.call { vipRedeem(mapOf("code" to code)) }
            val v = repo.call { vip() }
            val u = repo.call { me() }
            // The old exchange code is cleared. The toast names the redeemed plan when the server
            // gives a name.
            set { copy(vip = v, user = u, vipCode = null, toast = if (r.name.isBlank()) "兑换成功" else "兑换成功：${r.name}") }
        }
    }

    fun exchangeVip(days: Int) {
        act({ copy(vipSubmitting = it) }) {
            val r = repo.call { vipExchange(mapOf("days" to days)) }
            val v = repo.call { vip() }
            // The generated code is kept in vipCode so the screen can show it.
            set { copy(vip = v, vipCode = r.code, toast = "兑换码已生成") }
        }
    }

    fun loadGame() {
        act({ copy(gameLoading = it) }) { repo.call { game() }.let { set { copy(game = it) } } }
    }

    fun playGame(choice: String, bet: Int) {
        act(action) {
            val r = repo.call { gamePlay(GamePlayRequest(choice, bet)) }
            val g = repo.call { game() }
            // The last round's result and the new game state are set together. A blank message
            // falls back to a win or miss text using r.payout.
            set { copy(gameLast = r, game = g, toast = r.message.ifBlank { if (r.win) "猜中了，赢得 ${r.payout} 积分" else "没猜中" }) }
        }
    }

    // The player's video with its episode list, both from the server.
    fun loadEpisodes(videoId: Int) {
        // Uses the same loading flag and error field as loadDetail, so the player shows the same
        // spinner and error page.
        act({ copy(detailLoading = it) }, { copy(error = it) }) {
            set { copy(error = null) }
            val v = repo.call { detail(videoId) }
            val e = repo.call { episodes(videoId) }
            // The separate episode list replaces the detail's episodes; v.copy keeps all other
            // fields.
            set { copy(detail = v.copy(episodes = e)) }
        }
    }

    // The parser lines to fall back through, in order; parser mode "off" gives none.
    fun resolveServers(): List<String> =
        state.value.config?.player?.let { if (it.parserMode == "off") emptyList() else it.parserUrls }.orEmpty()

    // The URL to play: the stream (mp4 or HLS) or, for an iframe episode, its web page, resolved
    // against the site address when relative.
    fun loadStream(episode: com.selmetec.app.data.EpisodeDto): String {
        // An iframe episode plays its web page path; every other play type uses streamUrl.
        val url = if (episode.playType == "iframe") episode.webPlayPath else episode.streamUrl
        // URI.resolve returns an absolute URL unchanged and resolves a relative one against the
        // base. With a base ending in /video/, "play/1.m3u8" becomes that host's
        // /video/play/1.m3u8, while a path starting with / replaces the base path. If parsing
        // throws, the raw url is returned.
        return runCatching { java.net.URI(state.value.baseUrl).resolve(url).toString() }.getOrDefault(url)
    }

    // player
}

// Puts a vote's new counts on the comment with that id, top-level or reply.
private fun List<CommentDto>.voted(id: Int, r: VoteResult): List<CommentDto> = map {
    // The match is searched depth first through replies. A matching comment's own replies are not
    // searched further.
    if (it.id == id) it.copy(likeCount = r.likeCount, dislikeCount = r.dislikeCount, myVote = r.myVote)
    else it.copy(replies = it.replies.voted(id, r))
}
