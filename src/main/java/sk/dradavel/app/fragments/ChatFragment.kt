/*
 * Shows the user's friends as a list of chats and lets the user search for other users and send
 * friend requests from a dialog. The friend list is fetched from DradaVelApi on the IO dispatcher
 * when the view is created and again on every resume. If that fetch fails, a session check runs:
 * it either calls logout on the hosting MainActivity or shows an error toast. The add-friend
 * dialog debounces typed queries, cancelling the previous search job before starting a new one,
 * and rebuilds its result rows each time. Tapping a chat row opens ChatConversationActivity with
 * the friend's id, name and resolved avatar URL.
 */
package sk.dradavel.app.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.ChatConversationActivity
import sk.dradavel.app.MainActivity
import sk.dradavel.app.R
import sk.dradavel.app.api.ChatFriend
import sk.dradavel.app.api.DradaVelApi

class ChatFragment : Fragment() {

    /**
     * These views are bound in onCreateView, and fetchChats reads them, so it must not run before
     * they are assigned.
     */
    private lateinit var rvChats: RecyclerView
    private lateinit var layoutNoChats: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var btnChatAddFriend: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)

        rvChats = view.findViewById(R.id.rvChats)
        layoutNoChats = view.findViewById(R.id.layoutNoChats)
        progressBar = view.findViewById(R.id.chatProgressBar)
        btnChatAddFriend = view.findViewById(R.id.btnChatAddFriend)
        
        rvChats.layoutManager = LinearLayoutManager(context)

        btnChatAddFriend.setOnClickListener {
            showAddFriendDialog()
        }

        // On first display both this call and onResume fetch, so two requests can be in flight and
        // whichever finishes last sets the adapter.
        fetchChats()
        return view
    }

    override fun onResume() {
        super.onResume()
        fetchChats()
    }

    /**
     * Shows the spinner, loads friends off the main thread, then shows either the list or the
     * empty placeholder; any other failure hands off to checkSession.
     */
    private fun fetchChats() {
        progressBar.visibility = View.VISIBLE
        layoutNoChats.visibility = View.GONE

        // The coroutine is tied to the view's lifecycle, so it is cancelled when the view is
        // destroyed and never touches views that are gone.
        viewLifecycleOwner.lifecycleScope.launch {
            val api = DradaVelApi.create(requireContext())
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getFriends()
                }

                if (response.friends.isEmpty()) {
                    rvChats.visibility = View.GONE
                    layoutNoChats.visibility = View.VISIBLE
                } else {
                    layoutNoChats.visibility = View.GONE
                    rvChats.visibility = View.VISIBLE
                    // Each successful load builds a new adapter over the returned list rather than
                    // updating the old one.
                    rvChats.adapter = FriendsAdapter(response.friends)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen is not treated as a load
                // error and the coroutine ends properly.
                if (e is CancellationException) throw e
                checkSession() // Check session validity
            } finally {
                // Runs on success, failure and cancellation alike, so the spinner never stays
                // visible.
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Tells an expired session apart from other load failures by asking the server whether the
     * user is still logged in.
     */
    private fun checkSession() {
        viewLifecycleOwner.lifecycleScope.launch {
            val api = DradaVelApi.create(requireContext())
            try {
                // If this status call fails as well, the same error is shown and the user stays on
                // the screen.
                val status = withContext(Dispatchers.IO) { api.getUserStatus(null, null, null) }
                // When the host is not a MainActivity, the cast yields null and nothing is shown,
                // not even the toast.
                if (!status.logged_in) {
                    (activity as? MainActivity)?.logout()
                } else {
                    Toast.makeText(context, "Chyba načítania chatov", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, "Chyba načítania chatov", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showAddFriendDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_friend, null)
        val etSearchFriendQuery = dialogView.findViewById<EditText>(R.id.etSearchFriendQuery)
        val layoutSearchFriendResults = dialogView.findViewById<LinearLayout>(R.id.layoutSearchFriendResults)

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Pridať priateľa")
            .setView(dialogView)
            .setNegativeButton("Zatvoriť") { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()

        // Captured by the watcher below and holds the latest search, so each new keystroke can
        // cancel the one still pending.
        var searchJob: Job? = null
        etSearchFriendQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cancelled before the length check, so a search still pending cannot refill the
                // results after the query has been shortened and the results cleared.
                searchJob?.cancel()
                val query = s?.toString()?.trim() ?: ""
                
                // Queries are trimmed first. " a " becomes "a", which is one character, so the
                // results are cleared. "ab" starts a search.
                if (query.length >= 2) {
                    searchJob = viewLifecycleOwner.lifecycleScope.launch {
                        // Typing again within 300 ms cancels this job while it is still waiting,
                        // so only the last query after a pause reaches the API. Typing "ab" and
                        // then "abc" 100 ms later searches only "abc".
                        delay(300) // Debounce
                        val api = DradaVelApi.create(requireContext())
                        
                        try {
                            val response = withContext(Dispatchers.IO) {
                                api.searchUsers(query)
                            }
                            
                            // Old rows are removed only once a new response has arrived, so the
                            // previous results stay visible while a search is running.
                            layoutSearchFriendResults.removeAllViews()
                            for (user in response.users) {
                                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_friend_result, layoutSearchFriendResults, false)
                                
                                val imgResultAvatar = itemView.findViewById<ImageView>(R.id.imgResultAvatar)
                                val txtResultName = itemView.findViewById<TextView>(R.id.txtResultName)
                                val btnResultAdd = itemView.findViewById<Button>(R.id.btnResultAdd)

                                txtResultName.text = user.username
                                
                                val avatarUrl = user.avatar
                                if (!avatarUrl.isNullOrEmpty()) {
                                    val absoluteUrl = if (avatarUrl.startsWith("http")) avatarUrl else {
                                        "https://app.example/" + avatarUrl.removePrefix("/")
                                    }
                                    Glide.with(this@ChatFragment)
                                        .load(absoluteUrl)
                                        .circleCrop()
                                        .placeholder(android.R.drawable.sym_def_app_icon)
                                        .into(imgResultAvatar)
                                } else {
                                    imgResultAvatar.setImageResource(android.R.drawable.sym_def_app_icon)
                                }

                                // Add friend listener
                                btnResultAdd.setOnClickListener {
                                    // Launched in the view scope rather than inside searchJob, so
                                    // a later search that cancels searchJob does not cancel a
                                    // request already sent. It reuses the api instance created by
                                    // the search that made this row.
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        try {
                                            withContext(Dispatchers.IO) {
                                                api.sendFriendRequest(user.id)
                                            }
                                            Toast.makeText(context, "Žiadosť o priateľstvo bola odoslaná!", Toast.LENGTH_SHORT).show()
                                            // The button is disabled only after a successful
                                            // request, so after a failure it stays enabled and the
                                            // user can try again.
                                            btnResultAdd.isEnabled = false
                                            btnResultAdd.text = "Odoslané"
                                        } catch (e: Exception) {
                                            if (e is CancellationException) throw e
                                            Toast.makeText(context, "Chyba pri posielaní žiadosti", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }

                                layoutSearchFriendResults.addView(itemView)
                            }
                        } catch (e: Exception) {
                            // A failed search clears the old results and says so; a search
                            // cancelled by newer text ends here too and is passed on.
                            if (e is CancellationException) throw e
                            layoutSearchFriendResults.removeAllViews()
                            Toast.makeText(context, "Chyba vyhľadávania", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // Clears the results for queries shorter than two characters, including an
                    // empty field.
                    layoutSearchFriendResults.removeAllViews()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        dialog.show()
    }

    /**
     * It is an inner class so the view holder can use the fragment's context and startActivity.
     */
    private inner class FriendsAdapter(private val friends: List<ChatFriend>) :
        RecyclerView.Adapter<FriendsAdapter.FriendViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_friend, parent, false)
            return FriendViewHolder(view)
        }

        override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
            val friend = friends[position]
            holder.bind(friend)
        }

        override fun getItemCount(): Int = friends.size

        /**
         * Looks up its child views once, and bind fills them for whichever friend the row shows at
         * the moment.
         */
        inner class FriendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val imgFriendAvatar: ImageView = view.findViewById(R.id.imgFriendAvatar)
            private val txtFriendName: TextView = view.findViewById(R.id.txtFriendName)
            private val txtLastMsgTime: TextView = view.findViewById(R.id.txtLastMsgTime)
            private val txtLastMsgPreview: TextView = view.findViewById(R.id.txtLastMsgPreview)
            private val txtUnreadCount: TextView = view.findViewById(R.id.txtUnreadCount)

            fun bind(friend: ChatFriend) {
                txtFriendName.text = friend.username
                // A friend with no messages shows a prompt to start writing instead of a preview.
                txtLastMsgPreview.text = friend.last_message ?: "Napíšte správu..."
                
                // Keeps the text between the first space and the last colon, so "D 14:32:10" shows
                // "14:32". If there is no space or no colon, Kotlin returns the string unchanged
                // at that step, and a null time shows as empty.
                val timeFormatted = friend.last_message_time?.substringAfter(" ")?.substringBeforeLast(":") ?: ""
                txtLastMsgTime.text = timeFormatted

                // The badge is shown only for a positive count; zero hides it, so a recycled row
                // does not keep a stale badge.
                if (friend.unread_count > 0) {
                    txtUnreadCount.text = friend.unread_count.toString()
                    txtUnreadCount.visibility = View.VISIBLE
                } else {
                    txtUnreadCount.visibility = View.GONE
                }

                var avatarUrl = friend.avatar
                // An empty or null avatar falls back to a fixed default image. A relative path is
                // joined to the base URL after one leading slash is removed.
                if (avatarUrl.isNullOrEmpty()) {
                    avatarUrl = "https://app.example/img/u1.jpg"
                } else if (!avatarUrl.startsWith("http")) {
                    avatarUrl = "https://app.example/" + avatarUrl.removePrefix("/")
                }

                // Unlike the search rows, this load also sets an error image, so a failed avatar
                // download falls back to the system icon.
                Glide.with(itemView.context)
                    .load(avatarUrl)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .error(android.R.drawable.sym_def_app_icon)
                    .circleCrop()
                    .into(imgFriendAvatar)


                // The listener is set again on every bind, which replaces the one from the row's
                // previous friend. The intent carries the resolved avatarUrl, including the
                // default image.
                itemView.setOnClickListener {
                    val intent = Intent(context, ChatConversationActivity::class.java).apply {
                        putExtra("friend_id", friend.id)
                        putExtra("friend_name", friend.username)
                        putExtra("friend_avatar", avatarUrl)
                    }
                    startActivity(intent)
                }
            }
        }
    }
}
