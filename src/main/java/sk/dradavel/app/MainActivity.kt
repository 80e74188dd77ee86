/*
 * Hosts the app's main screen: it sends the user to onboarding or login when stored flags say so,
 * otherwise it shows a profile header and a bottom bar that swaps one fragment into a single
 * container. Profile data and the session live in the "dradavel_prefs" shared preferences, which
 * the header reads on every resume and which updateHeaderInfo and logout write. While the activity
 * is resumed, a coroutine polls the API every 30 seconds and posts system notifications for ids
 * newer than the last one stored. That loop starts in onResume and is cancelled in onPause, so at
 * most one runs at a time.
 */
package sk.dradavel.app

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.imageview.ShapeableImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.fragments.ChatFragment
import sk.dradavel.app.fragments.FoodFragment
import sk.dradavel.app.fragments.HomeFragment
import sk.dradavel.app.fragments.PlanFragment
import sk.dradavel.app.fragments.StatsFragment

class MainActivity : AppCompatActivity() {

    /**
     * All the view fields below are bound in onCreate only after both gate checks pass, so no
     * other method may touch them on the redirect path.
     */
    private lateinit var layoutUserProfile: android.widget.LinearLayout
    private lateinit var imgUserAvatar: ShapeableImageView
    private lateinit var txtWelcomeName: TextView
    private lateinit var txtUserPoints: TextView
    private lateinit var btnSettings: android.widget.ImageButton
    private lateinit var bottomNavigation: BottomNavigationView

    /**
     * Set by loadFragment to the fragment it last committed, which may not yet be attached.
     */
    private var activeFragment: Fragment? = null
    /**
     * Time in ms of the last back press on the Home tab that showed the exit toast; 0 means none
     * yet.
     */
    private var lastBackPressedTime: Long = 0
    /**
     * Handle of the polling loop, kept so onPause can cancel it; null while paused.
     */
    private var notificationJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)
        
        // Check if onboarding is complete
        val isOnboardingComplete = prefs.getBoolean("onboarding_complete", false)
        // Each redirect calls finish() and returns before setContentView, so the layout is never
        // inflated and the lateinit views stay unset.
        if (!isOnboardingComplete) {
            val intent = Intent(this, OnboardingActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        // Check if user is logged in
        val isLoggedIn = prefs.getBoolean("is_logged_in", false)
        if (!isLoggedIn) {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        setContentView(R.layout.activity_main)

        layoutUserProfile = findViewById(R.id.layoutUserProfile)
        imgUserAvatar = findViewById(R.id.imgUserAvatar)
        txtWelcomeName = findViewById(R.id.txtWelcomeName)
        txtUserPoints = findViewById(R.id.txtUserPoints)
        btnSettings = findViewById(R.id.btnSettings)
        bottomNavigation = findViewById(R.id.bottomNavigation)

        setupHeader()
        setupBottomNavigation()
        setupOnBackPressed()
        createNotificationChannel()

        // Check if we are requested to open a specific tab via intent
        val tabToSelect = intent.getIntExtra("select_tab", -1)
        if (tabToSelect != -1) {
            bottomNavigation.selectedItemId = tabToSelect
        } else if (savedInstanceState == null) {
            // Default to Home tab
            loadFragment(HomeFragment(), "home")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This only switches the tab when the extra is present. The activity's stored intent is
        // not replaced.
        intent?.let {
            val tabToSelect = it.getIntExtra("select_tab", -1)
            if (tabToSelect != -1) {
                bottomNavigation.selectedItemId = tabToSelect
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the header here picks up changes made in SettingsActivity. Polling is paired
        // with stopNotificationChecking in onPause.
        setupHeader()
        startNotificationChecking()
    }

    override fun onPause() {
        super.onPause()
        stopNotificationChecking()
    }

    /**
     * Reads the cached profile, falling back to "Užívateľ" and 0 points when the keys are missing.
     */
    private fun setupHeader() {
        val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)
        val username = prefs.getString("username", "Užívateľ") ?: "Užívateľ"
        val avatarUrl = prefs.getString("avatar_url", "") ?: ""
        val points = prefs.getInt("loyalty_points", 0)

        updateHeaderInfo(username, avatarUrl, points)

        val navigateToSettings = {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }

        layoutUserProfile.setOnClickListener { navigateToSettings() }
        btnSettings.setOnClickListener { navigateToSettings() }
    }

    /**
     * Besides updating the views, this writes the values back to preferences, so the next
     * setupHeader shows the same data. An empty avatarUrl skips Glide and leaves whatever image
     * the view already has.
     */
    fun updateHeaderInfo(username: String, avatarUrl: String, points: Int) {
        txtWelcomeName.text = "Ahoj, $username"
        txtUserPoints.text = "Motivačné body: $points"
        if (avatarUrl.isNotEmpty()) {
            Glide.with(this)
                .load(avatarUrl)
                .placeholder(android.R.drawable.sym_def_app_icon)
                .circleCrop()
                .into(imgUserAvatar)
        }
        
        getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE).edit().apply {
            putString("username", username)
            putString("avatar_url", avatarUrl)
            putInt("loyalty_points", points)
            apply()
        }
    }

    private fun setupBottomNavigation() {
        // Each selection builds a new fragment instance. Returning false for an unknown id tells
        // the bar not to mark that item as selected.
        bottomNavigation.setOnItemSelectedListener { item ->
            val fragment: Fragment
            val tag: String
            
            when (item.itemId) {
                R.id.nav_home -> {
                    fragment = HomeFragment()
                    tag = "home"
                }
                R.id.nav_plan -> {
                    fragment = PlanFragment()
                    tag = "plan"
                }
                R.id.nav_stats -> {
                    fragment = StatsFragment()
                    tag = "stats"
                }
                R.id.nav_chat -> {
                    fragment = ChatFragment()
                    tag = "chat"
                }
                R.id.nav_food -> {
                    fragment = FoodFragment()
                    tag = "food"
                }
                else -> return@setOnItemSelectedListener false
            }
            loadFragment(fragment, tag)
            true
        }
    }

    /**
     * This goes through selectedItemId, so the same listener and loadFragment run as for a tap.
     */
    fun selectNavigationTab(itemId: Int, fallbackUrl: String? = null) {
        bottomNavigation.selectedItemId = itemId
    }

    /**
     * replace removes whatever fragment sat in the container. The commit runs asynchronously, so
     * the new fragment's view does not exist yet when this returns.
     */
    private fun loadFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, tag)
            .commit()
        activeFragment = fragment
        
        // Hide the header on the Home screen
        val appHeader = findViewById<android.view.View?>(R.id.appHeader)
        // The layout may have no appHeader view, hence the null check. The header shows on every
        // tab except "home".
        if (appHeader != null) {
            appHeader.visibility = if (tag == "home") android.view.View.GONE else android.view.View.VISIBLE
        }
    }

    private fun setupOnBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // From any other tab, back returns to Home. Only on Home does the double-press
                // exit apply.
                if (bottomNavigation.selectedItemId != R.id.nav_home) {
                    // Return to home tab
                    selectNavigationTab(R.id.nav_home)
                } else {
                    // Check if we should exit or show warning
                    val currentTime = System.currentTimeMillis()
                    // Example: a press at t=10000 stores the time and shows the toast. A press at
                    // 11500 gives a gap of 1500 < 2000 and exits. A press at 12500 instead gives
                    // 2500 and shows the toast again. Because the field starts at 0, the first
                    // press always shows the toast.
                    if (currentTime - lastBackPressedTime < 2000) {
                        // Exit app. The callback is enabled again afterwards, because the system
                        // may only move the task to the back and the activity then comes back.
                        isEnabled = false
                        // With this callback disabled, the dispatcher falls through to the default
                        // back handling.
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    } else {
                        lastBackPressedTime = currentTime
                        Toast.makeText(this@MainActivity, "Stlačte späť znova pre ukončenie", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    fun logout() {
        val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)
        // Only session and profile keys are reset. onboarding_complete and last_notification_id
        // stay, so onboarding is skipped and old notifications are not shown again after the next
        // login.
        prefs.edit().apply {
            putBoolean("is_logged_in", false)
            putString("session_id", "")
            putString("username", "")
            putString("avatar_url", "")
            putInt("loyalty_points", 0)
            apply()
        }
        
        // Clear cookies
        val cookieManager = android.webkit.CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        
        Toast.makeText(this, "Relácia vypršala. Prihláste sa znova.", Toast.LENGTH_SHORT).show()
        val intent = Intent(this, LoginActivity::class.java)
        // Clearing the task removes this activity from the back stack, so back from login cannot
        // return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Creating a channel whose id already exists only updates its name and description, so calling
     * this on every onCreate is harmless. The permission request uses request code 101.
     */
    private fun createNotificationChannel() {
        val name = "DradaVel Upozornenia"
        val descriptionText = "Notifikácie z aplikácie DradaVel"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel("dradavel_notifications", name, importance).apply {
            description = descriptionText
        }
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
            }
        }
    }

    private fun startNotificationChecking() {
        // The loop runs on Main and moves only the network call to IO. Cancelling the job ends it:
        // if the cancellation is caught inside the try, the delay below, which sits outside it,
        // throws.
        notificationJob = CoroutineScope(Dispatchers.Main).launch {
            val api = DradaVelApi.create(this@MainActivity)
            val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)
            
            while (true) {
                try {
                    val response = withContext(Dispatchers.IO) {
                        api.getNotifications("get_notifications", 50, false)
                    }
                    if (response.success && response.notifications != null) {
                        val lastNotificationId = prefs.getInt("last_notification_id", -1)
                        
                        // Example: with no stored id and ids 3, 7 and 5 returned, 7 is stored and
                        // nothing is shown. If the first list is empty, 0 is stored, so every
                        // later id above 0 counts as new.
                        if (lastNotificationId == -1) {
                            // First run - just record max notification id to prevent showing history
                            var maxId = 0
                            response.notifications.forEach { n ->
                                if (n.id > maxId) maxId = n.id
                            }
                            prefs.edit().putInt("last_notification_id", maxId).apply()
                        } else {
                            // New check
                            var maxId = lastNotificationId
                            // Example: with 7 stored and ids 9, 7 and 8 returned, 9 and 8 are
                            // posted and 9 is stored. Ids at or below 7 are skipped.
                            response.notifications.forEach { n ->
                                if (n.id > lastNotificationId) {
                                    // Show notification
                                    showNotification(n.id, n.title ?: "DradaVel", n.message ?: "")
                                    if (n.id > maxId) maxId = n.id
                                }
                            }
                            // Update if we saw new higher IDs
                            if (maxId > lastNotificationId) {
                                prefs.edit().putInt("last_notification_id", maxId).apply()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ignore background loop errors
                }
                // The wait also follows failed or unsuccessful calls, so errors never make the
                // loop spin faster.
                delay(30_000L) // 30 seconds polling
            }
        }
    }

    private fun stopNotificationChecking() {
        // Nulling the field lets the next onResume start a fresh loop.
        notificationJob?.cancel()
        notificationJob = null
    }

    private fun showNotification(id: Int, title: String, message: String) {
        // Tapping the notification starts MainActivity in a cleared task. The tap leads to the
        // default Home tab, not to a specific notification.
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 with UPDATE_CURRENT means all posted notifications share one
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(this, "dradavel_notifications")
            .setSmallIcon(R.drawable.ic_settings)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(this)) {
            try {
                // The server id is used as the notification id, so posting the same id again
                // replaces the earlier one. A SecurityException, thrown when notification
                // permission is denied, drops the notification silently.
                notify(id, builder.build())
            } catch (e: SecurityException) {
                // missing permission
            }
        }
    }
}
