/*
 * Shows the home dashboard. It binds a fixed layout and connects tiles and buttons to other
 * screens. On every resume it fetches three separate things, each in its own coroutine on the view
 * lifecycle scope: the dashboard summary, the friend list and blog articles. Each loader makes its
 * API call on the IO dispatcher and then updates views back on the main thread. The daily progress
 * bars combine server totals with goals read from shared preferences. The add-friend dialog runs a
 * debounced user search and sends friend requests from its result rows.
 */
package sk.dradavel.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.BlogActivity
import sk.dradavel.app.BlogDetailActivity
import sk.dradavel.app.ChatConversationActivity
import sk.dradavel.app.GoalsActivity
import sk.dradavel.app.HealthActivity
import sk.dradavel.app.LogWorkoutActivity
import sk.dradavel.app.MainActivity
import sk.dradavel.app.ProfileActivity
import sk.dradavel.app.R
import sk.dradavel.app.SettingsActivity
import sk.dradavel.app.SleepActivity
import sk.dradavel.app.StepsActivity
import sk.dradavel.app.WaterActivity
import sk.dradavel.app.api.DradaVelApi

/**
 * Every view field is lateinit and is assigned only in onCreateView. The loaders started from
 * onResume depend on that binding having finished first, which the fragment lifecycle order
 * provides.
 */
class HomeFragment : Fragment() {

    // UI References
    private lateinit var imgHeaderAvatar: ImageView
    private lateinit var txtHeaderWelcome: TextView
    private lateinit var btnHomeSettings: ImageButton
    
    /**
     * Dashboard tiles. setupListeners gives each one a click target. Most start an activity; the
     * food tile switches the host's navigation tab instead.
     */
    private lateinit var tileWorkout: View
    private lateinit var tileSteps: View
    private lateinit var tileWater: View
    private lateinit var tileSleep: View
    private lateinit var tileHealth: View
    private lateinit var tileGoals: View
    private lateinit var tileFood: View
    private lateinit var tileProfile: View

    /**
     * Workout status text and its button. loadDashboardHeader hides the button once a workout
     * dated today comes back from the server.
     */
    private lateinit var txtWorkoutStatus: TextView
    private lateinit var btnHomeLogWorkout: Button

    /**
     * Text and bar pairs for today's steps, water and sleep. Only loadDashboardHeader fills them,
     * and only when the response carries today's stats.
     */
    private lateinit var txtStepsProgress: TextView
    private lateinit var progressSteps: ProgressBar
    private lateinit var txtWaterProgress: TextView
    private lateinit var progressWater: ProgressBar
    private lateinit var txtSleepProgress: TextView
    private lateinit var progressSleep: ProgressBar

    /**
     * Friends card. Its container is rebuilt on every load, and txtNoFriends is shown when there
     * is nothing to list or the request fails.
     */
    private lateinit var cardTodayFriends: View
    private lateinit var layoutFriendsContainer: LinearLayout
    private lateinit var txtNoFriends: TextView
    private lateinit var btnHomeAddFriend: Button

    /**
     * Blog card, filled the same way as the friends card: a rebuilt container plus an empty-state
     * label.
     */
    private lateinit var cardTodayBlog: View
    private lateinit var layoutBlogContainer: LinearLayout
    private lateinit var txtNoBlogArticles: TextView
    private lateinit var btnHomeOpenBlog: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Bind UI components
        imgHeaderAvatar = view.findViewById(R.id.imgHeaderAvatar)
        txtHeaderWelcome = view.findViewById(R.id.txtHeaderWelcome)
        btnHomeSettings = view.findViewById(R.id.btnHomeSettings)
        
        tileWorkout = view.findViewById(R.id.tileWorkout)
        tileSteps = view.findViewById(R.id.tileSteps)
        tileWater = view.findViewById(R.id.tileWater)
        tileSleep = view.findViewById(R.id.tileSleep)
        tileHealth = view.findViewById(R.id.tileHealth)
        tileGoals = view.findViewById(R.id.tileGoals)
        tileFood = view.findViewById(R.id.tileFood)
        tileProfile = view.findViewById(R.id.tileProfile)

        txtWorkoutStatus = view.findViewById(R.id.txtWorkoutStatus)
        btnHomeLogWorkout = view.findViewById(R.id.btnHomeLogWorkout)

        txtStepsProgress = view.findViewById(R.id.txtStepsProgress)
        progressSteps = view.findViewById(R.id.progressSteps)
        txtWaterProgress = view.findViewById(R.id.txtWaterProgress)
        progressWater = view.findViewById(R.id.progressWater)
        txtSleepProgress = view.findViewById(R.id.txtSleepProgress)
        progressSleep = view.findViewById(R.id.progressSleep)

        cardTodayFriends = view.findViewById(R.id.cardTodayFriends)
        layoutFriendsContainer = view.findViewById(R.id.layoutFriendsContainer)
        txtNoFriends = view.findViewById(R.id.txtNoFriends)
        btnHomeAddFriend = view.findViewById(R.id.btnHomeAddFriend)

        cardTodayBlog = view.findViewById(R.id.cardTodayBlog)
        layoutBlogContainer = view.findViewById(R.id.layoutBlogContainer)
        txtNoBlogArticles = view.findViewById(R.id.txtNoBlogArticles)
        btnHomeOpenBlog = view.findViewById(R.id.btnHomeOpenBlog)

        // Listeners are wired after all findViewById calls, since the click lambdas read the
        // lateinit fields.
        setupListeners()
        return view
    }

    override fun onResume() {
        super.onResume()
        // All three loaders run every time the fragment resumes, so returning from a sub-screen
        // refreshes the data. They are independent coroutines that may finish in any order, and
        // each one touches only its own views.
        loadDashboardHeader()
        loadFriendsList()
        loadBlogArticles()
    }

    private fun setupListeners() {
        btnHomeSettings.setOnClickListener {
            startActivity(android.content.Intent(context, SettingsActivity::class.java))
        }

        tileWorkout.setOnClickListener {
            startActivity(android.content.Intent(context, LogWorkoutActivity::class.java))
        }
        tileSteps.setOnClickListener {
            startActivity(android.content.Intent(context, StepsActivity::class.java))
        }
        tileWater.setOnClickListener {
            startActivity(android.content.Intent(context, WaterActivity::class.java))
        }
        tileSleep.setOnClickListener {
            startActivity(android.content.Intent(context, SleepActivity::class.java))
        }
        tileHealth.setOnClickListener {
            startActivity(android.content.Intent(context, HealthActivity::class.java))
        }
        tileGoals.setOnClickListener {
            startActivity(android.content.Intent(context, GoalsActivity::class.java))
        }
        // The as? cast makes this a no-op when the hosting activity is not MainActivity.
        tileFood.setOnClickListener {
            (activity as? MainActivity)?.selectNavigationTab(R.id.nav_food)
        }
        tileProfile.setOnClickListener {
            startActivity(android.content.Intent(context, ProfileActivity::class.java))
        }

        // Same destination as the workout tile.
        btnHomeLogWorkout.setOnClickListener {
            startActivity(android.content.Intent(context, LogWorkoutActivity::class.java))
        }

        btnHomeAddFriend.setOnClickListener {
            showAddFriendDialog()
        }

        btnHomeOpenBlog.setOnClickListener {
            startActivity(android.content.Intent(context, BlogActivity::class.java))
        }
    }

    /**
     * Fetches the dashboard summary and fills the header, workout status and today's progress. If
     * the user is not logged in, it asks the host activity to log out.
     */
    private fun loadDashboardHeader() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A new API client is created for each call, using the fragment's context.
            val api = DradaVelApi.create(requireContext())
            // Any exception from the request or the UI updates is caught, so the views keep
            // whatever they showed before.
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getDashboardData()
                }
                // logged_in false sends the app to logout. A true response with a null user still
                // updates the workout and progress sections.
                if (response.logged_in) {
                    // Update header in MainActivity
                    response.user?.let { user ->
                        (activity as? MainActivity)?.updateHeaderInfo(
                            user.username,
                            user.avatar_url,
                            user.loyalty_points
                        )
                        // Username, avatar URL and loyalty points also go to the host's header
                        // through updateHeaderInfo above.
                        txtHeaderWelcome.text = "Ahoj, ${user.username}!"

                        // Load header avatar
                        if (!user.avatar_url.isNullOrEmpty()) {
                            // The header avatar URL is loaded exactly as received, without the
                            // relative-path prefixing used for friends and articles. An empty URL
                            // leaves the previous image in place.
                            Glide.with(this@HomeFragment)
                                .load(user.avatar_url)
                                .placeholder(android.R.drawable.sym_def_app_icon)
                                .circleCrop()
                                .into(imgHeaderAvatar)
                        }
                    }

                    // Update Workout Notification
                    val lastWorkout = response.last_workout
                    // Builds today's date as yyyy-MM-dd in the device's default time zone, for a
                    // plain string comparison with the server's workout date.
                    val todayDate = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
                    // Example: today 2024-03-05 and a last workout dated 2024-03-05 gives the
                    // "done" text and hides the button; any other date, or no workout, shows the
                    // reminder and the button.
                    if (lastWorkout != null && lastWorkout.date == todayDate) {
                        txtWorkoutStatus.text = "Tréning na dnes splnený! Odcvičili ste: ${lastWorkout.type} (${lastWorkout.duration} min, ${lastWorkout.calories} kcal)."
                        btnHomeLogWorkout.visibility = View.GONE
                    } else {
                        txtWorkoutStatus.text = "Dnes ste ešte neodcvičili žiadny tréning. Pravidelný pohyb je základom zdravého životného štýlu!"
                        btnHomeLogWorkout.visibility = View.VISIBLE
                    }

                    // Update Today Progress info using goals from local preferences
                    val todayStats = response.today
                    if (todayStats != null) {
                        // Goals come from local preferences, not from the server response, so
                        // changing them on this device takes effect on the next resume.
                        val prefs = requireContext().getSharedPreferences("dradavel_prefs", android.content.Context.MODE_PRIVATE)
                        // 10000 is used when no steps goal has been saved.
                        val manualStepsGoal = prefs.getInt("daily_steps_goal", 10000)
                        
                        // Update Steps progress bar
                        txtStepsProgress.text = "${todayStats.steps} / $manualStepsGoal"
                        progressSteps.max = manualStepsGoal
                        // Progress is capped at the goal while the text shows the raw count.
                        // Example: 12345 steps with goal 10000 shows "12345 / 10000" and a full
                        // bar.
                        progressSteps.progress = todayStats.steps.coerceAtMost(manualStepsGoal)

                        // Update Water progress bar
                        val manualWaterGoal = prefs.getInt("custom_water_goal", 0).let {
                            // A custom water goal is used only when above zero. Otherwise the last
                            // calculated goal is used, or 2500 if none was stored. Example: custom
                            // 0 with nothing calculated gives "… / 2500 ml".
                            if (it > 0) it else prefs.getInt("last_calculated_water_goal", 2500)
                        }
                        txtWaterProgress.text = "${todayStats.water_ml} / $manualWaterGoal ml"
                        progressWater.max = manualWaterGoal
                        progressWater.progress = todayStats.water_ml.coerceAtMost(manualWaterGoal)

                        // Update Sleep info
                        txtSleepProgress.text = "%.1f / 8 hod".format(java.util.Locale.US, todayStats.sleep_hours)
                        // toInt truncates the hours and the cap keeps progress at 8 or below.
                        // Example: 7.8 h shows "7.8 / 8 hod" with progress 7; 9.2 h gives progress
                        // 8. The bar's max is not set here.
                        progressSleep.progress = todayStats.sleep_hours.toInt().coerceAtMost(8)
                    }

                } else {
                    // User is not logged in, log out
                    (activity as? MainActivity)?.logout()
                }
            } catch (e: Exception) {
                // Silently ignore
            }
        }
    }

    /**
     * Loads the friend list and renders at most three rows, each with a presence dot, avatar and a
     * click that opens the chat with that friend.
     */
    private fun loadFriendsList() {
        viewLifecycleOwner.lifecycleScope.launch {
            val api = DradaVelApi.create(requireContext())
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getFriends()
                }

                // Clearing first stops rows from piling up across repeated resumes.
                layoutFriendsContainer.removeAllViews()
                if (response.friends.isEmpty()) {
                    txtNoFriends.visibility = View.VISIBLE
                } else {
                    txtNoFriends.visibility = View.GONE
                    // Display up to 3 friends on home card
                    response.friends.take(3).forEach { friend ->
                        val friendView = LayoutInflater.from(context).inflate(
                            R.layout.item_home_friend,
                            layoutFriendsContainer,
                            false
                        )

                        // Rows are inflated with the container as parent only for layout params;
                        // addView attaches them at the end of the loop body.
                        val imgFriendAvatar = friendView.findViewById<ImageView>(R.id.imgFriendAvatar)
                        val txtFriendName = friendView.findViewById<TextView>(R.id.txtFriendName)
                        val txtFriendStatus = friendView.findViewById<TextView>(R.id.txtFriendStatus)
                        val viewFriendStatusDot = friendView.findViewById<View>(R.id.viewFriendStatusDot)

                        txtFriendName.text = friend.username
                        // A null presence label falls back to "Offline". The dot colour below is
                        // chosen separately from presence_status, so the two can disagree.
                        txtFriendStatus.text = friend.presence_label ?: "Offline"

                        // Presence indicator colors
                        val dotColor = when (friend.presence_status) {
                            "active" -> android.graphics.Color.parseColor("#34C759") // Online Green
                            "recent" -> android.graphics.Color.parseColor("#FFCC00") // Recent Yellow
                            else -> android.graphics.Color.parseColor("#8E8E93") // Offline Gray
                        }
                        // A fresh GradientDrawable per row gives each dot its own colour state.
                        val shape = android.graphics.drawable.GradientDrawable()
                        shape.shape = android.graphics.drawable.GradientDrawable.OVAL
                        shape.setColor(dotColor)
                        viewFriendStatusDot.background = shape

                        // Load Glide avatar
                        val avatarUrl = friend.avatar
                        if (!avatarUrl.isNullOrEmpty()) {
                            // URLs starting with "http" are used as is; anything else is treated
                            // as a site-relative path. One leading slash is stripped, so "/a.png"
                            // and "a.png" produce the same URL.
                            val fullUrl = if (avatarUrl.startsWith("http")) {
                                avatarUrl
                            } else {
                                "https://dradavel.example/${avatarUrl.removePrefix("/")}"
                            }
                            Glide.with(this@HomeFragment)
                                .load(fullUrl)
                                .circleCrop()
                                .placeholder(android.R.drawable.sym_def_app_icon)
                                .into(imgFriendAvatar)
                        } else {
                            // Rows without an avatar get the default icon explicitly rather than
                            // being left blank.
                            imgFriendAvatar.setImageResource(android.R.drawable.sym_def_app_icon)
                        }

                        // Open the chat conversation on click
                        friendView.setOnClickListener {
                            val chatIntent = android.content.Intent(context, ChatConversationActivity::class.java)
                            chatIntent.putExtra("friend_id", friend.id)
                            chatIntent.putExtra("friend_name", friend.username)
                            // The chat screen gets the same normalized URL as the row image. A
                            // null or empty avatar is passed through unchanged.
                            chatIntent.putExtra("friend_avatar", if (!friend.avatar.isNullOrEmpty() && !friend.avatar.startsWith("http")) {
                                "https://dradavel.example/${friend.avatar.removePrefix("/")}"
                            } else {
                                friend.avatar
                            })
                            startActivity(chatIntent)
                        }

                        layoutFriendsContainer.addView(friendView)
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so view teardown ends the coroutine instead of being
                // treated as a load failure.
                if (e is CancellationException) throw e
                // On any other failure only the empty label is shown; the container is not cleared
                // here.
                txtNoFriends.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the add-friend dialog. Typing of at least two trimmed characters triggers a debounced
     * search, and each result row can send a friend request.
     */
    private fun showAddFriendDialog() {
        // Inflated with a null root because AlertDialog supplies its own parent through setView.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_friend, null)
        val etSearchFriendQuery = dialogView.findViewById<EditText>(R.id.etSearchFriendQuery)
        val layoutSearchFriendResults = dialogView.findViewById<LinearLayout>(R.id.layoutSearchFriendResults)

        val dialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("Pridať priateľa")
            .setView(dialogView)
            .setNegativeButton("Zatvoriť") { d, _ -> d.dismiss() }
            .create()

        // Holds the most recent search coroutine so the next keystroke can cancel it; the
        // TextWatcher closure captures it.
        var searchJob: kotlinx.coroutines.Job? = null

        etSearchFriendQuery.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cancelling first means a stale search can never overwrite newer results.
                // Cancellation during the delay below ends that job before any request is sent.
                searchJob?.cancel()
                val query = s?.toString()?.trim() ?: ""
                // Queries under two characters clear the results and start no search. Example: "a
                // " trims to "a", so the list is emptied.
                if (query.length < 2) {
                    layoutSearchFriendResults.removeAllViews()
                    return
                }

                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    // Debounce example: typing "ab" then "abc" within 300 ms cancels the "ab" job
                    // during its delay, and only "abc" is searched.
                    kotlinx.coroutines.delay(300L) // Debounce
                    val api = DradaVelApi.create(requireContext())
                    try {
                        val response = withContext(Dispatchers.IO) {
                            api.searchUsers(query)
                        }
                        // Results are cleared only after a response arrives, so earlier results
                        // stay visible while a search is in flight.
                        layoutSearchFriendResults.removeAllViews()
                        response.users.forEach { u ->
                            val resultItemView = LayoutInflater.from(context).inflate(
                                R.layout.item_search_friend_result,
                                layoutSearchFriendResults,
                                false
                            )
                            val imgResultAvatar = resultItemView.findViewById<ImageView>(R.id.imgResultAvatar)
                            val txtResultName = resultItemView.findViewById<TextView>(R.id.txtResultName)
                            val btnResultAdd = resultItemView.findViewById<Button>(R.id.btnResultAdd)

                            txtResultName.text = u.username
                            if (!u.avatar.isNullOrEmpty()) {
                                // Same absolute-or-relative URL rule as the friend rows.
                                val fullUrl = if (u.avatar.startsWith("http")) u.avatar else "https://dradavel.example/${u.avatar.removePrefix("/")}"
                                Glide.with(this@HomeFragment)
                                    .load(fullUrl)
                                    .circleCrop()
                                    .placeholder(android.R.drawable.sym_def_app_icon)
                                    .into(imgResultAvatar)
                            } else {
                                imgResultAvatar.setImageResource(android.R.drawable.sym_def_app_icon)
                            }

                            // Each add button sends a request for its own user id, reusing the API
                            // client created for this search.
                            btnResultAdd.setOnClickListener {
                                viewLifecycleOwner.lifecycleScope.launch {
                                    try {
                                        withContext(Dispatchers.IO) {
                                            api.sendFriendRequest(u.id)
                                        }
                                        android.widget.Toast.makeText(context, "Žiadosť o priateľstvo bola odoslaná!", android.widget.Toast.LENGTH_SHORT).show()
                                        // The button is disabled and relabelled only after
                                        // success. On failure it stays enabled so the request can
                                        // be retried.
                                        btnResultAdd.isEnabled = false
                                        btnResultAdd.text = "Odoslané"
                                    } catch (e: Exception) {
                                        // Cancellation propagates rather than producing the error
                                        // toast.
                                        if (e is CancellationException) throw e
                                        android.widget.Toast.makeText(context, "Chyba pri posielaní žiadosti", android.widget.Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                            layoutSearchFriendResults.addView(resultItemView)
                        }
                    } catch (e: Exception) {
                        // Ignore search errors
                    }
                }
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })

        // The dialog has only a close button; friend requests are sent from the result rows, not
        // from a dialog action.
        dialog.show()
    }

    /**
     * Loads blog articles and renders at most four cards. Tapping a card opens the article detail
     * with its id and title.
     */
    private fun loadBlogArticles() {
        viewLifecycleOwner.lifecycleScope.launch {
            val api = DradaVelApi.create(requireContext())
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getBlogState()
                }

                // Cleared before rebuilding, as with the friends container, so resumes do not
                // duplicate cards.
                layoutBlogContainer.removeAllViews()
                if (response.articles.isEmpty()) {
                    txtNoBlogArticles.visibility = View.VISIBLE
                } else {
                    txtNoBlogArticles.visibility = View.GONE
                    // Display up to 4 articles
                    response.articles.take(4).forEach { article ->
                        val articleView = LayoutInflater.from(context).inflate(
                            R.layout.item_home_blog_article,
                            layoutBlogContainer,
                            false
                        )

                        val imgArticleImage = articleView.findViewById<ImageView>(R.id.imgArticleImage)
                        val txtArticleCategory = articleView.findViewById<TextView>(R.id.txtArticleCategory)
                        val txtArticleTitle = articleView.findViewById<TextView>(R.id.txtArticleTitle)
                        val txtArticleRating = articleView.findViewById<TextView>(R.id.txtArticleRating)

                        // Category names are uppercased, and a null category shows the fixed
                        // fallback label.
                        txtArticleCategory.text = article.category_name?.uppercase() ?: "ČLÁNOK"
                        txtArticleTitle.text = article.title
                        // Likes and dislikes are shown as raw counts.
                        txtArticleRating.text = "👍 ${article.likes}   👎 ${article.dislikes}"

                        // Load featured image
                        val postImageUrl = article.featured_image
                        if (!postImageUrl.isNullOrEmpty()) {
                            // Relative image paths get the same prefixing as avatars. The error
                            // drawable also covers images that fail to load.
                            val fullImageUrl = if (postImageUrl.startsWith("http")) postImageUrl else "https://dradavel.example/${postImageUrl.removePrefix("/")}"
                            Glide.with(this@HomeFragment)
                                .load(fullImageUrl)
                                .placeholder(android.R.drawable.sym_def_app_icon)
                                .error(android.R.drawable.sym_def_app_icon)
                                .into(imgArticleImage)
                        } else {
                            imgArticleImage.setImageResource(android.R.drawable.sym_def_app_icon)
                        }

                        articleView.setOnClickListener {
                            val detailIntent = android.content.Intent(context, BlogDetailActivity::class.java)
                            // The detail screen receives both the id and the title as extras.
                            detailIntent.putExtra("article_id", article.id)
                            detailIntent.putExtra("article_title", article.title)
                            startActivity(detailIntent)
                        }

                        layoutBlogContainer.addView(articleView)
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown; any other error just shows the empty-state label.
                if (e is CancellationException) throw e
                txtNoBlogArticles.visibility = View.VISIBLE
            }
        }
    }
}
