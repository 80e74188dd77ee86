// Stands in for the app's PHP backend (which can't be had here): a small in-memory HTTP server
// that answers the paths, actions and fields that the app sends. Not part of the app.
package sk.dradavel.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class User(
    val id: Int, var username: String, var email: String, var password: String, var gender: String
) {
    var loyaltyPoints = 0
    var avatarUrl: String? = null
    var age: Int? = null
    var height: Float? = null
    var lastSeen = 0L

    fun json() = mapOf(
        "id" to id, "username" to username, "email" to email, "avatar_url" to avatarUrl,
        "loyalty_points" to loyaltyPoints, "age" to age, "height" to height, "gender" to gender
    )
}

/** One request: its path, method, merged query and body parameters, and the session's user. */
class Call(val path: String, val method: String, val params: Map<String, Any?>, val user: User?) {
    fun str(key: String) = params[key]?.let { if (it is Double && it % 1.0 == 0.0) it.toLong().toString() else it.toString() }?.trim()
    fun int(key: String) = str(key)?.toDoubleOrNull()?.toInt()
    fun float(key: String) = str(key)?.toDoubleOrNull()?.toFloat()
    val action get() = str("action") ?: ""
}

class Backend {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    val users = mutableListOf<User>()
    private val sessions = ConcurrentHashMap<String, User>()
    /** Dated body measurements per user id, oldest first. */
    val health = mutableMapOf<Int, MutableList<MutableMap<String, Any?>>>()
    val goals = mutableMapOf<Int, Map<String, Any?>>()
    /** Logged workouts, each with user_id and the fields the app sent. */
    val workouts = mutableListOf<MutableMap<String, Any?>>()
    /** Per user id and date: steps, water intakes (ml) and sleep (hours, quality). */
    val steps = mutableMapOf<Int, MutableMap<String, Int>>()
    val water = mutableMapOf<Int, MutableMap<String, Int>>()
    val sleep = mutableMapOf<Int, MutableMap<String, Pair<Float, Int>>>()
    /** Friend requests as (from, to) user ids: both directions make a friendship. */
    val friendRequests = mutableSetOf<Pair<Int, Int>>()
    val messages = mutableListOf<MutableMap<String, Any?>>()
    val notifications = mutableListOf<MutableMap<String, Any?>>()
    /** Blocks as (blocker, blocked) user ids, and the reports that users sent. */
    val blocks = mutableSetOf<Pair<Int, Int>>()
    val reports = mutableListOf<Map<String, Any?>>()
    private val reportReasons = setOf("spam", "harassment", "inappropriate", "fake", "other")
    val planItems = mutableListOf<MutableMap<String, Any?>>()
    val customExercises = mutableListOf<Map<String, Any?>>()
    val customFoods = mutableListOf<MutableMap<String, Any?>>()
    /** Logged food items, each with user_id, date and meal_type. */
    val foodItems = mutableListOf<MutableMap<String, Any?>>()
    val foodTemplates = mutableListOf<MutableMap<String, Any?>>()
    /** Article ratings by (user id, article id), the comments, and notification settings per user. */
    val ratings = mutableMapOf<Pair<Int, Int>, Int>()
    val comments = mutableListOf<Map<String, Any?>>()
    val notificationSettings = mutableMapOf<Int, MutableMap<String, Boolean>>()
    private val settingKeys = listOf("water_reminder", "missing_training", "new_message", "weight_change", "goal_achievement")
    /** This server's own address, for the absolute avatar URLs. */
    private var baseUrl = ""
    /** Plan days marked done, as (user id, date). */
    val doneDays = mutableSetOf<Pair<Int, String>>()
    private var nextId = 1

    /** Fixed content that the app can't create (data.json beside this folder's sources). */
    @Suppress("UNCHECKED_CAST")
    private val data = Gson().fromJson(File("stubs/data.json").readText(), Map::class.java) as Map<String, List<Map<String, Any?>>>
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    private fun today() = LocalDate.now().toString()

    private val fitnessGoals = setOf("weight_loss", "muscle_gain", "muscle_maintenance", "endurance", "flexibility", "general_fitness")
    private val trainingTypes = setOf("strength", "cardio", "combined")

    private fun fail(error: String, vararg extra: Pair<String, Any?>) = mapOf("success" to false, "error" to error) + extra
    private fun ok(vararg fields: Pair<String, Any?>) = mapOf("success" to true) + fields
    private val loggedOut = fail("Nie ste prihlásený", "logged_in" to false)

    fun handle(call: Call): Any = synchronized(this) {
        call.user?.lastSeen = System.currentTimeMillis()
        when (call.path) {
            "api_register.php" -> register(call)
            "api_login.php" -> if (call.action == "reset_password") resetPassword(call) else login(call)
            else -> {
                val user = call.user ?: return@synchronized loggedOut
                when (call.path) {
                    "api_health.php" -> health(call, user)
                    "api_goals.php" -> goals(call, user)
                    "api_dashboard.php" -> dashboard(user)
                    "chat_api.php" -> chat(call, user)
                    "api_blog.php" -> blog(call, user)
                    "api_notifications.php" -> notificationsCall(call, user)
                    "api_plan.php" -> plan(call, user)
                    "api_profile.php" -> profile(call, user)
                    "complete_plan_day.php" -> completeDay(call, user)
                    "foods_api.php" -> foods(call, user)
                    "steps_log.php" -> stepsLog(call, user)
                    "water_intake.php" -> waterIntake(call, user)
                    "sleep_log.php" -> sleepLog(call, user)
                    "api_training.php" -> training(call, user)
                    "api_training_history.php" -> trainingHistory(user)
                    "api_user_status.php" -> userStatus(call, user)
                    "calendar_data.php" -> calendar(call, user)
                    "api_steps.php" -> ok("history" to lastWeek().map { mapOf("date" to it, "step_count" to (steps[user.id]?.get(it) ?: 0)) })
                    "api_sleep.php" -> ok("history" to lastWeek().mapNotNull { d -> sleep[user.id]?.get(d)?.let { mapOf("date" to d, "hours_slept" to it.first, "quality" to it.second) } })
                    else -> fail("Neznáma požiadavka")
                }
            }
        }
    }

    private fun newSession(user: User): String = UUID.randomUUID().toString().replace("-", "").also { sessions[it] = user }

    private fun register(call: Call): Any {
        val username = call.str("username").orEmpty()
        val email = call.str("email").orEmpty()
        val password = call.str("password").orEmpty()
        val gender = call.str("gender").orEmpty()
        if (username.isEmpty() || email.isEmpty() || password.isEmpty() || gender.isEmpty()) return fail("Vyplňte všetky polia")
        if (users.any { it.username.equals(username, true) }) return fail("Používateľské meno je obsadené")
        if (users.any { it.email.equals(email, true) }) return fail("E-mail je už registrovaný")
        val user = User(nextId++, username, email, password, gender)
        users += user
        return ok("user" to user.json(), "session_id" to newSession(user))
    }

    private fun login(call: Call): Any {
        val user = users.find { it.username == call.str("username") && it.password == call.str("password") }
            ?: return fail("Nesprávne meno alebo heslo")
        return ok("user" to user.json(), "session_id" to newSession(user))
    }

    private fun resetPassword(call: Call): Any {
        val name = call.str("username").orEmpty()
        val user = users.find { it.username.equals(name, true) || it.email.equals(name, true) }
            ?: return fail("Používateľ neexistuje")
        user.password = UUID.randomUUID().toString().take(8)
        // In place of an e-mail, the temporary password goes to the stand-in's own log.
        System.err.println("[backend] temporary password for ${user.username}: ${user.password}")
        return ok("message" to "Dočasné heslo bolo odoslané na ${user.email}")
    }

    private val metricKeys = listOf(
        "weight", "body_fat", "skeletal_muscle", "muscle_mass", "protein", "visceral_fat",
        "metabolic_age", "bmr", "body_water", "bone_mass"
    )

    private fun health(call: Call, user: User): Any = when (call.action) {
        "update" -> {
            call.int("age")?.let { user.age = it }
            call.float("height")?.let { user.height = it }
            call.str("gender")?.takeIf { it.isNotEmpty() }?.let { user.gender = it }
            val entry = mutableMapOf<String, Any?>("id" to nextId++, "recorded_at" to LocalDate.now().toString())
            for (key in metricKeys) entry[key] = if (key == "metabolic_age") call.int(key) else call.float(key)
            health.getOrPut(user.id) { mutableListOf() } += entry
            ok("message" to "Údaje boli uložené")
        }
        "get_health" -> {
            val entries = health[user.id].orEmpty()
            val latest = metricKeys.associateWith { key -> entries.lastOrNull { it[key] != null }?.get(key) }
            val weight = latest["weight"] as Float?
            val bmi = bmi(weight, user.height)
            val height = user.height
            val age = user.age
            ok(
                "metrics" to latest + mapOf(
                    "age" to age, "height" to height, "gender" to user.gender, "bmi" to bmi,
                    "bmi_status" to bmi?.let {
                        when {
                            it < 18.5f -> "Podváha"
                            it < 25f -> "Normálna hmotnosť"
                            it < 30f -> "Nadváha"
                            else -> "Obezita"
                        }
                    },
                    "ideal_weight" to height?.let { Math.round(22f * (it / 100f) * (it / 100f) * 10f) / 10f },
                    // Mifflin-St Jeor.
                    "bmr" to if (weight != null && height != null && age != null)
                        Math.round(10f * weight + 6.25f * height - 5f * age + if (user.gender == "female") -161f else 5f).toFloat() else null,
                    "ideal_bmr" to null
                ),
                "history" to entries.reversed().map { it + ("bmi" to bmi(it["weight"] as Float?, user.height)) }
            )
        }
        "delete" -> if (health[user.id]?.removeIf { it["id"] == call.int("id") } == true) ok("message" to "Záznam bol zmazaný")
            else fail("Záznam neexistuje")
        else -> fail("Neznáma akcia")
    }

    private fun bmi(weight: Float?, height: Float?) =
        if (weight == null || height == null || height <= 0f) null else Math.round(weight / (height / 100f) / (height / 100f) * 10f) / 10f

    private fun goals(call: Call, user: User): Any = when (call.action) {
        "get_goals" -> {
            val monday = LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString()
            val dates = workoutsOf(user).map { it["date"] as String }.sorted()
            ok(
                "goals" to goals[user.id],
                "current_weekly_trainings" to dates.count { it >= monday && it <= today() },
                "achievements" to data["achievements"]!!.map { a ->
                    val needed = a["workouts"].asInt()
                    a.filterKeys { it != "workouts" } + mapOf(
                        "id" to a["id"].asInt(), "unlocked" to (dates.size >= needed),
                        "unlocked_at" to dates.getOrNull(needed - 1)
                    )
                }
            )
        }
        "save" -> {
            val goal = call.str("fitness_goal")
            val type = call.str("training_type")
            if (goal !in fitnessGoals || type !in trainingTypes) fail("Neplatný cieľ alebo typ tréningu")
            else {
                goals[user.id] = mapOf(
                    "fitness_goal" to goal, "training_type" to type,
                    "weekly_training_count" to call.int("weekly_training_count"),
                    "daily_calorie_goal" to call.int("daily_calorie_goal"),
                    "daily_time_goal" to call.int("daily_time_goal")
                )
                ok("message" to "Ciele boli uložené")
            }
        }
        else -> fail("Neznáma akcia")
    }

    private fun dashboard(user: User): Any {
        val date = today()
        val night = sleep[user.id]?.get(date)
        val last = workoutsOf(user).maxWithOrNull(byDateThenId)
        return mapOf(
            "logged_in" to true,
            "user" to mapOf("username" to user.username, "avatar_url" to (user.avatarUrl ?: ""), "loyalty_points" to user.loyaltyPoints),
            "today" to mapOf(
                "steps" to (steps[user.id]?.get(date) ?: 0), "water_ml" to (water[user.id]?.get(date) ?: 0),
                "sleep_hours" to (night?.first ?: 0f), "sleep_quality" to (night?.second ?: 0), "mood" to 0
            ),
            "last_workout" to last?.let { mapOf("type" to it["type"], "calories" to it["calories"], "duration" to it["duration"], "distance" to it["distance"], "date" to it["date"]) }
        )
    }

    fun areFriends(a: Int, b: Int) = (a to b) in friendRequests && (b to a) in friendRequests

    private fun notify(userId: Int, type: String, title: String, message: String) {
        notifications += mutableMapOf("id" to nextId++, "user_id" to userId, "type" to type, "title" to title,
            "message" to message, "icon" to null, "emoji" to null, "is_read" to false, "created_at" to now())
    }

    private fun presence(user: User): Pair<String, String> {
        val idle = System.currentTimeMillis() - user.lastSeen
        return when {
            idle < 5 * 60_000 -> "active" to "Online"
            idle < 60 * 60_000 -> "recent" to "Nedávno aktívny"
            else -> "offline" to "Offline"
        }
    }

    private fun between(a: Int, b: Int) = messages.filter {
        (it["from"] == a && it["to"] == b) || (it["from"] == b && it["to"] == a)
    }

    private fun chat(call: Call, user: User): Any = when (call.action) {
        "get_friends" -> mapOf("friends" to users.filter { it.id != user.id && areFriends(user.id, it.id) }.map { friend ->
            val talk = between(user.id, friend.id)
            val (status, label) = presence(friend)
            mapOf(
                "id" to friend.id, "username" to friend.username, "avatar" to friend.avatarUrl,
                "unread_count" to talk.count { it["from"] == friend.id && it["read"] == false },
                "last_message" to talk.lastOrNull()?.get("message"), "last_message_time" to talk.lastOrNull()?.get("created_at"),
                "presence_status" to status, "presence_label" to label
            )
        })
        "search_users" -> {
            val q = call.str("q").orEmpty().lowercase()
            mapOf("users" to users.filter { it.id != user.id && q.isNotEmpty() && q in it.username.lowercase() }
                .map { mapOf("id" to it.id, "username" to it.username, "gender" to it.gender, "avatar" to it.avatarUrl) })
        }
        "send_friend_request" -> {
            val friend = users.find { it.id == call.int("friend_id") }
            if (friend == null || friend.id == user.id || blocked(user.id, friend.id)) fail("Neplatný používateľ")
            else {
                if (friendRequests.add(user.id to friend.id)) {
                    notify(friend.id, "friend_request", "Žiadosť o priateľstvo", "${user.username} vám poslal žiadosť o priateľstvo")
                }
                ok("message" to if (areFriends(user.id, friend.id)) "Ste priatelia" else "Žiadosť bola odoslaná")
            }
        }
        "get_messages" -> {
            val friendId = call.int("friend_id") ?: 0
            val talk = between(user.id, friendId)
            val answer = talk.map {
                mapOf("id" to it["id"], "sender_id" to it["from"], "receiver_id" to it["to"], "message" to it["message"],
                    "is_read" to it["read"], "created_at" to it["created_at"], "is_own" to (it["from"] == user.id))
            }
            talk.filter { it["from"] == friendId }.forEach { it["read"] = true }
            mapOf("messages" to answer)
        }
        "send_message" -> {
            val friend = users.find { it.id == call.int("friend_id") }
            val text = call.str("message").orEmpty()
            if (friend == null || !areFriends(user.id, friend.id)) fail("Správu možno poslať iba priateľovi")
            else if (text.isEmpty()) fail("Správa je prázdna")
            else {
                messages += mutableMapOf("id" to nextId++, "from" to user.id, "to" to friend.id, "message" to text, "read" to false, "created_at" to now())
                notify(friend.id, "message", "Nová správa", "${user.username}: $text")
                ok()
            }
        }
        "get_user_status" -> {
            val friend = users.find { it.id == call.int("friend_id") }
            if (friend == null) fail("Používateľ neexistuje")
            else {
                val (status, label) = presence(friend)
                mapOf("status" to status, "label" to label, "last_activity" to
                    LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(friend.lastSeen), java.time.ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
            }
        }
        "delete_chat" -> {
            val friendId = call.int("friend_id") ?: 0
            messages.removeAll(between(user.id, friendId).toSet())
            ok()
        }
        "block_user" -> {
            val other = call.int("user_id") ?: 0
            if (users.none { it.id == other } || other == user.id) fail("Neplatný používateľ")
            else {
                blocks += user.id to other
                friendRequests.remove(user.id to other)
                friendRequests.remove(other to user.id)
                ok()
            }
        }
        "report_user" -> {
            val reason = call.str("reason")
            if (users.none { it.id == call.int("reported_user_id") } || reason !in reportReasons) fail("Neplatné nahlásenie")
            else {
                reports += mapOf("reporter_id" to user.id, "reported_user_id" to call.int("reported_user_id"), "reason" to reason, "note" to call.str("note"))
                ok()
            }
        }
        else -> fail("Neznáma akcia")
    }

    private fun blocked(a: Int, b: Int) = (a to b) in blocks || (b to a) in blocks

    /** A whole number read from data.json, where Gson gives every number as a Double. */
    private fun Any?.asInt() = (this as Double).toInt()

    private fun article(a: Map<String, Any?>, userId: Int): Map<String, Any?> {
        val category = data["blog_categories"]!!.find { it["id"] == a["category_id"] }
        return mapOf(
            "id" to a["id"].asInt(), "title" to a["title"], "slug" to a["slug"], "excerpt" to a["excerpt"],
            "featured_image" to null, "created_at" to a["created_at"],
            "category_name" to category?.get("name"), "category_icon" to category?.get("icon"),
            "likes" to ratings.count { it.key.second == a["id"].asInt() && it.value == 1 },
            "dislikes" to ratings.count { it.key.second == a["id"].asInt() && it.value == -1 }
        )
    }

    private fun blog(call: Call, user: User): Any {
        val articles = data["blog_articles"]!!.sortedByDescending { it["created_at"] as String }
        return when (call.action) {
            "get_blog_state" -> mapOf(
                "categories" to data["blog_categories"]!!.map { it + ("id" to it["id"].asInt()) },
                "tags" to data["blog_tags"]!!.map { tag ->
                    tag + mapOf("id" to tag["id"].asInt(), "cnt" to articles.count { tag["id"] in (it["tag_ids"] as List<*>) })
                },
                "articles" to articles.map { article(it, user.id) }
            )
            "get_articles" -> {
                val category = call.int("category_id")
                val tag = call.int("tag_id")
                mapOf("articles" to articles.filter { a ->
                    (category == null || a["category_id"].asInt() == category) &&
                        (tag == null || (a["tag_ids"] as List<*>).any { it.asInt() == tag })
                }.map { article(it, user.id) })
            }
            else -> {
                val id = call.int("article_id")
                val a = articles.find { it["id"].asInt() == id } ?: return fail("Článok neexistuje")
                when (call.action) {
                    "get_article_detail" -> article(a, user.id) + mapOf(
                        "content" to a["content"], "my_rating" to (ratings[user.id to id!!] ?: 0),
                        "comments" to comments.filter { it["article_id"] == id }.map { c ->
                            val author = users.find { it.id == c["user_id"] }
                            mapOf("id" to c["id"], "content" to c["content"], "created_at" to c["created_at"],
                                "username" to author?.username, "avatar" to author?.avatarUrl)
                        }
                    )
                    "rate_article" -> {
                        val rating = call.int("rating")
                        if (rating != 1 && rating != -1) fail("Neplatné hodnotenie")
                        else {
                            // Rating the same again takes the rating back.
                            if (ratings[user.id to id!!] == rating) ratings.remove(user.id to id) else ratings[user.id to id] = rating
                            val counts = article(a, user.id)
                            ok("likes" to counts["likes"], "dislikes" to counts["dislikes"], "my_rating" to (ratings[user.id to id] ?: 0))
                        }
                    }
                    "add_comment" -> {
                        val text = call.str("comment").orEmpty()
                        if (text.length < 3) fail("Komentár musí mať aspoň 3 znaky")
                        else {
                            comments += mapOf("id" to nextId++, "article_id" to id, "user_id" to user.id, "content" to text, "created_at" to now())
                            ok()
                        }
                    }
                    else -> fail("Neznáma akcia")
                }
            }
        }
    }

    private fun notificationsCall(call: Call, user: User): Any = when (call.action) {
        "get_notifications" -> {
            val mine = notifications.filter { it["user_id"] == user.id }.reversed()
            val shown = if (call.str("unread_only") == "true") mine.filter { it["is_read"] == false } else mine
            ok("notifications" to shown.take(call.int("limit") ?: 50), "unread_count" to mine.count { it["is_read"] == false })
        }
        "get_settings" -> ok("settings" to settingKeys.associateWith { notificationSettings[user.id]?.get(it) ?: true })
        "update_settings" -> {
            @Suppress("UNCHECKED_CAST")
            val changes = call.params["settings"] as? Map<String, Any?> ?: emptyMap()
            if (changes.isEmpty() || changes.keys.any { it !in settingKeys } || changes.values.any { it !is Boolean }) fail("Neznáme nastavenie")
            else {
                changes.forEach { (key, value) -> notificationSettings.getOrPut(user.id) { mutableMapOf() }[key] = value as Boolean }
                ok()
            }
        }
        else -> fail("Neznáma akcia")
    }

    private fun profile(call: Call, user: User): Any {
        val presets = data["avatars"]!!.map { mapOf("path" to it["path"], "url" to baseUrl + it["path"]) }
        val board = users.sortedByDescending { it.loyaltyPoints }
        return when (call.action) {
            "get_profile" -> ok(
                "profile" to mapOf("username" to user.username, "email" to user.email, "avatar_url" to (user.avatarUrl ?: ""),
                    "current_avatar_path" to presets.find { it["url"] == user.avatarUrl }?.get("path"), "loyalty_points" to user.loyaltyPoints),
                "presets" to presets,
                "leaderboard" to board.mapIndexed { i, u ->
                    mapOf("position" to i + 1, "username" to u.username, "loyalty_points" to u.loyaltyPoints, "is_current" to (u.id == user.id))
                },
                "user_rank" to board.indexOf(user) + 1
            )
            "update_profile" -> {
                val username = call.str("username").orEmpty()
                val email = call.str("email").orEmpty()
                when {
                    username.isEmpty() || email.isEmpty() -> fail("Vyplňte meno aj e-mail")
                    users.any { it != user && (it.username.equals(username, true) || it.email.equals(email, true)) } ->
                        fail("Meno alebo e-mail už používa iný používateľ")
                    else -> { user.username = username; user.email = email; ok("message" to "Profil bol uložený") }
                }
            }
            "set_avatar" -> {
                val preset = presets.find { it["path"] == call.str("avatar_path") }
                if (preset == null) fail("Neznámy avatar")
                else { user.avatarUrl = preset["url"] as String; ok("avatar_url" to user.avatarUrl) }
            }
            else -> fail("Neznáma akcia")
        }
    }

    private fun catalogue(user: User) = data["exercises"]!! + customExercises.filter { it["user_id"] == user.id }
        .map { mapOf("code" to it["code"], "name" to it["name"], "focus_tag" to it["focus_tag"]) }

    private fun plan(call: Call, user: User): Any {
        val exercises = catalogue(user)
        if (call.method == "GET") {
            val mine = planItems.filter { it["user_id"] == user.id }
            return mapOf(
                "logged_in" to true, "plan_readonly" to false, "exercises" to exercises,
                "plan" to (1..7).associate { day ->
                    day.toString() to mine.filter { it["day_of_week"] == day }.map { item ->
                        val exercise = exercises.find { it["code"] == item["exercise_code"] }
                        item.filterKeys { it != "user_id" && it != "day_of_week" } +
                            mapOf("exercise_name" to exercise?.get("name"), "focus_tag" to exercise?.get("focus_tag"))
                    }
                }
            )
        }
        val item = planItems.find { it["id"] == call.int("plan_id") && it["user_id"] == user.id }
        val values = { target: MutableMap<String, Any?> ->
            target["exercise_code"] = call.str("exercise_code")
            target["sets"] = call.int("sets")
            target["reps"] = call.str("reps")
            target["weight"] = call.float("weight")
        }
        val knownCode = exercises.any { it["code"] == call.str("exercise_code") }
        return when (call.action) {
            "add_plan_item" -> {
                val day = call.int("day_of_week")
                if (day == null || day !in 1..7) fail("Neplatný deň")
                else if (!knownCode) fail("Neznámy cvik")
                else {
                    planItems += mutableMapOf<String, Any?>("id" to nextId++, "user_id" to user.id, "day_of_week" to day).also(values)
                    ok()
                }
            }
            "update_plan_item" -> if (item == null) fail("Položka plánu neexistuje") else if (!knownCode) fail("Neznámy cvik") else { values(item); ok() }
            "delete_plan_item" -> if (item == null) fail("Položka plánu neexistuje") else { planItems.remove(item); ok() }
            "add_custom_exercise" -> {
                val name = call.str("name").orEmpty()
                if (name.isEmpty()) fail("Názov nesmie byť prázdny")
                else {
                    val code = "custom_${nextId++}"
                    customExercises += mapOf("user_id" to user.id, "code" to code, "name" to name, "focus_tag" to "custom")
                    ok("code" to code, "name" to name)
                }
            }
            else -> fail("Neznáma akcia")
        }
    }

    private fun completeDay(call: Call, user: User): Any {
        val day = call.int("day_of_week")
        val date = call.str("date") ?: today()
        return when {
            planItems.none { it["user_id"] == user.id && it["day_of_week"] == day } -> fail("Na tento deň nemáte v pláne žiadne cviky")
            !doneDays.add(user.id to date) -> fail("Tento deň už bol označený ako splnený")
            else -> ok("message" to "Deň $date bol označený ako splnený")
        }
    }

    private val mealTypes = linkedMapOf("breakfast" to ("Raňajky" to "🍳"), "lunch" to ("Obed" to "🍲"), "dinner" to ("Večera" to "🍝"), "snack" to ("Občerstvenie" to "🍎"))
    private val macros = listOf("calories", "protein", "carbs", "fat")

    private fun foodState(user: User, date: String): Map<String, Any?> {
        val day = foodItems.filter { it["user_id"] == user.id && it["date"] == date }
        return ok(
            "plan" to mapOf(
                "totals" to macros.associateWith { key -> day.sumOf { (it[key] as Float).toDouble() }.toFloat() },
                "meals" to mealTypes.mapValues { (type, info) ->
                    mapOf("type" to type, "label" to info.first, "items" to day.filter { it["meal_type"] == type }
                        .map { it.filterKeys { k -> k in setOf("id", "food_name", "quantity", "unit", "calories") } })
                }
            ),
            "meal_types" to mealTypes.map { (type, info) -> mapOf("type" to type, "label" to info.first, "icon" to info.second) },
            "custom_foods" to customFoods.filter { it["user_id"] == user.id }.map { it.filterKeys { k -> k != "user_id" } }
        )
    }

    private fun templates(user: User) = foodTemplates.filter { it["user_id"] == user.id }.map { mapOf("id" to it["id"], "name" to it["name"]) }

    private fun foods(call: Call, user: User): Any {
        val date = call.str("date") ?: today()
        return when (call.action) {
            "get_state" -> foodState(user, date)
            "save_custom_food" -> {
                val name = call.str("name").orEmpty()
                val calories = call.float("calories")
                val serving = call.float("serving_quantity")?.takeIf { it > 0 } ?: 1f
                if (name.isEmpty() || calories == null) fail("Zadajte názov a kalórie")
                else {
                    // Kept per one unit: the amounts of the serving divided by its quantity.
                    customFoods += mutableMapOf<String, Any?>("id" to (nextId++).toString(), "user_id" to user.id, "name" to name,
                        "serving_unit" to (call.str("serving_unit")?.ifEmpty { null } ?: "g"))
                        .apply { macros.forEach { put(it, (call.float(it) ?: 0f) / serving) } }
                    foodState(user, date)
                }
            }
            "delete_custom_food" ->
                if (customFoods.removeIf { it["id"] == call.str("id") && it["user_id"] == user.id }) foodState(user, date)
                else fail("Jedlo neexistuje")
            "save_plan_item" -> {
                val quantity = call.float("quantity") ?: 0f
                val meal = call.str("meal_type")
                if (quantity <= 0f || meal !in mealTypes) fail("Neplatné množstvo alebo jedlo dňa")
                else {
                    foodItems += mutableMapOf<String, Any?>("id" to nextId++, "user_id" to user.id, "date" to date, "meal_type" to meal,
                        "food_name" to call.str("food_name"), "quantity" to quantity, "unit" to call.str("unit"))
                        .apply { macros.forEach { put(it, (call.float(it) ?: 0f) * quantity) } }
                    foodState(user, date)
                }
            }
            "remove_plan_item" -> {
                val item = foodItems.find { it["id"] == call.int("item_id") && it["user_id"] == user.id }
                if (item == null) fail("Položka neexistuje") else { foodItems.remove(item); foodState(user, item["date"] as String) }
            }
            "save_template" -> {
                val name = call.str("name").orEmpty()
                val items = foodItems.filter { it["user_id"] == user.id && it["date"] == call.str("from_date") }
                if (name.isEmpty() || items.isEmpty()) fail("Deň nemá žiadne jedlá")
                else {
                    foodTemplates += mutableMapOf("id" to nextId++, "user_id" to user.id, "name" to name, "items" to items.map { it.toMap() })
                    ok("templates" to templates(user))
                }
            }
            "get_templates" -> ok("templates" to templates(user))
            "apply_template" -> {
                val template = foodTemplates.find { it["id"] == call.int("template_id") && it["user_id"] == user.id }
                val to = call.str("to_date") ?: today()
                if (template == null) fail("Šablóna neexistuje")
                else {
                    @Suppress("UNCHECKED_CAST")
                    (template["items"] as List<Map<String, Any?>>).forEach { foodItems += it.toMutableMap().apply { put("id", nextId++); put("date", to) } }
                    foodState(user, to)
                }
            }
            else -> fail("Neznáma akcia")
        }
    }

    private fun stepsLog(call: Call, user: User): Any {
        val date = call.str("date") ?: today()
        if (call.method == "POST") {
            val count = call.int("step_count")
            if (call.action != "set" || count == null || count < 0) return fail("Neplatný počet krokov")
            steps.getOrPut(user.id) { mutableMapOf() }[date] = count
        }
        return ok("date" to date, "step_count" to steps[user.id]?.get(date))
    }

    private fun waterIntake(call: Call, user: User): Any {
        val date = call.str("date") ?: today()
        if (call.method == "POST") {
            val delta = call.int("delta_ml")
            if (call.action != "add" || delta == null || delta <= 0) return fail("Neplatné množstvo")
            water.getOrPut(user.id) { mutableMapOf() }.merge(date, delta, Int::plus)
        }
        // 35 ml per kg of the newest known weight, else 2500 ml.
        val weight = health[user.id]?.lastOrNull { it["weight"] != null }?.get("weight") as Float?
        return ok("date" to date, "total_ml" to (water[user.id]?.get(date) ?: 0),
            "goal_ml" to (weight?.let { Math.round(it * 35f) } ?: 2500), "used_fallback" to (weight == null))
    }

    private fun sleepLog(call: Call, user: User): Any {
        val date = call.str("date") ?: today()
        if (call.method == "POST") {
            val hours = call.float("hours_slept")
            val quality = call.int("quality")
            if (call.action != "set" || hours == null || hours < 0f || hours > 16f || quality == null || quality !in 1..5) {
                return fail("Neplatný záznam spánku")
            }
            sleep.getOrPut(user.id) { mutableMapOf() }[date] = hours to quality
        }
        val night = sleep[user.id]?.get(date)
        return ok("date" to date, "hours_slept" to night?.first, "quality" to night?.second)
    }

    private fun lastWeek() = (6 downTo 0).map { LocalDate.now().minusDays(it.toLong()).toString() }
    private fun workoutsOf(user: User) = workouts.filter { it["user_id"] == user.id }
    /** Oldest first: by date, then by id as a number, so the later of two workouts on one day comes last. */
    private val byDateThenId = compareBy<Map<String, Any?>>({ it["date"] as String }, { it["id"] as Int })

    private fun training(call: Call, user: User): Any = when {
        call.action == "get_metadata" -> ok("standard_types" to data["standard_types"], "custom_types" to emptyList<Any>(), "body_parts" to data["body_parts"])
        call.action == "get_recent_trainings" -> ok("trainings" to workoutsOf(user).sortedWith(byDateThenId.reversed())
            .take(call.int("limit") ?: 6).map { w ->
                mapOf("id" to w["id"], "type" to w["type"], "calories" to w["calories"], "distance" to w["distance"], "duration" to w["duration"],
                    "date" to w["date"], "body_part" to w["body_part"], "custom_type_name" to null, "custom_icon" to null, "exercise_weight" to w["weight"])
            })
        call.method == "POST" -> {
            val type = call.str("type").orEmpty()
            val duration = call.int("duration") ?: 0
            if (type.isEmpty() || duration <= 0) fail("Zadajte typ a trvanie tréningu")
            else {
                workouts += mutableMapOf("id" to nextId++, "user_id" to user.id, "type" to type, "duration" to duration,
                    "calories" to (call.int("calories") ?: 0), "distance" to (call.float("distance") ?: 0f), "date" to (call.str("date") ?: today()),
                    "place" to call.str("place"), "body_part" to call.str("body_part"), "weight" to call.float("weight"))
                user.loyaltyPoints += 10
                ok("message" to "Tréning bol uložený (+10 bodov)")
            }
        }
        else -> fail("Neznáma akcia")
    }

    private fun trainingHistory(user: User): Any = ok("history" to lastWeek().map { d ->
        val day = workoutsOf(user).filter { it["date"] == d }
        val label = listOf("Po", "Ut", "St", "Št", "Pi", "So", "Ne")[LocalDate.parse(d).dayOfWeek.value - 1]
        mapOf("date" to d, "day_label" to label, "calories" to day.sumOf { it["calories"] as Int }, "workout_count" to day.size)
    })

    private fun userStatus(call: Call, user: User): Any {
        val year = call.int("year") ?: LocalDate.now().year
        val month = call.int("month") ?: LocalDate.now().monthValue
        val all = workoutsOf(user)
        val inMonth = all.filter { (it["date"] as String).startsWith(String.format("%04d-%02d", year, month)) }
            .filter { call.str("include_gym") != "0" || it["type"] != "Posilňovňa" }
        val weeks = LocalDate.of(year, month, 1).lengthOfMonth() / 7f
        val days = all.map { it["date"] as String }.toSet()
        val streak = generateSequence(LocalDate.now()) { it.minusDays(1) }.takeWhile { it.toString() in days }.count()
        val calories = inMonth.sumOf { it["calories"] as Int }
        val duration = inMonth.sumOf { it["duration"] as Int }
        return mapOf(
            "logged_in" to true, "user" to user.json(), "error" to null,
            "training_stats" to mapOf(
                "total_trainings" to inMonth.size, "total_calories" to calories, "total_duration" to duration,
                "total_distance" to inMonth.sumOf { (it["distance"] as Float).toDouble() }.toFloat(), "monthly_calories" to calories,
                "streak" to streak, "avg_weekly_calories" to calories / weeks, "avg_weekly_duration" to duration / weeks
            ),
            "available_years" to (all.map { (it["date"] as String).take(4).toInt() } + LocalDate.now().year).distinct().sorted()
        )
    }

    private fun calendar(call: Call, user: User): Any {
        val prefix = String.format("%04d-%02d", call.int("year") ?: 0, call.int("month") ?: 0)
        val byDay = workoutsOf(user).filter { (it["date"] as String).startsWith(prefix) }.groupBy { it["date"] as String }
        return mapOf(
            "month" to call.int("month"), "year" to call.int("year"), "training_days" to byDay.keys.sorted(),
            "training_types" to byDay.mapValues { it.value.first()["type"] },
            "training_combined" to byDay.mapValues { day -> day.value.map { it["type"] }.distinct().size > 1 }
        )
    }

    // --- HTTP ---

    private fun parse(text: String): Map<String, String> = text.split("&").filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split("=", limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun serve(ex: HttpExchange) {
        val params = mutableMapOf<String, Any?>()
        params += parse(ex.requestURI.rawQuery ?: "")
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.contains("json") && body.isNotBlank()) {
            @Suppress("UNCHECKED_CAST")
            params += gson.fromJson(body, Map::class.java) as Map<String, Any?>
        } else if (type.contains("form")) {
            params += parse(body)
        }
        val session = (ex.requestHeaders.getFirst("Cookie") ?: "").split(";").map { it.trim() }
            .find { it.startsWith("PHPSESSID=") }?.removePrefix("PHPSESSID=")
        val call = Call(ex.requestURI.path.trimStart('/'), ex.requestMethod, params, session?.let { sessions[it] })
        val out = gson.toJson(handle(call)).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    fun start(port: Int, host: String = "127.0.0.1"): HttpServer =
        HttpServer.create(InetSocketAddress(host, port), 0).apply {
            baseUrl = "http://$host:${address.port}/"
            createContext("/") { ex -> ex.use { serve(it) } }
            start()
        }
}

/** Starts the stand-in alone: the port is the first argument. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 8080
    Backend().start(port)
    println("Backend stand-in on http://127.0.0.1:$port/")
}
