// Stands in for the app's PHP backend (which can't be had here): a small in-memory HTTP server
// that answers the paths, actions and fields that the app sends. Not part of the app.
package sk.dradavel.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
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
    private var nextId = 1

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
        else -> fail("Neznáma akcia")
    }

    private fun goals(call: Call, user: User): Any = when (call.action) {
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
