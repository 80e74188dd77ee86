/*
 * Shows and edits the signed-in user's settings: local appearance and sync flags, per-type push
 * notification preferences kept on the server, links to web pages, and logout. onCreate binds the
 * views, then setupUI fills them from the "dradavel_prefs" SharedPreferences and from the server,
 * and only after that does setupListeners attach handlers. Local switches write straight back to
 * the same preferences. Each notification switch sends one changed key to the server through
 * updateSetting. performLogout resets the stored session keys, drops WebView cookies and restarts
 * at LoginActivity.
 */
package sk.dradavel.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.api.DradaVelApi

class SettingsActivity : AppCompatActivity() {

    /**
     * All lateinit views are assigned in onCreate before setupUI runs; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var btnSettingsBack: ImageButton
    private lateinit var imgSettingsAvatar: ImageView
    private lateinit var txtSettingsUsername: TextView
    private lateinit var txtSettingsPoints: TextView

    private lateinit var switchDarkMode: MaterialSwitch
    private lateinit var switchHealthConnect: MaterialSwitch

    // Switches for push notifications preferences
    private lateinit var switchNotifyWater: MaterialSwitch
    private lateinit var switchNotifyMissingTraining: MaterialSwitch
    private lateinit var switchNotifyNewMessage: MaterialSwitch
    private lateinit var switchNotifyWeightChange: MaterialSwitch
    private lateinit var switchNotifyGoal: MaterialSwitch

    private lateinit var btnSettingsLogout: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Bind views
        btnSettingsBack = findViewById(R.id.btnSettingsBack)
        imgSettingsAvatar = findViewById(R.id.imgSettingsAvatar)
        txtSettingsUsername = findViewById(R.id.txtSettingsUsername)
        txtSettingsPoints = findViewById(R.id.txtSettingsPoints)

        switchDarkMode = findViewById(R.id.switchDarkMode)
        switchHealthConnect = findViewById(R.id.switchHealthConnect)

        switchNotifyWater = findViewById(R.id.switchNotifyWater)
        switchNotifyMissingTraining = findViewById(R.id.switchNotifyMissingTraining)
        switchNotifyNewMessage = findViewById(R.id.switchNotifyNewMessage)
        switchNotifyWeightChange = findViewById(R.id.switchNotifyWeightChange)
        switchNotifyGoal = findViewById(R.id.switchNotifyGoal)

        btnSettingsLogout = findViewById(R.id.btnSettingsLogout)

        // The order matters: setupUI sets the dark mode and Health Connect switches before their
        // listeners exist, so filling them in does not write preferences, change the night mode or
        // show a toast.
        setupUI()
        setupListeners()
    }

    private fun setupUI() {
        val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)
        // Falls back to the default name both when the key is missing and when getString yields
        // null.
        val username = prefs.getString("username", "Užívateľ") ?: "Užívateľ"
        val avatarUrl = prefs.getString("avatar_url", "") ?: ""
        val points = prefs.getInt("loyalty_points", 0)
        val isDarkTheme = prefs.getBoolean("dark_theme_enabled", false)
        val isHealthConnectSync = prefs.getBoolean("health_connect_sync_enabled", false)

        txtSettingsUsername.text = username
        txtSettingsPoints.text = "Motivačné body: $points"

        switchDarkMode.isChecked = isDarkTheme
        switchHealthConnect.isChecked = isHealthConnectSync

        // With an empty URL, Glide is not called and the image from the layout stays; otherwise
        // the placeholder shows until the circle-cropped avatar loads.
        if (avatarUrl.isNotEmpty()) {
            Glide.with(this)
                .load(avatarUrl)
                .placeholder(android.R.drawable.sym_def_app_icon)
                .circleCrop()
                .into(imgSettingsAvatar)
        }

        // Dynamically load push notification settings from server
        lifecycleScope.launch {
            val api = DradaVelApi.create(this@SettingsActivity)
            try {
                // The network call runs on the IO dispatcher, and the result is applied back on
                // the main thread where lifecycleScope launched.
                val res = withContext(Dispatchers.IO) {
                    api.getNotificationSettings()
                }
                // A key missing from the server map counts as enabled; for example
                // {"water_reminder": false} turns only the water switch off and sets the other
                // four on. If success is false or settings is null, the switches keep their layout
                // state. Any exception is swallowed without a message.
                if (res.success && res.settings != null) {
                    switchNotifyWater.isChecked = res.settings["water_reminder"] ?: true
                    switchNotifyMissingTraining.isChecked = res.settings["missing_training"] ?: true
                    switchNotifyNewMessage.isChecked = res.settings["new_message"] ?: true
                    switchNotifyWeightChange.isChecked = res.settings["weight_change"] ?: true
                    switchNotifyGoal.isChecked = res.settings["goal_achievement"] ?: true
                }
            } catch (e: Exception) {
                // Soft fail
            }
        }
    }

    /**
     * Handlers for local flags persist immediately, while notification handlers go to the server.
     */
    private fun setupListeners() {
        btnSettingsBack.setOnClickListener {
            finish() // Just close
        }

        // Dark theme switch handler
        switchDarkMode.setOnCheckedChangeListener { _, isChecked ->
            val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE).edit()
            // apply() writes to disk asynchronously, but the in-memory preferences already hold
            // the new value.
            prefs.putBoolean("dark_theme_enabled", isChecked).apply()

            // setDefaultNightMode applies app-wide and lets AppCompat recreate started activities
            // so the new theme takes effect.
            if (isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            Toast.makeText(this, "Režim vzhľadu zmenený", Toast.LENGTH_SHORT).show()
        }

        // Health Connect Switch
        switchHealthConnect.setOnCheckedChangeListener { _, isChecked ->
            val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE).edit()
            // Here the flag is only stored and acknowledged with a toast; nothing in this class
            // starts or stops a sync.
            prefs.putBoolean("health_connect_sync_enabled", isChecked).apply()
            val statusText = if (isChecked) "Prepojenie so zdravím telefónu bolo aktivované" else "Prepojenie so zdravím telefónu bolo deaktivované"
            Toast.makeText(this, statusText, Toast.LENGTH_SHORT).show()
        }

        // Listeners for dynamic notification settings with server synchronization
        switchNotifyWater.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) { // only run on explicit user taps
                // The isPressed check keeps the server from being updated when setupUI sets
                // isChecked from the server response, which happens after these listeners are
                // attached.
                updateSetting("water_reminder", isChecked)
            }
        }
        switchNotifyMissingTraining.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                updateSetting("missing_training", isChecked)
            }
        }
        switchNotifyNewMessage.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                updateSetting("new_message", isChecked)
            }
        }
        switchNotifyWeightChange.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                updateSetting("weight_change", isChecked)
            }
        }
        switchNotifyGoal.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                updateSetting("goal_achievement", isChecked)
            }
        }

        // Open web subpages
        findViewById<View>(R.id.btnSettingsPrivacy).setOnClickListener {
            // The page opens in whatever app handles ACTION_VIEW for the URI.
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example-app.example/privacy.php"))
            startActivity(intent)
        }

        findViewById<View>(R.id.btnSettingsCookies).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example-app.example/cookies.php"))
            startActivity(intent)
        }

        btnSettingsLogout.setOnClickListener {
            performLogout()
        }
    }

    /**
     * Sends a single changed preference rather than the whole set, so keys the user did not touch
     * are not included in the request. The switch keeps its tapped state whether or not the save
     * succeeds.
     */
    private fun updateSetting(type: String, enabled: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            val api = DradaVelApi.create(this@SettingsActivity)
            try {
                val map = mapOf(type to enabled)
                // For example, updateSetting("new_message", false) sends {"settings":
                // {"new_message": false}} with the action "update_settings".
                val req = mapOf("settings" to map)
                val res = withContext(Dispatchers.IO) {
                    api.updateNotificationSettings("update_settings", req)
                }
                // Anything other than Boolean true, including a missing key, shows the failure
                // toast.
                if (res["success"] != true) {
                    Toast.makeText(this@SettingsActivity, "Nepodarilo sa uložiť nastavenie", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Network or parsing errors thrown by the call land here and show a connection
                // error instead of crashing.
                Toast.makeText(this@SettingsActivity, "Chyba pripojenia k serveru", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Resets the login flag, session id and profile fields in one editor. Other keys, such as
     * dark_theme_enabled and health_connect_sync_enabled, are left as they were.
     */
    private fun performLogout() {
        val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE).edit()
        prefs.putBoolean("is_logged_in", false)
        prefs.putString("session_id", "")
        prefs.putString("username", "")
        prefs.putString("avatar_url", "")
        prefs.putInt("loyalty_points", 0)
        prefs.apply()

        // Clean up web session cookies
        val cookieManager = CookieManager.getInstance()
        // No callback is passed, so removal is not awaited; flush then asks the cookie store to
        // persist its current state.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        Toast.makeText(this, "Boli ste úspešne odhlásený", Toast.LENGTH_SHORT).show()

        val intent = Intent(this, LoginActivity::class.java)
        // Together these flags clear the existing task, so Back from the login screen cannot
        // return to this activity or to the screens behind it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
