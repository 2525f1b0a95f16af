/*
 * Declares the HTTP endpoints that a Retrofit client turns into network calls. Each one is a
 * suspend function, so it must be called from a coroutine. Every method targets a path under
 * api/v1 and returns its decoded body wrapped in ApiEnvelope, so callers check ok and error before
 * reading data. Reads use GET with query or path values. Writes use POST with a request object as
 * the body or, for profile and publish, multipart parts.
 */
package com.selmetec.app.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @GET("api/v1/health")
    suspend fun health(): ApiEnvelope<HealthData>

    @GET("api/v1/config")
    suspend fun config(): ApiEnvelope<ConfigData>

    @GET("api/v1/home")
    suspend fun home(): ApiEnvelope<HomeData>

    @GET("api/v1/categories")
    suspend fun categories(): ApiEnvelope<List<CategoryDto>>

    /**
     * Called with no arguments, this requests page 1 with 24 items sorted by latest. A null
     * category is left out of the query string by Retrofit rather than sent empty.
     */
    @GET("api/v1/videos")
    suspend fun videos(
        @Query("category") category: String? = null,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 24,
        @Query("sort") sort: String = "latest"
    ): ApiEnvelope<List<VideoDto>>

    /**
     * The id fills the {id} path segment, so detail(42) requests api/v1/videos/42.
     */
    @GET("api/v1/videos/{id}")
    suspend fun detail(@Path("id") id: Int): ApiEnvelope<VideoDto>

    @GET("api/v1/videos/{id}/episodes")
    suspend fun episodes(@Path("id") id: Int): ApiEnvelope<List<EpisodeDto>>

    /**
     * query is required and only page has a default, so search("x") fetches page 1.
     */
    @GET("api/v1/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("page") page: Int = 1
    ): ApiEnvelope<List<VideoDto>>

    @POST("api/v1/auth/register")
    suspend fun register(@Body request: RegisterRequest): ApiEnvelope<AuthData>

    @POST("api/v1/auth/login")
    suspend fun login(@Body request: LoginRequest): ApiEnvelope<AuthData>

    @POST("api/v1/history")
    suspend fun saveHistory(@Body request: HistoryRequest): ApiEnvelope<HistoryResult>

    @POST("api/v1/favorites")
    suspend fun toggleFavorite(@Body request: FavoriteRequest): ApiEnvelope<FavoriteResult>

    @GET("api/v1/me")
    suspend fun me(): ApiEnvelope<UserDto>

    /**
     * A POST with no body; the keys of the returned map are left to the server.
     */
    @POST("api/v1/auth/logout")
    suspend fun logout(): ApiEnvelope<Map<String, Boolean>>

    @GET("api/v1/notifications")
    suspend fun notifications(): ApiEnvelope<NotificationsData>

    @GET("api/v1/favorites")
    suspend fun favorites(): ApiEnvelope<List<VideoDto>>

    @GET("api/v1/history")
    suspend fun history(): ApiEnvelope<List<VideoDto>>

    @GET("api/v1/me/security")
    suspend fun security(): ApiEnvelope<SecurityData>

    /**
     * avatar is the only optional part; when it is null Retrofit skips it and sends just bio and
     * avatar_builtin. Because the avatar part is unnamed, the MultipartBody.Part must already
     * carry its own form name and file name.
     */
    @Multipart
    @POST("api/v1/me/profile")
    suspend fun updateProfile(
        @Part avatar: MultipartBody.Part?,
        @Part("bio") bio: RequestBody,
        @Part("avatar_builtin") avatarBuiltin: RequestBody
    ): ApiEnvelope<UserDto>

    @GET("api/v1/me/avatars")
    suspend fun avatars(): ApiEnvelope<AvatarData>

    /**
     * Sends five parts in one request. cover and video are non-null, so a file must be supplied
     * for both, while the text fields travel as named RequestBody parts.
     */
    @Multipart
    @POST("api/v1/me/videos")
    suspend fun publish(
        @Part("title") title: RequestBody,
        @Part("category_id") categoryId: RequestBody,
        @Part("description") description: RequestBody,
        @Part cover: MultipartBody.Part,
        @Part video: MultipartBody.Part
    ): ApiEnvelope<PublishResult>

    /**
     * Called with no arguments, this requests board=watch and still sends province with an empty
     * value, since Retrofit drops only null query values.
     */
    @GET("api/v1/rank")
    suspend fun rank(
        @Query("board") board: String = "watch",
        @Query("province") province: String = ""
    ): ApiEnvelope<RankData>

    @GET("api/v1/me/videos")
    suspend fun myVideos(): ApiEnvelope<List<VideoDto>>

    @GET("api/v1/me/points")
    suspend fun points(@Query("page") page: Int = 1): ApiEnvelope<PointsData>

    @GET("api/v1/vip")
    suspend fun vip(): ApiEnvelope<VipData>

    @POST("api/v1/videos/{id}/unlock")
    suspend fun unlock(@Path("id") id: Int): ApiEnvelope<UnlockResult>

    @GET("api/v1/blocks")
    suspend fun blockedUsers(): ApiEnvelope<BlockedUsersData>

    @POST("api/v1/unblock")
    suspend fun unblockUser(@Body body: UserActionRequest): ApiEnvelope<Map<String, Boolean>>

    @POST("api/v1/block")
    suspend fun blockUser(@Body body: UserActionRequest): ApiEnvelope<Map<String, Boolean>>

    /**
     * The map itself is the request body, so its keys become the field names the server receives,
     * encoded by the converter configured on the Retrofit instance.
     */
    @POST("api/v1/vip/redeem")
    suspend fun vipRedeem(@Body body: Map<String, String>): ApiEnvelope<VipRedeemResult>

    /**
     * Like vipRedeem, the map keys become body field names, but the values here are integers
     * rather than strings.
     */
    @POST("api/v1/vip/exchange")
    suspend fun vipExchange(@Body body: Map<String, Int>): ApiEnvelope<VipExchangeResult>

    /**
     * episode_no defaults to 0 here but to 1 in danmaku, so calls that omit it send different
     * values. sort defaults to hot, whereas videos defaults to latest.
     */
    @GET("api/v1/videos/{id}/comments")
    suspend fun comments(
        @Path("id") id: Int,
        @Query("episode_no") episodeNo: Int = 0,
        @Query("sort") sort: String = "hot"
    ): ApiEnvelope<CommentListData>

    /**
     * The path id is a comment id, not a video id, unlike createComment, which posts under the
     * video's path.
     */
    @POST("api/v1/comments/{id}/vote")
    suspend fun voteComment(
        @Path("id") id: Int,
        @Body body: VoteRequest
    ): ApiEnvelope<VoteResult>

    @POST("api/v1/videos/{id}/comments")
    suspend fun createComment(
        @Path("id") id: Int,
        @Body body: CreateCommentRequest
    ): ApiEnvelope<CommentCreated>

    @GET("api/v1/videos/{id}/danmaku")
    suspend fun danmaku(
        @Path("id") id: Int,
        @Query("episode_no") episodeNo: Int = 1
    ): ApiEnvelope<DanmakuListData>

    @POST("api/v1/videos/{id}/danmaku")
    suspend fun sendDanmaku(
        @Path("id") id: Int,
        @Body body: SendDanmakuRequest
    ): ApiEnvelope<DanmakuDto>

    /**
     * The id is a danmaku id, and the vote is sent with the same VoteRequest body used for
     * comments.
     */
    @POST("api/v1/danmaku/{id}/vote")
    suspend fun voteDanmaku(
        @Path("id") id: Int,
        @Body body: VoteRequest
    ): ApiEnvelope<VoteResult>

    @POST("api/v1/me/points/signin")
    suspend fun signin(): ApiEnvelope<SigninResult>

    @GET("api/v1/messages")
    suspend fun conversations(): ApiEnvelope<ConversationsData>

    @GET("api/v1/messages/{id}")
    suspend fun chatThread(@Path("id") id: Int): ApiEnvelope<ChatThreadData>

    @POST("api/v1/messages/send")
    suspend fun sendMessage(@Body body: SendMessageRequest): ApiEnvelope<ChatMessageDto>

    @POST("api/v1/me/security")
    suspend fun saveSecurity(@Body body: SecuritySaveRequest): ApiEnvelope<SimpleResult>

    /**
     * identity travels in the query string, so Retrofit URL-encodes it and it appears in the
     * request URL rather than in a body.
     */
    @GET("api/v1/auth/security-question")
    suspend fun securityQuestion(@Query("identity") identity: String): ApiEnvelope<SecurityQuestionData>

    @POST("api/v1/auth/reset-password")
    suspend fun resetPassword(@Body body: ResetPasswordRequest): ApiEnvelope<ResetResult>

    @GET("api/v1/relations")
    suspend fun relations(): ApiEnvelope<RelationsData>

    /**
     * This friend request returns an integer map, while the relation request below returns a
     * SimpleResult.
     */
    @POST("api/v1/friends/request")
    suspend fun requestFriend(@Body body: FriendRequestBody): ApiEnvelope<Map<String, Int>>

    @POST("api/v1/relations/request")
    suspend fun requestRelation(@Body body: RelationRequestBody): ApiEnvelope<SimpleResult>

    @POST("api/v1/relations/respond")
    suspend fun respondRelation(@Body body: RelationRespondRequest): ApiEnvelope<SimpleResult>

    @POST("api/v1/relations/remove")
    suspend fun removeRelation(@Body body: RelationRemoveRequest): ApiEnvelope<SimpleResult>

    @GET("api/v1/users/{id}")
    suspend fun userProfile(@Path("id") id: Int): ApiEnvelope<UserProfileDto>

    @GET("api/v1/friends/pending")
    suspend fun pendingFriends(): ApiEnvelope<PendingFriendsData>

    @POST("api/v1/friends/respond")
    suspend fun respondFriend(@Body body: FriendRespondRequest): ApiEnvelope<Map<String, Boolean>>

    @POST("api/v1/friends/remove")
    suspend fun removeFriend(@Body body: UserActionRequest): ApiEnvelope<Map<String, Boolean>>

    @GET("api/v1/game")
    suspend fun game(): ApiEnvelope<GameData>

    @POST("api/v1/game/play")
    suspend fun gamePlay(@Body body: GamePlayRequest): ApiEnvelope<GamePlayResult>

    @GET("api/v1/videos/{id}/egg")
    suspend fun egg(@Path("id") id: Int): ApiEnvelope<EggData>

    /**
     * A POST carrying a HeartbeatRequest body; the reply is a map of integer values.
     */
    @POST("api/v1/watch/heartbeat")
    suspend fun heartbeat(@Body body: HeartbeatRequest): ApiEnvelope<Map<String, Int>>

    @GET("api/v1/quiz")
    suspend fun quiz(): ApiEnvelope<QuizData>

    @POST("api/v1/quiz")
    suspend fun submitQuiz(@Body body: QuizAnswerRequest): ApiEnvelope<QuizResult>

    /**
     * A POST with no body; the reply is a map of integer values.
     */
    @POST("api/v1/notifications/read")
    suspend fun readNotifications(): ApiEnvelope<Map<String, Int>>

    /**
     * The path id here and in replyDanmaku identifies a single danmaku, not the video it belongs
     * to.
     */
    @GET("api/v1/danmaku/{id}")
    suspend fun danmakuInfo(@Path("id") id: Int): ApiEnvelope<DanmakuDetailDto>

    @POST("api/v1/danmaku/{id}/reply")
    suspend fun replyDanmaku(
        @Path("id") id: Int,
        @Body body: DanmakuReplyRequest
    ): ApiEnvelope<DanmakuReplyDto>

    /**
     * Unlike egg, which takes a video id in the path, claiming sends everything it needs in the
     * EggClaimRequest body.
     */
    @POST("api/v1/egg/claim")
    suspend fun claimEgg(@Body body: EggClaimRequest): ApiEnvelope<ClaimResult>
}
