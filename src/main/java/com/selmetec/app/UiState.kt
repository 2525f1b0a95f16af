/*
 * Holds one immutable snapshot of the app's screen state: the server base URL, loaded content,
 * social, points, rank, friends, security, VIP, game and avatar data, plus a loading flag per area
 * and one-off error and toast texts. Because it is a data class with only vals, a change means
 * building a new instance, typically with copy(), so an instance is never altered in place. Two
 * derived properties are recomputed from the stored fields on each read rather than stored.
 */
package com.selmetec.app

import com.selmetec.app.data.AvatarOption
import com.selmetec.app.data.BlockedUserDto
import com.selmetec.app.data.ChatMessageDto
import com.selmetec.app.data.ChatPeer
import com.selmetec.app.data.CommentDto
import com.selmetec.app.data.ConfigData
import com.selmetec.app.data.ConversationDto
import com.selmetec.app.data.DanmakuDetailDto
import com.selmetec.app.data.DanmakuDto
import com.selmetec.app.data.EggEvent
import com.selmetec.app.data.GameData
import com.selmetec.app.data.GamePlayResult
import com.selmetec.app.data.HomeData
import com.selmetec.app.data.NotificationDto
import com.selmetec.app.data.PendingFriendDto
import com.selmetec.app.data.PointsData
import com.selmetec.app.data.QuizData
import com.selmetec.app.data.QuizResult
import com.selmetec.app.data.RankData
import com.selmetec.app.data.RelationsData
import com.selmetec.app.data.SecurityData
import com.selmetec.app.data.UserDto
import com.selmetec.app.data.UserProfileDto
import com.selmetec.app.data.VideoDto
import com.selmetec.app.data.VipData

/**
 * Most fields default to empty, null, false or zero. The exceptions are loading, which starts true
 * while every other loading flag starts false, themeMode, which starts as "auto", and themeSlug,
 * which starts as "star".
 */
data class UiState(
    val baseUrl: String = "",
    val config: ConfigData? = null,
    val home: HomeData? = null,
    val user: UserDto? = null,
    val favorites: List<VideoDto> = emptyList(),
    val history: List<VideoDto> = emptyList(),
    val detail: VideoDto? = null,
    val searchResults: List<VideoDto> = emptyList(),
    val myVideos: List<VideoDto> = emptyList(),
    val loading: Boolean = true,
    val detailLoading: Boolean = false,
    val searchLoading: Boolean = false,
    val actionLoading: Boolean = false,
    val uploadLoading: Boolean = false,
    val themeMode: String = "auto",
    val themeSlug: String = "star",
    val error: String? = null,
    val toast: String? = null,
    // social
    val comments: List<CommentDto> = emptyList(),
    val danmaku: List<DanmakuDto> = emptyList(),
    val conversations: List<ConversationDto> = emptyList(),
    val chatPeer: ChatPeer? = null,
    val chatMessages: List<ChatMessageDto> = emptyList(),
    val notifications: List<NotificationDto> = emptyList(),
    val unreadMessages: Int = 0,
    val unreadNotifications: Int = 0,
    val socialLoading: Boolean = false,
    val pendingFriends: List<PendingFriendDto> = emptyList(),
    val danmakuDetail: DanmakuDetailDto? = null,
    val profileUser: UserProfileDto? = null,
    val blockedUsers: List<BlockedUserDto> = emptyList(),
    // points / quiz
    val points: PointsData? = null,
    val pointsLoading: Boolean = false,
    val quiz: QuizData? = null,
    val quizResult: QuizResult? = null,
    // rank
    val rank: RankData? = null,
    val rankLoading: Boolean = false,
    // friends
    val relations: RelationsData? = null,
    val relationsLoading: Boolean = false,
    // security / forgot password
    val security: SecurityData? = null,
    val egg: EggEvent? = null,
    val forgotQuestion: String = "",
    val forgotLoading: Boolean = false,
    val forgotChecked: Boolean = false,
    val resetDone: Boolean = false,
    // vip membership
    val vip: VipData? = null,
    val vipLoading: Boolean = false,
    val vipSubmitting: Boolean = false,
    val vipCode: String? = null,
    // mini game
    val game: GameData? = null,
    val gameLoading: Boolean = false,
    val gameLast: GamePlayResult? = null,
    // avatar options
    val avatars: List<AvatarOption> = emptyList(),
) {
    // Derived from user on each access, so it cannot disagree with the stored user. A copy that
    // sets user to null reads as logged out.
    val loggedIn: Boolean get() = user != null
    // Builds a new LinkedHashSet from favorites on every access, so each read costs one pass over
    // the list. It keeps first-seen order and drops repeated ids, so favorites with ids 3, 1, 3
    // give {3, 1}.
    val favoriteIds: Set<Int> get() = favorites.mapTo(LinkedHashSet()) { it.id }
}
