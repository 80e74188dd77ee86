/*
 * Tests MainActivity as a shell: switching tabs through the bottom bar and the select_tab extra,
 * pressing back twice to exit, logging out when the session is gone, polling for notifications,
 * and the home dashboard and friend search. Data is seeded by calling Backend.handle as a given
 * user. The screens are read after waitUntil or after idling the main looper, which also moves its
 * clock forward for timed polls and delays. fragmentTag names the fragment in the container, so
 * tab checks compare tags such as home, chat and food.
 */
package sk.dradavel.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sk.dradavel.stub.Call

class MainScreenTest : AppTest() {

    /**
     * Calls a backend endpoint as the given user and returns the raw answer.
     */
    private fun as_(user: sk.dradavel.stub.User, path: String, vararg params: Pair<String, Any?>) =
        backend.handle(Call(path, "POST", mapOf(*params), user))

    /**
     * A request in each direction makes the two users friends.
     */
    private fun befriend(a: sk.dradavel.stub.User, b: sk.dradavel.stub.User) {
        as_(a, "chat_api.php", "action" to "send_friend_request", "friend_id" to b.id)
        as_(b, "chat_api.php", "action" to "send_friend_request", "friend_id" to a.id)
    }

    private fun fragmentTag(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.tag

    @Test
    fun mainShellTabsBackAndHeader() {
        // The points are set both on the backend user and in the preferences, and the header shows
        // 40.
        loggedIn("jana").loyaltyPoints = 40
        prefs().edit().putInt("loyalty_points", 40).commit()
        val controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertEquals("Motivačné body: 40", main.findViewById<TextView>(R.id.txtUserPoints).text.toString())
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(5, nav.menu.size())
        // Home is the tab shown on start.
        assertEquals("home", fragmentTag(main))

        // A new intent carrying select_tab switches the running activity's tab, as the bottom bar
        // of a secondary screen triggers.
        controller.newIntent(Intent().putExtra("select_tab", R.id.nav_chat))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("chat", fragmentTag(main))

        // Back from another tab returns to home instead of closing.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("home", fragmentTag(main))
        // On home, the first back press only warns, and the second one finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("Stlačte späť znova pre ukončenie", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun tabsLeftWhileTheirRequestsRunDoNotCrash() {
        loggedIn()
        // Each tab starts its requests while the socket holds them and is then replaced by the
        // next tab. The failures arrive only after every tab was left, and none of those callbacks
        // may throw.
        assertEquals(emptyList<Throwable>(), crashesWhenRequestsFailAfter {
            val main = start(MainActivity::class.java)
            for (tab in listOf(R.id.nav_chat, R.id.nav_food, R.id.nav_plan, R.id.nav_stats, R.id.nav_home)) {
                main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
                shadowOf(Looper.getMainLooper()).idle()
            }
        })
    }

    @Test
    fun selectTabExtraOpensThatTab() {
        loggedIn()
        val main = start(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", R.id.nav_food))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("food", fragmentTag(main))
    }

    @Test
    fun goneSessionLogsOut() {
        // The backend doesn't know this session, so the app's first check fails and sends the user
        // to the login screen.
        prefs().edit().putBoolean("is_logged_in", true).putString("session_id", "stara").putString("username", "jana").commit()
        val main = start(MainActivity::class.java)
        waitUntil { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted(main))
        // The logged-in flag is cleared and the username is blanked rather than removed.
        assertFalse(prefs().getBoolean("is_logged_in", true))
        assertEquals("", prefs().getString("username", null))
    }

    @Test
    fun newNotificationsArePostedAfterTheFirstPoll() {
        val jana = loggedIn("jana")
        // loggedIn stored this second user's session, so it is wiped here and the first user logs
        // in again below through api_login.php.
        val peter = loggedIn("peter").also { prefs().edit().putString("session_id", null).commit() }
        as_(peter, "chat_api.php", "action" to "send_friend_request", "friend_id" to jana.id)
        val session = backend.handle(Call("api_login.php", "POST", mapOf("username" to "jana", "password" to "tajne123"), null)) as Map<*, *>
        prefs().edit().putString("session_id", session["session_id"] as String).commit()

        start(MainActivity::class.java)
        // The first poll only records the latest notification id; the friend request that was
        // already pending is not posted.
        waitUntil { prefs().getInt("last_notification_id", -1) != -1 }
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(0, shadowOf(manager).allNotifications.size)

        backend.handle(Call("api_register.php", "POST", mapOf("username" to "eva", "email" to "eva@x.sk", "password" to "p", "gender" to "female"), null))
        as_(backend.users.last(), "chat_api.php", "action" to "send_friend_request", "friend_id" to jana.id)
        // Thirty seconds on the looper clock let the next poll run, and only the newer request is
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitUntil { shadowOf(manager).allNotifications.size == 1 }
        assertEquals("eva vám poslal žiadosť o priateľstvo",
            shadowOf(manager).allNotifications[0].extras.getString("android.text"))
    }

    @Test
    fun homeDashboardCardsAndTiles() {
        val jana = loggedIn("jana")
        // Registers a second user directly, without touching the preferences.
        val peter = backend.run { handle(Call("api_register.php", "POST", mapOf("username" to "peter", "email" to "p@x.sk", "password" to "p", "gender" to "male"), null)); users.last() }
        befriend(jana, peter)
        // 4200 steps today against the 10000 target shown below. A workout dated today marks the
        // day's training as done and hides the log-workout button.
        backend.steps[jana.id] = mutableMapOf(LocalDate.now().toString() to 4200)
        backend.workouts += mutableMapOf("id" to 99, "user_id" to jana.id, "type" to "Beh", "calories" to 300, "duration" to 30, "distance" to 5f, "date" to LocalDate.now().toString())

        val main = start(MainActivity::class.java)
        waitUntil { main.findViewById<TextView>(R.id.txtHeaderWelcome).text.toString() == "Ahoj, jana!" }
        // Friends and blog cards come from separate loads, so both counts are awaited together.
        waitUntil { main.findViewById<LinearLayout>(R.id.layoutFriendsContainer).childCount == 1 && main.findViewById<LinearLayout>(R.id.layoutBlogContainer).childCount == 3 }
        assertEquals("4200 / 10000", main.findViewById<TextView>(R.id.txtStepsProgress).text.toString())
        assertTrue(main.findViewById<TextView>(R.id.txtWorkoutStatus).text.startsWith("Tréning na dnes splnený! Odcvičili ste: Beh"))
        assertEquals(View.GONE, main.findViewById<View>(R.id.btnHomeLogWorkout).visibility)

        main.findViewById<LinearLayout>(R.id.layoutFriendsContainer).getChildAt(0).performClick()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChatConversationActivity::class.java.name, chat.component?.className)
        assertEquals(peter.id, chat.getIntExtra("friend_id", -1))
        main.findViewById<LinearLayout>(R.id.layoutBlogContainer).getChildAt(0).performClick()
        // The first blog card opens article 3.
        assertEquals(3, shadowOf(main).nextStartedActivity.getIntExtra("article_id", -1))

        main.findViewById<View>(R.id.tileHealth).performClick()
        assertEquals(HealthActivity::class.java.name, nextStarted(main))
        // The food tile switches the tab in place rather than starting an activity.
        main.findViewById<View>(R.id.tileFood).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("food", fragmentTag(main))
    }

    @Test
    fun addFriendBySearch() {
        val jana = loggedIn("jana")
        val peter = backend.run { handle(Call("api_register.php", "POST", mapOf("username" to "Peter", "email" to "p@x.sk", "password" to "p", "gender" to "male"), null)); users.last() }
        as_(peter, "chat_api.php", "action" to "send_friend_request", "friend_id" to jana.id)
        val main = start(MainActivity::class.java)
        main.findViewById<Button>(R.id.btnHomeAddFriend).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val query = dialog.findViewById<EditText>(R.id.etSearchFriendQuery)!!
        val results = dialog.findViewById<LinearLayout>(R.id.layoutSearchFriendResults)!!
        // After 400 ms a one-letter query still shows no results, while a longer lowercase query
        // finds the capitalized name.
        query.setText("p")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(0, results.childCount)
        query.setText("pet")
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); results.childCount == 1 }
        // The other user already sent a request, so this one completes the friendship.
        results.getChildAt(0).findViewById<Button>(R.id.btnResultAdd).performClick()
        waitForToast("Žiadosť o priateľstvo bola odoslaná!")
        assertTrue(backend.areFriends(jana.id, peter.id))
    }

    @Test
    fun secondaryBottomBarOpensMainOnTab() {
        loggedIn()
        val goals = start(GoalsActivity::class.java)
        val nav = goals.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // No tab is highlighted on a secondary screen such as Goals.
        assertFalse((0 until nav.menu.size()).any { nav.menu.getItem(it).isChecked })
        // Setting the selection in code fires the listener, which starts MainActivity with the tab
        // in select_tab.
        nav.selectedItemId = R.id.nav_plan
        val intent = shadowOf(goals).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(R.id.nav_plan, intent.getIntExtra("select_tab", -1))
    }
}
