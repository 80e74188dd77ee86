/*
 * Shows one chat conversation with the friend named in the intent extras, loads its messages from
 * DradaVelApi and keeps them refreshed by polling. onCreate checks the friend id, wires the views
 * and listeners, then starts three coroutines that run independently: a presence lookup, the first
 * message load and a five-second poll loop. The shown list lives in activeMessages, and each load
 * that changes it replaces the RecyclerView adapter with a new MessagesAdapter and scrolls to the
 * last item. Sending, deleting, blocking and reporting each create their own API client, run the
 * request on the IO dispatcher and return to the main thread to update views or show a toast.
 */
package sk.dradavel.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sk.dradavel.app.api.ChatMessage
import sk.dradavel.app.api.DradaVelApi

/**
 * Needs the integer extra friend_id above zero; the name and avatar extras are optional.
 */
class ChatConversationActivity : AppCompatActivity() {

    /**
     * Zero is both the default for a missing extra and a rejected value, so onCreate finishes the
     * activity for any id at or below zero before any request can use it.
     */
    private var friendId: Int = 0
    private var friendName: String = ""
    private var friendAvatarUrl: String = ""

    /**
     * The list currently shown; fetchMessagesSilently compares its size with a fresh response to
     * decide whether to redraw.
     */
    private var activeMessages: List<ChatMessage> = emptyList()
    /**
     * Checked by the polling loop before and after each delay; onDestroy clears it.
     */
    private var pollingActive = true

    /**
     * These views are assigned in onCreate only after the friendId check, so on the early-finish
     * path they stay unassigned and nothing may read them there.
     */
    private lateinit var btnChatBack: ImageButton
    private lateinit var imgConvFriendAvatar: ImageView
    private lateinit var txtConvFriendName: TextView
    private lateinit var txtConvFriendStatus: TextView
    private lateinit var btnChatMenu: ImageButton
    private lateinit var rvConversation: RecyclerView
    private lateinit var etChatMessage: EditText
    private lateinit var btnChatSend: ImageButton
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_conversation)

        // Read conversation parameters from the intent
        friendId = intent.getIntExtra("friend_id", 0)
        // The fallback name is used only for the header text.
        friendName = intent.getStringExtra("friend_name") ?: "Meno"
        friendAvatarUrl = intent.getStringExtra("friend_avatar") ?: ""

        // The return comes before any view lookup or coroutine start, so an invalid conversation
        // never touches the network.
        if (friendId <= 0) {
            Toast.makeText(this, "Neplatný rozhovor", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Assign cached references
        btnChatBack = findViewById(R.id.btnChatBack)
        imgConvFriendAvatar = findViewById(R.id.imgConvFriendAvatar)
        txtConvFriendName = findViewById(R.id.txtConvFriendName)
        txtConvFriendStatus = findViewById(R.id.txtConvFriendStatus)
        btnChatMenu = findViewById(R.id.btnChatMenu)
        rvConversation = findViewById(R.id.rvConversation)
        etChatMessage = findViewById(R.id.etChatMessage)
        btnChatSend = findViewById(R.id.btnChatSend)
        progressBar = findViewById(R.id.convProgressBar)

        // Configure layout behaviors
        val layoutManager = LinearLayoutManager(this)
        // With stackFromEnd, a short list sits against the bottom edge as a chat does, instead of
        // starting at the top.
        layoutManager.stackFromEnd = true // Stack messages from the bottom
        rvConversation.layoutManager = layoutManager

        txtConvFriendName.text = friendName
        // An empty URL skips Glide, so the avatar view keeps the image the layout gives it.
        if (friendAvatarUrl.isNotEmpty()) {
            Glide.with(this).load(friendAvatarUrl).circleCrop().into(imgConvFriendAvatar)
        }

        // Event Listeners
        btnChatBack.setOnClickListener {
            finish()
        }

        btnChatSend.setOnClickListener {
            // The trimmed text is what gets sent, and input made only of whitespace sends nothing.
            val text = etChatMessage.text.toString().trim()
            if (text.isNotEmpty()) {
                sendMessage(text)
            }
        }

        btnChatMenu.setOnClickListener { view ->
            showChatMenu(view)
        }

        // Initial loads
        loadFriendPresence()
        fetchMessages()
        startPolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The polling coroutine runs on lifecycleScope and is cancelled with it; the flag stops
        // the loop as well.
        pollingActive = false // Stop background loops
    }

    private fun fetchMessages() {
        // The bar is shown before launch, and the finally block hides it after success, error or
        // cancellation alike.
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            // A new client is created for every request; requests share no client state.
            val api = DradaVelApi.create(this@ChatConversationActivity)
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getMessages(friendId)
                }
                // The adapter is replaced rather than notified, so each load rebinds every visible
                // row.
                activeMessages = response.messages
                rvConversation.adapter = MessagesAdapter(activeMessages)
                
                // Keep scrolled at the bottom
                if (activeMessages.isNotEmpty()) {
                    // With 12 messages this scrolls to index 11, the newest one at the bottom.
                    rvConversation.scrollToPosition(activeMessages.size - 1)
                }
            } catch (e: Exception) {
                // Rethrowing cancellation lets lifecycleScope end the coroutine when the activity
                // is destroyed, without showing the error toast.
                if (e is CancellationException) throw e
                Toast.makeText(this@ChatConversationActivity, "Chyba načítania konverzácie", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    // Reloads messages without a progress indicator or error toast
    private fun fetchMessagesSilently() {
        lifecycleScope.launch {
            val api = DradaVelApi.create(this@ChatConversationActivity)
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getMessages(friendId)
                }
                
                // Only update if the count of messages differs to avoid flickering or scroll repeating
                if (response.messages.size != activeMessages.size) {
                    activeMessages = response.messages
                    rvConversation.adapter = MessagesAdapter(activeMessages)
                    rvConversation.scrollToPosition(activeMessages.size - 1)
                }
            } catch (e: Exception) {
                // Ignore background failures
            }
        }
    }

    // Polls for new messages every 5 seconds while the activity is alive
    private fun startPolling() {
        lifecycleScope.launch {
            // Each pass waits first and fetches only if the flag is still set, so no fetch starts
            // after onDestroy clears it. fetchMessagesSilently launches its own coroutine, so a
            // slow request does not hold up the next tick and requests can overlap.
            while (pollingActive) {
                delay(5000L)
                if (pollingActive) {
                    fetchMessagesSilently()
                }
            }
        }
    }

    private fun sendMessage(msgText: String) {
        // This coroutine runs on a scope created for this call rather than on lifecycleScope, so
        // destroying the activity does not cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            val api = DradaVelApi.create(this@ChatConversationActivity)
            try {
                val response = withContext(Dispatchers.IO) {
                    api.sendMessage(friendId, msgText)
                }
                // The response's success flag chooses between clearing the field and showing an
                // error toast; a thrown exception goes to the catch block, which shows a different
                // message.
                if (response.success) {
                    // The field is cleared only after a successful send, so a failed send keeps
                    // the text for a retry.
                    etChatMessage.text.clear()
                    // The silent refresh redraws only when the message count changed.
                    fetchMessagesSilently() // Refresh bubbles upon success
                } else {
                    Toast.makeText(this@ChatConversationActivity, "Chyba odosielania", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@ChatConversationActivity, "Nepodarilo sa odoslať správu", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The status text takes the label from the server; any failure other than cancellation shows
     * "Offline" instead.
     */
    private fun loadFriendPresence() {
        lifecycleScope.launch {
            val api = DradaVelApi.create(this@ChatConversationActivity)
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getFriendPresence(friendId)
                }
                txtConvFriendStatus.text = response.label
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                txtConvFriendStatus.text = "Offline"
            }
        }
    }

    /**
     * Items are added by title only, with no ids, so the listener dispatches on the title string,
     * and each string in the when branches must match its added title exactly.
     */
    private fun showChatMenu(view: View) {
        val popup = PopupMenu(this, view)
        popup.menu.add("Vymazať celú konverzáciu")
        popup.menu.add("Zablokovať používateľa")
        popup.menu.add("Nahlásiť používateľa")

        // Returning true marks the click as handled; the else branch returns false for any
        // unmatched title.
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.title) {
                "Vymazať celú konverzáciu" -> {
                    confirmDeleteChat()
                    true
                }
                "Zablokovať používateľa" -> {
                    confirmBlockUser()
                    true
                }
                "Nahlásiť používateľa" -> {
                    showReportUserDialog()
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    private fun confirmDeleteChat() {
        // The deletion runs only from the positive button; the negative button has a null listener
        // and just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle("Vymazať konverzáciu")
            .setMessage("Naozaj chcete vymazať celú konverzáciu? Táto akcia je nevratná.")
            .setPositiveButton("Vymazať") { _, _ ->
                CoroutineScope(Dispatchers.Main).launch {
                    val api = DradaVelApi.create(this@ChatConversationActivity)
                    try {
                        withContext(Dispatchers.IO) {
                            api.deleteChat(friendId)
                        }
                        // Any call that returns without throwing counts as success, after which
                        // the activity closes.
                        Toast.makeText(this@ChatConversationActivity, "Konverzácia bola vymazaná.", Toast.LENGTH_SHORT).show()
                        finish() // Close conversation
                    } catch (e: Exception) {
                        Toast.makeText(this@ChatConversationActivity, "Chyba pri mazaní konverzácie.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Zrušiť", null)
            .show()
    }

    /**
     * Same flow as confirmDeleteChat, but calls blockUser and closes the activity on success.
     */
    private fun confirmBlockUser() {
        AlertDialog.Builder(this)
            .setTitle("Zablokovať používateľa")
            .setMessage("Naozaj chcete zablokovať tohto používateľa? Zruší sa tým aj vaše priateľstvo.")
            .setPositiveButton("Zablokovať") { _, _ ->
                CoroutineScope(Dispatchers.Main).launch {
                    val api = DradaVelApi.create(this@ChatConversationActivity)
                    try {
                        withContext(Dispatchers.IO) {
                            api.blockUser(friendId)
                        }
                        Toast.makeText(this@ChatConversationActivity, "Používateľ bol zablokovaný.", Toast.LENGTH_SHORT).show()
                        finish()
                    } catch (e: Exception) {
                        Toast.makeText(this@ChatConversationActivity, "Chyba pri blokovaní používateľa.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Zrušiť", null)
            .show()
    }

    private fun showReportUserDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_report_user, null)
        val spinnerReportReason = dialogView.findViewById<Spinner>(R.id.spinnerReportReason)
        val etReportNote = dialogView.findViewById<EditText>(R.id.etReportNote)

        // Display labels and the matching keys sent to the server
        val reasonsDisplay = listOf("Spam", "Obťažovanie", "Nevhodný obsah", "Falošný účet", "Iné")
        val reasonsKey = listOf("spam", "harassment", "inappropriate", "fake", "other")

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, reasonsDisplay)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerReportReason.adapter = adapter

        AlertDialog.Builder(this)
            .setTitle("Nahlásiť používateľa")
            .setView(dialogView)
            .setPositiveButton("Odoslať") { _, _ ->
                val selectedReason = reasonsKey.getOrNull(spinnerReportReason.selectedItemPosition) ?: "other"
                // The note may be empty after trimming and is sent as it is.
                val note = etReportNote.text.toString().trim()

                CoroutineScope(Dispatchers.Main).launch {
                    val api = DradaVelApi.create(this@ChatConversationActivity)
                    try {
                        withContext(Dispatchers.IO) {
                            api.reportUser(friendId, selectedReason, note)
                        }
                        Toast.makeText(this@ChatConversationActivity, "Používateľ bol úspešne nahlásený.", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(this@ChatConversationActivity, "Chyba pri odosielaní nahlásenia.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Zrušiť", null)
            .show()
    }

    /* ==========================================
       Inner RecyclerView Adapter for MessageBubbles
       ========================================== */
    private inner class MessagesAdapter(private val messages: List<ChatMessage>) :
        RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

        /**
         * Every row inflates the same layout holding both an outgoing and an incoming bubble, so
         * there is one view type, and bind decides which bubble shows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_message, parent, false)
            return MessageViewHolder(view)
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            // The position indexes the list given at construction; the adapter never changes that
            // list, and new data arrives as a new adapter.
            holder.bind(messages[position])
        }

        override fun getItemCount() = messages.size

        inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val layoutMsgOutgoing: View = view.findViewById(R.id.layoutMsgOutgoing)
            private val txtMsgOutgoing: TextView = view.findViewById(R.id.txtMsgOutgoing)
            private val txtTimeOutgoing: TextView = view.findViewById(R.id.txtTimeOutgoing)

            private val layoutMsgIncoming: View = view.findViewById(R.id.layoutMsgIncoming)
            private val txtMsgIncoming: TextView = view.findViewById(R.id.txtMsgIncoming)
            private val txtTimeIncoming: TextView = view.findViewById(R.id.txtTimeIncoming)

            /**
             * Both layouts get an explicit visibility on every bind because a recycled holder
             * keeps the previous row's state. For the time, a value with a date part, a space and
             * "14:32:10" gives "14:32". Without a space, substringAfter keeps the whole string,
             * and without a colon, substringBeforeLast keeps what remains.
             */
            fun bind(message: ChatMessage) {
                // Time part between the first space and the last colon, e.g. "HH:mm"
                val timePart = message.created_at.substringAfter(" ").substringBeforeLast(":")

                // The is_own flag alone selects the outgoing bubble for the user's own messages
                // and the incoming bubble for the friend's.
                if (message.is_own) {
                    // Hide incoming layout, show outgoing bubble
                    layoutMsgIncoming.visibility = View.GONE
                    layoutMsgOutgoing.visibility = View.VISIBLE
                    
                    txtMsgOutgoing.text = message.message
                    txtTimeOutgoing.text = timePart
                } else {
                    // Hide outgoing layout, show incoming bubble
                    layoutMsgOutgoing.visibility = View.GONE
                    layoutMsgIncoming.visibility = View.VISIBLE
                    
                    txtMsgIncoming.text = message.message
                    txtTimeIncoming.text = timePart
                }
            }
        }
    }
}
