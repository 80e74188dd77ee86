/*
 * Base for the Robolectric UI tests. Each test gets a new Backend on a free loopback port, and the
 * dradavel.base_url system property points the app at it. The helpers pump the main looper while
 * the app's network threads work, seed a logged-in session the way the login screen stores it,
 * find views inside dialogs and lists, and start activities. The before and after hooks bracket
 * every test, so backend state never carries over from one test to the next.
 */
package sk.dradavel.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sk.dradavel.stub.Backend

/** Runs the app under Robolectric against the backend stand-in, started fresh for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Public so that tests can seed and inspect the backend's lists and maps directly.
     */
    lateinit var backend: Backend
    private lateinit var server: HttpServer

    @Before
    fun startBackend() {
        backend = Backend()
        // Port 0 lets the system pick a free port, which is read back from the server address for
        // the URL.
        server = backend.start(0)
        System.setProperty("dradavel.base_url", "http://127.0.0.1:${server.address.port}/")
        // Every test starts with onboarding marked done; tests that clear the preferences set it
        // again.
        prefs().edit().putBoolean("onboarding_complete", true).commit()
    }

    @After
    fun stopBackend() = server.stop(0)

    /**
     * The app keeps its session in this same preferences file, so tests seed and inspect it here.
     */
    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)

    /** Lets the main looper and the app's network threads run until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        // The limit is ten seconds. On timeout the assertion message includes the last toast,
        // which shows what the app last reported.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling runs everything posted to the main looper, such as results a network thread
            // handed back; the sleep gives those threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out; last toast: ${ShadowToast.getTextOfLatestToast()}", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast()?.toString() == text }

    /** Registers a user through the stand-in's own register call and stores the session as login does. */
    fun loggedIn(username: String = "jana", password: String = "tajne123"): sk.dradavel.stub.User {
        @Suppress("UNCHECKED_CAST")
        val answer = backend.handle(
            sk.dradavel.stub.Call("api_register.php", "POST", mapOf("username" to username, "email" to "$username@example.sk", "password" to password, "gender" to "female"), null)
        ) as Map<String, Any?>
        // Stores the session id from the register answer, so screens started later act as this
        // user.
        prefs().edit().putBoolean("is_logged_in", true).putString("session_id", answer["session_id"] as String)
            .putString("username", username).commit()
        // Register appends to the user list, so the last user is the one just created.
        return backend.users.last()
    }

    /** The first text field inside a view, such as the one a dialog builds in code. */
    fun findEdit(view: android.view.View): android.widget.EditText = when (view) {
        is android.widget.EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { findEdit(view.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }

    /** The rows that a list shows once it is laid out. */
    fun rows(list: androidx.recyclerview.widget.RecyclerView): List<android.view.View> {
        // Zero measure specs are UNSPECIFIED. Measuring and then laying out in a 1000 by 2000 box
        // makes the RecyclerView bind rows, and only the rows that fit are returned.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Points the app at a socket that holds every request until [steps] have run, then drops them
     * all, as a failing network would; returns what crashed while the app handled the failures.
     */
    fun crashesWhenRequestsFailAfter(steps: () -> Unit): List<Throwable> {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions that reach no handler on any thread are collected here instead of ending the
        // run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // With a backlog of 50, the system queues the app's connections but nothing ever accepts
        // them, so each request waits until close resets it.
        val hold = java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())
        val baseUrl = System.getProperty("dradavel.base_url")
        System.setProperty("dradavel.base_url", "http://127.0.0.1:${hold.localPort}/")
        try {
            steps()
            hold.close()
            // The looper runs for a fixed two seconds because there is no condition to wait for,
            // only the absence of crashes.
            val end = System.currentTimeMillis() + 2_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        } finally {
            // Restores the handler and the real backend URL even if steps throws.
            Thread.setDefaultUncaughtExceptionHandler(handler)
            System.setProperty("dradavel.base_url", baseUrl)
        }
        return crashes
    }

    /**
     * setup drives the activity through create, start and resume until it is visible.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Takes the next intent off the activity's queue of started intents, so each call sees the
     * start after the previous one.
     */
    fun nextStarted(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className
}
