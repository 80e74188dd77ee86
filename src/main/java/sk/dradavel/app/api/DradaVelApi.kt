/*
 * Declares the app's HTTP calls as a Retrofit interface of suspend functions, each hitting a PHP
 * script relative to one base URL and letting Gson turn the JSON reply into a typed response or a
 * loose map. Many scripts serve several operations, picked by an "action" value with a default in
 * each signature, sent as a query parameter, a form field or not at all. Bodies go out either as
 * JSON maps or as url-encoded form fields. The companion's create builds the one client all calls
 * share: it handles cookies and rejects any successful reply that is not JSON before Gson sees it.
 */
package sk.dradavel.app.api

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.IOException
import java.nio.charset.Charset

/**
 * Obtain an instance only through create, since every call relies on that client's interceptors.
 * Where a defaulted action comes before a parameter with no default, callers must pass the later
 * argument by name.
 */
interface DradaVelApi {

    // --- Auth ---
    @POST("api_register.php")
    suspend fun register(@Body body: Map<String, String>): LoginResponse

    /**
     * register and login post a JSON map and decode into the same LoginResponse type.
     */
    @POST("api_login.php")
    suspend fun login(@Body body: Map<String, String>): LoginResponse

    // --- Dashboard ---
    @GET("api_dashboard.php")
    suspend fun getDashboardData(): DashboardResponse

    // --- Training (recent, 6 by default) ---
    @GET("api_training.php")
    suspend fun getRecentTrainings(
        @Query("action") action: String = "get_recent_trainings",
        @Query("limit") limit: Int = 6
    ): RecentTrainingsResponse

    // --- Training metadata (get_metadata) ---
    @GET("api_training.php")
    suspend fun getTrainingMetadata(
        @Query("action") action: String = "get_metadata"
    ): TrainingMetadataResponse

    @POST("api_training.php")
    suspend fun logTraining(@Body body: Map<String, @JvmSuppressWildcards Any>): LogTrainingResponse

    // --- Training history ---
    @GET("api_training_history.php")
    suspend fun getTrainingHistory(): TrainingHistoryResponse

    // --- Profile ---
    @GET("api_profile.php")
    suspend fun getProfile(
        @Query("action") action: String = "get_profile"
    ): ProfileResponse

    /**
     * updateProfile and setAvatar post to the same script with the same response type and differ
     * only in the body map the caller builds.
     */
    @POST("api_profile.php")
    suspend fun updateProfile(@Body body: Map<String, @JvmSuppressWildcards Any>): ProfileUpdateResponse

    // --- Password reset ---
    @POST("api_login.php")
    suspend fun resetPassword(@Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, @JvmSuppressWildcards Any>

    // --- Notifications ---
    @GET("api_notifications.php")
    suspend fun getNotifications(
        @Query("action") action: String = "get_notifications",
        @Query("limit") limit: Int = 50,
        @Query("unread_only") unreadOnly: Boolean = false
    ): UserNotificationsResponse

    /**
     * The id goes in the form body, while the action stays in the query string.
     */
    @FormUrlEncoded
    @POST("api_notifications.php")
    suspend fun markNotificationRead(@Field("id") id: Int, @Query("action") action: String = "mark_read"): Map<String, @JvmSuppressWildcards Any>

    /**
     * Sends neither a body map nor form fields, so the action query alone selects the operation.
     */
    @POST("api_notifications.php")
    suspend fun markAllNotificationsRead(@Query("action") action: String = "mark_all_read"): Map<String, @JvmSuppressWildcards Any>

    /**
     * Reads the settings that updateNotificationSettings writes through the same script.
     */
    @GET("api_notifications.php")
    suspend fun getNotificationSettings(
        @Query("action") action: String = "get_settings"
    ): NotificationSettingsResponse

    /**
     * action is declared before body, so a call that passes only the map must name it, as in
     * updateNotificationSettings(body = map). The same holds for the plan calls below.
     */
    @POST("api_notifications.php")
    suspend fun updateNotificationSettings(@Query("action") action: String = "update_settings", @Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, @JvmSuppressWildcards Any>

    // --- Plan ---
    @GET("api_plan.php")
    suspend fun getPlan(): PlanResponse

    /**
     * The plan calls share api_plan.php and are told apart only by their default action values.
     */
    @POST("api_plan.php")
    suspend fun addPlanItem(@Query("action") action: String = "add_plan_item", @Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, @JvmSuppressWildcards Any>

    @POST("api_plan.php")
    suspend fun updatePlanItem(@Query("action") action: String = "update_plan_item", @Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, @JvmSuppressWildcards Any>

    @POST("api_plan.php")
    suspend fun deletePlanItem(@Query("action") action: String = "delete_plan_item", @Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, @JvmSuppressWildcards Any>

    @POST("api_plan.php")
    suspend fun addCustomExercise(@Query("action") action: String = "add_custom_exercise", @Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, @JvmSuppressWildcards Any>

    @FormUrlEncoded
    @POST("complete_plan_day.php")
    suspend fun completePlanDay(@Field("day_of_week") dayOfWeek: Int, @Field("date") date: String? = null): Map<String, @JvmSuppressWildcards Any>

    // --- Custom body parts ---
    @FormUrlEncoded
    @POST("add_custom_body_part.php")
    suspend fun addCustomBodyPart(@Field("name") name: String): Map<String, @JvmSuppressWildcards Any>

    // --- Health ---
    @GET("api_health.php")
    suspend fun getHealthData(
        @Query("action") action: String = "get_health"
    ): HealthDataResponse

    /**
     * Update and delete post to the same script with no action query, so only the contents of the
     * body map separate them.
     */
    @POST("api_health.php")
    suspend fun updateHealthData(@Body body: Map<String, @JvmSuppressWildcards Any>): HealthUpdateResponse

    @POST("api_health.php")
    suspend fun deleteHealthLog(@Body body: Map<String, @JvmSuppressWildcards Any>): HealthUpdateResponse

    // --- Sleep ---
    @GET("api_sleep.php")
    suspend fun getSleepHistory(): SleepHistoryResponse

    // --- Calendar ---
    @GET("calendar_data.php")
    suspend fun getCalendarData(
        @Query("month") month: Int,
        @Query("year") year: Int
    ): CalendarDataResponse

    // --- Goals ---
    @GET("api_goals.php")
    suspend fun getGoals(
        @Query("action") action: String = "get_goals"
    ): GoalsResponse

    /**
     * Posts the goals as a JSON map; getGoals reads them back with action get_goals.
     */
    @POST("api_goals.php")
    suspend fun saveGoals(@Body body: Map<String, @JvmSuppressWildcards Any>): GoalsSaveResponse

    // --- Friends / Chat ---
    @GET("chat_api.php")
    suspend fun getFriends(
        @Query("action") action: String = "get_friends",
        @Query("include_status") includeStatus: Boolean = true
    ): FriendsResponse

    /**
     * The search text comes first, so searchUsers("ann") works by position while the action keeps
     * its default.
     */
    @GET("chat_api.php")
    suspend fun searchUsers(
        @Query("q") query: String,
        @Query("action") action: String = "search_users"
    ): SearchUsersResponse

    /**
     * The chat writes below send ids and text as form fields and the action as a query parameter.
     */
    @FormUrlEncoded
    @POST("chat_api.php")
    suspend fun sendFriendRequest(
        @Field("friend_id") friendId: Int,
        @Query("action") action: String = "send_friend_request"
    ): Map<String, @JvmSuppressWildcards Any>

    /**
     * Fetches the conversation with one friend, whose id is the same friend_id that sendMessage
     * posts to.
     */
    @GET("chat_api.php")
    suspend fun getMessages(
        @Query("friend_id") friendId: Int,
        @Query("action") action: String = "get_messages"
    ): MessagesResponse

    /**
     * The action name speaks of user status, but the result is decoded as FriendPresenceResponse.
     */
    @GET("chat_api.php")
    suspend fun getFriendPresence(
        @Query("friend_id") friendId: Int,
        @Query("action") action: String = "get_user_status"
    ): FriendPresenceResponse

    /**
     * Both the friend id and the message text are url-encoded form fields.
     */
    @FormUrlEncoded
    @POST("chat_api.php")
    suspend fun sendMessage(
        @Field("friend_id") friendId: Int,
        @Field("message") message: String,
        @Query("action") action: String = "send_message"
    ): SendMessageResponse

    /**
     * deleteChat, blockUser and reportUser each return an untyped map rather than a response
     * class.
     */
    @FormUrlEncoded
    @POST("chat_api.php")
    suspend fun deleteChat(
        @Field("friend_id") friendId: Int,
        @Query("action") action: String = "delete_chat"
    ): Map<String, @JvmSuppressWildcards Any>

    @FormUrlEncoded
    @POST("chat_api.php")
    suspend fun blockUser(
        @Field("user_id") userId: Int,
        @Query("action") action: String = "block_user"
    ): Map<String, @JvmSuppressWildcards Any>

    /**
     * The reported user's id is posted as reported_user_id, and reason and note must both be
     * given, even if empty.
     */
    @FormUrlEncoded
    @POST("chat_api.php")
    suspend fun reportUser(
        @Field("reported_user_id") reportedUserId: Int,
        @Field("reason") reason: String,
        @Field("note") note: String,
        @Query("action") action: String = "report_user"
    ): Map<String, @JvmSuppressWildcards Any>

    // --- Blog ---
    @GET("api_blog.php")
    suspend fun getArticles(
        @Query("category_id") categoryId: Int? = null,
        @Query("tag_id") tagId: Int? = null,
        @Query("page") page: Int? = null,
        @Query("action") action: String = "get_articles"
    ): BlogArticlesResponse

    /**
     * The detail decodes straight into BlogArticleDetail, with no wrapper object around it.
     */
    @GET("api_blog.php")
    suspend fun getArticleDetail(
        @Query("article_id") articleId: Int,
        @Query("action") action: String = "get_article_detail"
    ): BlogArticleDetail

    /**
     * Fetches the blog state with action get_blog_state.
     */
    @GET("api_blog.php")
    suspend fun getBlogState(
        @Query("action") action: String = "get_blog_state"
    ): BlogStateResponse

    /**
     * Posts the rating as a form field and decodes the reply into BlogRateResponse.
     */
    @FormUrlEncoded
    @POST("api_blog.php")
    suspend fun rateArticle(
        @Field("article_id") articleId: Int,
        @Field("rating") rating: Int,
        @Query("action") action: String = "rate_article"
    ): BlogRateResponse

    /**
     * Posts a comment on an article and returns an untyped map.
     */
    @FormUrlEncoded
    @POST("api_blog.php")
    suspend fun addBlogComment(
        @Field("article_id") articleId: Int,
        @Field("comment") comment: String,
        @Query("action") action: String = "add_comment"
    ): Map<String, @JvmSuppressWildcards Any>

    // Foods / meal plan
    @GET("foods_api.php")
    suspend fun getFoodTemplates(
        @Query("action") action: String = "get_templates"
    ): FoodTemplatesResponse

    /**
     * date has no default and follows the defaulted action, so it must be named, as in
     * getFoodState(date = "…"). searchFoodCatalog has the same shape.
     */
    @GET("foods_api.php")
    suspend fun getFoodState(
        @Query("action") action: String = "get_state",
        @Query("date") date: String
    ): FoodResponse

    /**
     * Sends the search text in a query parameter named query.
     */
    @GET("foods_api.php")
    suspend fun searchFoodCatalog(
        @Query("action") action: String = "search_catalog",
        @Query("query") query: String
    ): FoodSearchResponse

    /**
     * Most food writes return the full FoodResponse state. saveFoodTemplate returns
     * FoodTemplatesResponse instead.
     */
    @POST("foods_api.php")
    suspend fun savePlanItem(
        @Query("action") action: String = "save_plan_item",
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): FoodResponse

    @POST("foods_api.php")
    suspend fun saveCustomFood(
        @Query("action") action: String = "save_custom_food",
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): FoodResponse

    @POST("foods_api.php")
    suspend fun deleteCustomFood(
        @Query("action") action: String = "delete_custom_food",
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): FoodResponse

    /**
     * Unlike the other food writes, this one decodes into the templates response.
     */
    @POST("foods_api.php")
    suspend fun saveFoodTemplate(
        @Query("action") action: String = "save_template",
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): FoodTemplatesResponse

    @POST("foods_api.php")
    suspend fun applyFoodTemplate(
        @Query("action") action: String = "apply_template",
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): FoodResponse

    @POST("foods_api.php")
    suspend fun removePlanItem(
        @Query("action") action: String = "remove_plan_item",
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): FoodResponse

    // --- Avatar ---
    @POST("api_profile.php")
    suspend fun setAvatar(@Body body: Map<String, @JvmSuppressWildcards Any>): ProfileUpdateResponse

    // --- User status ---
    @GET("api_user_status.php")
    suspend fun getUserStatus(
        @Query("year") year: String? = null,
        @Query("month") month: String? = null,
        @Query("include_gym") includeGym: String? = null
    ): UserStatusResponse

    // --- Steps ---
    @GET("api_steps.php")
    suspend fun getStepsHistory(): StepsHistoryResponse

    /**
     * Reads the steps entry for the given date.
     */
    @GET("steps_log.php")
    suspend fun getStepsLog(@Query("date") date: String): StepsLogResponse

    /**
     * Here the action is a form field rather than a query parameter, and it comes first, so
     * stepCount and date must be passed by name.
     */
    @FormUrlEncoded
    @POST("steps_log.php")
    suspend fun setStepsLog(
        @Field("action") action: String = "set",
        @Field("step_count") stepCount: Int,
        @Field("date") date: String
    ): StepsLogResponse

    // --- Sleep log (daily) ---
    @GET("sleep_log.php")
    suspend fun getSleepLog(@Query("date") date: String): SleepLogResponse

    /**
     * Retrofit turns the Float into text with toString, so 7.5f is posted as "7.5".
     */
    @FormUrlEncoded
    @POST("sleep_log.php")
    suspend fun setSleepLog(
        @Field("action") action: String = "set",
        @Field("hours_slept") hoursSlept: Float,
        @Field("quality") quality: Int,
        @Field("date") date: String
    ): SleepLogResponse

    // --- Water ---
    @GET("water_intake.php")
    suspend fun getWaterIntake(@Query("date") date: String): WaterIntakeResponse

    /**
     * addWaterIntake posts a change (delta_ml), while setWaterIntake below posts an absolute total
     * (total_ml). Both use the same script and the same response type.
     */
    @FormUrlEncoded
    @POST("water_intake.php")
    suspend fun addWaterIntake(
        @Field("action") action: String = "add",
        @Field("delta_ml") deltaMl: Int,
        @Field("date") date: String
    ): WaterIntakeResponse

    @FormUrlEncoded
    @POST("water_intake.php")
    suspend fun setWaterIntake(
        @Field("action") action: String = "set",
        @Field("total_ml") totalMl: Int,
        @Field("date") date: String
    ): WaterIntakeResponse

    // --- Session test ---
    @GET("api_test_session.php")
    suspend fun testSession(): ResponseBody

    // --- Health data sync ---
    @POST("api_sync_health.php")
    suspend fun syncHealthData(@Body body: Map<String, @JvmSuppressWildcards Any>): SyncHealthResponse

    /**
     * Holds only the default base URL and the factory, create.
     */
    companion object {
        /**
         * Used only when the dradavel.base_url system property is not set.
         */
        private const val BASE_URL = "https://dradavel.example/"

        /**
         * The interceptor gets the application context rather than the caller's context. It is
         * added before the JSON check, which therefore runs inside it, and any exception from the
         * check passes back out through it.
         */
        fun create(context: Context): DradaVelApi {
            // Cookies are handled by CookieInterceptor; successful non-JSON responses are turned into errors.
            val client = OkHttpClient.Builder()
                .addInterceptor(CookieInterceptor(context.applicationContext))
                .addInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    // Only 2xx responses are checked. Error status codes pass through, and
                    // Retrofit's suspend calls raise them as HttpException.
                    if (response.isSuccessful) {
                        // A missing body or a missing Content-Type header yields null, which
                        // counts as non-JSON.
                        val contentType = response.body?.contentType()
                        // A substring test on the subtype: application/json and vnd.api+json pass,
                        // text/html fails. testSession, which returns a raw ResponseBody, is also
                        // rejected unless the reply is JSON.
                        if (contentType == null || !contentType.subtype.contains("json")) {
                            // Peek at body (without consuming it) to keep the error message concise
                            val peek = response.body?.source()?.let { src ->
                                src.request(Long.MAX_VALUE)
                                // request(Long.MAX_VALUE) pulls the whole body into the buffer,
                                // and reading a clone leaves that buffer intact. The text is
                                // decoded as UTF-8 whatever charset the header names.
                                src.buffer.clone().readString(Charset.forName("UTF-8"))
                            } ?: ""
                            // A 500-character HTML page gives its first 200 characters plus "...",
                            // 203 characters in all, while a 150-character body is kept whole.
                            val snippet = if (peek.length > 200) peek.take(200) + "..." else peek
                            // An IOException is thrown instead of handing the body to Gson, so the
                            // suspend call fails with this message rather than a parse error.
                            throw IOException("Server error (non-JSON): $snippet")
                        }
                    }
                    // Non-2xx responses and JSON responses are returned unchanged.
                    response
                }
                .build()
            // Retrofit requires the base URL to end in "/", and each relative path such as
            // api_login.php is resolved against it, including a URL supplied through the system
            // property.
            return Retrofit.Builder()
                .baseUrl(System.getProperty("dradavel.base_url") ?: BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DradaVelApi::class.java)
        }
    }
}
