/*
 * Tests the chat list tab and the conversation screen with two users made friends directly through
 * the backend's chat_api.php handler. Seed helpers call Backend.handle as a given user. The
 * screens are then started and read back through rows, which lays out a RecyclerView and returns
 * its visible rows. The app loads and polls on its own threads, so each check waits with
 * waitUntil. Timed polling is moved forward by idling the main looper for a set time.
 */
package sk.dradavel.app

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import sk.dradavel.stub.Call
import sk.dradavel.stub.User

class ChatTest : AppTest() {

    private lateinit var jana: User
    private lateinit var peter: User

    /**
     * Calls the chat handler as that user and returns its answer map, so tests can read success
     * flags and lists.
     */
    private fun chat(from: User, vararg params: Pair<String, Any?>) = backend.handle(Call("chat_api.php", "POST", mapOf(*params), from)) as Map<*, *>

    /**
     * A request in each direction makes the two users friends. Only the first user's session goes
     * into the preferences, so the app acts as that user.
     */
    private fun friends() {
        jana = loggedIn("jana")
        backend.handle(Call("api_register.php", "POST", mapOf("username" to "peter", "email" to "p@x.sk", "password" to "p", "gender" to "male"), null))
        peter = backend.users.last()
        chat(jana, "action" to "send_friend_request", "friend_id" to peter.id)
        chat(peter, "action" to "send_friend_request", "friend_id" to jana.id)
    }

    private fun conversation(): ChatConversationActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatConversationActivity::class.java)
            .putExtra("friend_id", peter.id).putExtra("friend_name", "peter")
        // The conversation screen takes friend_id and friend_name extras; without them it closes,
        // as the last test shows.
        return start(ChatConversationActivity::class.java, intent)
    }

    /**
     * Reduces each row to "ja: " or "on: " plus its text, depending on which of the two bubble
     * layouts is visible, so one list comparison checks both order and direction.
     */
    private fun bubbles(activity: ChatConversationActivity) = rows(activity.findViewById(R.id.rvConversation)).map { row ->
        if (row.findViewById<View>(R.id.layoutMsgOutgoing).visibility == View.VISIBLE) "ja: " + row.findViewById<TextView>(R.id.txtMsgOutgoing).text
        else "on: " + row.findViewById<TextView>(R.id.txtMsgIncoming).text
    }

    @Test
    fun chatListShowsFriendsWithLastMessageAndUnread() {
        friends()
        chat(peter, "action" to "send_message", "friend_id" to jana.id, "message" to "Ideme behať?")
        val main = start(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", R.id.nav_chat))
        // The fragment's list may not exist yet, hence the nullable lookup.
        waitUntil { main.findViewById<RecyclerView?>(R.id.rvChats)?.let { rows(it).size == 1 } == true }
        val row = rows(main.findViewById(R.id.rvChats))[0]
        assertEquals("peter", row.findViewById<TextView>(R.id.txtFriendName).text.toString())
        assertEquals("Ideme behať?", row.findViewById<TextView>(R.id.txtLastMsgPreview).text.toString())
        // The time of the last message is shown as two-digit hours and minutes.
        assertTrue(Regex("\\d\\d:\\d\\d").matches(row.findViewById<TextView>(R.id.txtLastMsgTime).text))
        // One unread message from the friend.
        assertEquals("1", row.findViewById<TextView>(R.id.txtUnreadCount).text.toString())
        row.performClick()
        assertEquals(peter.id, shadowOf(main).nextStartedActivity.getIntExtra("friend_id", -1))
    }

    @Test
    fun chatListWithoutFriendsShowsTheEmptyView() {
        loggedIn()
        val main = start(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", R.id.nav_chat))
        waitUntil { main.findViewById<View?>(R.id.layoutNoChats)?.visibility == View.VISIBLE }
    }

    @Test
    fun conversationSendsAndPolls() {
        friends()
        chat(peter, "action" to "send_message", "friend_id" to jana.id, "message" to "Ahoj")
        val conv = conversation()
        waitUntil { bubbles(conv) == listOf("on: Ahoj") }
        waitUntil { conv.findViewById<TextView>(R.id.txtConvFriendStatus).text.toString() == "Online" }
        // Reading the conversation marks peter's message read.
        assertEquals(0, ((chat(jana, "action" to "get_friends")["friends"] as List<*>)[0] as Map<*, *>)["unread_count"])

        // A message of only spaces is not sent: the count below is 2, the friend's message plus
        // this one.
        conv.findViewById<EditText>(R.id.etChatMessage).setText("   ")
        conv.findViewById<View>(R.id.btnChatSend).performClick()
        conv.findViewById<EditText>(R.id.etChatMessage).setText("Ahoj, ideme?")
        conv.findViewById<View>(R.id.btnChatSend).performClick()
        waitUntil { bubbles(conv) == listOf("on: Ahoj", "ja: Ahoj, ideme?") }
        assertEquals(2, backend.messages.size)

        chat(peter, "action" to "send_message", "friend_id" to jana.id, "message" to "Jasné")
        // Moves the main looper's clock five seconds so that the conversation's scheduled poll
        // runs and fetches the new message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { bubbles(conv).lastOrNull() == "on: Jasné" }
    }

    /**
     * Opens the conversation menu and calls its click listener directly with the item at that
     * position; the test below uses 0 to delete, 1 to block and 2 to report.
     */
    private fun menu(conv: ChatConversationActivity, item: Int) {
        conv.findViewById<View>(R.id.btnChatMenu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(item))
    }

    @Test
    fun menuDeleteBlockAndReport() {
        friends()
        chat(peter, "action" to "send_message", "friend_id" to jana.id, "message" to "Ahoj")
        val reported = conversation()
        menu(reported, 2)
        val report = ShadowDialog.getLatestDialog() as AlertDialog
        // Spinner position 1 is sent as the reason harassment.
        report.findViewById<Spinner>(R.id.spinnerReportReason)!!.setSelection(1)
        report.findViewById<EditText>(R.id.etReportNote)!!.setText("Otravné správy")
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForToast("Používateľ bol úspešne nahlásený.")
        // The report links both user ids and keeps the note.
        assertEquals(mapOf("reporter_id" to jana.id, "reported_user_id" to peter.id, "reason" to "harassment", "note" to "Otravné správy"), backend.reports.single())

        // Each action runs on a new conversation screen, since delete and block finish theirs.
        val deleted = conversation()
        menu(deleted, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { deleted.isFinishing }
        assertTrue(backend.messages.isEmpty())

        val blocked = conversation()
        menu(blocked, 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { blocked.isFinishing }
        // Blocking removes the friendship, and the blocked user can no longer send a request or a
        // message.
        assertFalse(backend.areFriends(jana.id, peter.id))
        assertEquals(false, chat(peter, "action" to "send_friend_request", "friend_id" to jana.id)["success"])
        assertEquals(false, chat(peter, "action" to "send_message", "friend_id" to jana.id, "message" to "Haló")["success"])
    }

    @Test
    fun conversationWithoutFriendSaysSoAndCloses() {
        loggedIn()
        // The activity is built with no intent and only created, so the missing extras are caught
        // in onCreate, which shows the toast and finishes.
        val conv = org.robolectric.Robolectric.buildActivity(ChatConversationActivity::class.java).create().get()
        assertEquals("Neplatný rozhovor", ShadowToast.getTextOfLatestToast())
        assertTrue(conv.isFinishing)
    }
}
