/*
 * Checks the profile, settings and blog screens against the test backend and the app's shared
 * preferences. Each test logs in and seeds the backend directly, starts one activity, and then
 * waits for the asynchronous loads before asserting on view text. Actions that only validate input
 * show their toast at once, so those toasts are read right after the click. Actions that reach the
 * backend are checked with waitUntil or waitForToast.
 */
package sk.dradavel.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sk.dradavel.stub.Call

class ProfileBlogTest : AppTest() {

    /**
     * Registers another user with no session through the register endpoint, then sets that user's
     * points directly. This relies on registration appending the new user to the end of
     * backend.users.
     */
    private fun other(name: String, points: Int) {
        backend.handle(Call("api_register.php", "POST", mapOf("username" to name, "email" to "$name@x.sk", "password" to "p", "gender" to "male"), null))
        backend.users.last().loyaltyPoints = points
    }

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun profileLeaderboardSaveAndAvatar() {
        // The logged-in user gets 30 points, so with the two other users at 50 and 10 it ranks
        // second.
        val jana = loggedIn("jana").apply { loyaltyPoints = 30 }
        other("peter", 50)
        other("eva", 10)
        val screen = start(ProfileActivity::class.java)
        waitUntil { screen.text(R.id.etProfileUsername) == "jana" }
        assertEquals("jana@example.sk", screen.text(R.id.etProfileEmail))
        assertEquals("Motivačné body: 30", screen.text(R.id.txtProfilePoints))
        val table = screen.findViewById<TableLayout>(R.id.tableLeaderboard)
        // Keeps only the TableRow children, since the table may also hold other views, and joins
        // each row's first three cells with spaces into rank mark, name and points.
        val rows = (0 until table.childCount).map { table.getChildAt(it) }.filterIsInstance<TableRow>()
            .map { row -> (0 until 3).joinToString(" ") { (row.getChildAt(it) as TextView).text } }
        assertEquals(listOf("🏆 peter ★ 50", "🥈 jana (Vy) ★ 30", "🥉 eva ★ 10"), rows)
        assertEquals("Vaša pozícia v rebríčku: 2.", screen.text(R.id.txtUserRankSummary))

        // A name of only a space must fail validation just like an empty one.
        screen.findViewById<EditText>(R.id.etProfileUsername).setText(" ")
        screen.findViewById<Button>(R.id.btnProfileSave).performClick()
        assertEquals("Vyplňte všetky polia", ShadowToast.getTextOfLatestToast())
        // Differs from an existing username only in case and must still be rejected as taken, so
        // the check ignores case.
        screen.findViewById<EditText>(R.id.etProfileUsername).setText("Peter")
        screen.findViewById<Button>(R.id.btnProfileSave).performClick()
        waitForToast("Meno alebo e-mail už používa iný používateľ")
        screen.findViewById<EditText>(R.id.etProfileUsername).setText("janka")
        screen.findViewById<Button>(R.id.btnProfileSave).performClick()
        waitForToast("Profil bol uložený")
        assertEquals("janka", jana.username)
        // A successful save updates both the backend user and the cached username in preferences.
        assertEquals("janka", prefs().getString("username", null))

        screen.findViewById<View>(R.id.layoutAvatarContainer).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The avatar picker's grid sits somewhere inside the dialog's custom view, so it is found
        // by searching that view.
        val grid = (dialog.findViewById<View>(androidx.appcompat.R.id.custom) as ViewGroup).let { findGrid(it) }
        assertEquals(3, grid.childCount)
        grid.getChildAt(1).performClick()
        waitForToast("Avatar úspešne zmenený")
        assertTrue(jana.avatarUrl!!.endsWith("/avatars/cyklista.png"))
        assertEquals(jana.avatarUrl, prefs().getString("avatar_url", null))
    }

    /**
     * Searches depth-first for the first GridLayout. A leaf that is neither a grid nor a ViewGroup
     * throws ClassCastException in the cast, and a ViewGroup with no grid below it throws from
     * firstNotNullOf. runCatching turns both into null, so the search moves on to the next
     * sibling.
     */
    private fun findGrid(view: View): ViewGroup =
        if (view is android.widget.GridLayout) view else (0 until (view as ViewGroup).childCount).firstNotNullOf {
            runCatching { findGrid(view.getChildAt(it)) }.getOrNull()
        }

    @Test
    fun settingsSwitchesLinksAndLogout() {
        val user = loggedIn("jana")
        // The points label here comes from preferences, not from the backend, which is why 12 is
        // stored locally.
        prefs().edit().putInt("loyalty_points", 12).commit()
        // Stores only the new-message setting, so the water switch must show its default of on.
        backend.notificationSettings[user.id] = mutableMapOf("new_message" to false)
        val screen = start(SettingsActivity::class.java)
        assertEquals("jana", screen.text(R.id.txtSettingsUsername))
        assertEquals("Motivačné body: 12", screen.text(R.id.txtSettingsPoints))
        val message = screen.findViewById<MaterialSwitch>(R.id.switchNotifyNewMessage)
        waitUntil { !message.isChecked }
        assertTrue(screen.findViewById<MaterialSwitch>(R.id.switchNotifyWater).isChecked)

        // The switch is marked pressed before the click, as a real touch would leave it.
        screen.findViewById<MaterialSwitch>(R.id.switchNotifyWater).apply { isPressed = true; performClick() }
        waitUntil { backend.notificationSettings[user.id]!!["water_reminder"] == false }
        // Only the changed key is added, and the existing new-message value is kept.
        assertEquals(mapOf("new_message" to false, "water_reminder" to false), backend.notificationSettings[user.id])

        // Health Connect sync and dark mode are stored only in preferences, so they are checked
        // there right after the click.
        screen.findViewById<MaterialSwitch>(R.id.switchHealthConnect).performClick()
        assertTrue(prefs().getBoolean("health_connect_sync_enabled", false))
        screen.findViewById<MaterialSwitch>(R.id.switchDarkMode).performClick()
        assertTrue(prefs().getBoolean("dark_theme_enabled", false))

        screen.findViewById<View>(R.id.btnSettingsPrivacy).performClick()
        assertEquals("https://example-app.example/privacy.php", shadowOf(screen).nextStartedActivity.dataString)
        screen.findViewById<View>(R.id.btnSettingsCookies).performClick()
        assertEquals("https://example-app.example/cookies.php", shadowOf(screen).nextStartedActivity.dataString)

        screen.findViewById<Button>(R.id.btnSettingsLogout).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(screen))
        assertFalse(prefs().getBoolean("is_logged_in", true))
        // Logout sets the session id to an empty string rather than removing it.
        assertEquals("", prefs().getString("session_id", null))
    }

    @Test
    fun blogCategoriesAndTagsFilterArticles() {
        loggedIn()
        val blog = start(BlogActivity::class.java)
        val list = blog.findViewById<RecyclerView>(R.id.rvBlogArticles)
        // The seeded backend holds three articles.
        waitUntil { rows(list).size == 3 }
        val categories = blog.findViewById<LinearLayout>(R.id.layoutBlogCategories)
        val tags = blog.findViewById<LinearLayout>(R.id.layoutBlogTags)
        // The first category entry shows every article; the other two are real categories.
        assertEquals(listOf("Všetko", "Tréning", "Výživa"), (0 until categories.childCount).map { (categories.getChildAt(it) as TextView).text.toString() })
        assertEquals(4, tags.childCount)

        // A category narrows the list to 2 articles, and then tag 3 narrows it to 1. The filters
        // combine.
        categories.getChildAt(1).performClick()
        waitUntil { rows(list).size == 2 }
        tags.getChildAt(3).performClick()
        waitUntil { rows(list).size == 1 }
        assertEquals("Bielkoviny po tréningu", rows(list)[0].findViewById<TextView>(R.id.txtListArticleTitle).text.toString())
        rows(list)[0].performClick()
        // Opening a row passes the article id to the detail screen as an int extra.
        assertEquals(2, shadowOf(blog).nextStartedActivity.getIntExtra("article_id", -1))
    }

    @Test
    fun articleRatingsAndComments() {
        loggedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), BlogDetailActivity::class.java).putExtra("article_id", 1)
        val article = start(BlogDetailActivity::class.java, intent)
        waitUntil { article.text(R.id.txtBlogDetailTitle) == "Ako začať behať" }
        assertEquals("TRÉNING", article.text(R.id.txtBlogDetailCategory))
        assertEquals("2026-11-02", article.text(R.id.txtBlogDetailDate))
        assertTrue(article.text(R.id.txtBlogDetailContent).startsWith("Začnite pomaly"))

        article.findViewById<View>(R.id.cardBlogLike).performClick()
        // Like and dislike act as one vote: a dislike after a like moves the count across, and a
        // second dislike removes the vote.
        waitUntil { article.text(R.id.txtBlogDetailLikes) == "1" }
        article.findViewById<View>(R.id.cardBlogDislike).performClick()
        waitUntil { article.text(R.id.txtBlogDetailDislikes) == "1" && article.text(R.id.txtBlogDetailLikes) == "0" }
        article.findViewById<View>(R.id.cardBlogDislike).performClick()
        waitUntil { article.text(R.id.txtBlogDetailDislikes) == "0" }

        article.findViewById<EditText>(R.id.etBlogCommentInput).setText("ok")
        // "ok" has 2 characters, below the 3-character minimum, so the send is rejected locally.
        article.findViewById<Button>(R.id.btnBlogCommentSend).performClick()
        assertEquals("Komentár musí mať aspoň 3 znaky.", ShadowToast.getTextOfLatestToast())
        article.findViewById<EditText>(R.id.etBlogCommentInput).setText("Super článok")
        article.findViewById<Button>(R.id.btnBlogCommentSend).performClick()
        val comments = article.findViewById<LinearLayout>(R.id.layoutBlogCommentsContainer)
        waitUntil { comments.childCount == 1 }
        assertEquals("Super článok", comments.getChildAt(0).findViewById<TextView>(R.id.txtCommentContent).text.toString())
        assertEquals("jana", comments.getChildAt(0).findViewById<TextView>(R.id.txtCommentAuthor).text.toString())
    }

    @Test
    fun articleWithoutIdSaysSoAndCloses() {
        loggedIn()
        // Only create runs, with no article_id extra, so the screen must reject the missing id and
        // finish straight away.
        val article = Robolectric.buildActivity(BlogDetailActivity::class.java).create().get()
        assertEquals("Neplatný článok", ShadowToast.getTextOfLatestToast())
        assertTrue(article.isFinishing)
    }
}
