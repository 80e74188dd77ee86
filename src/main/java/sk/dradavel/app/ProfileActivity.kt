/*
 * Shows the profile screen: it loads the profile, preset avatars and leaderboard from DradaVelApi
 * in one request, fills the edit fields and table, and lets the user save a new username and email
 * or pick a preset avatar. Each network action runs in lifecycleScope with the request on
 * Dispatchers.IO. It shows the shared progress bar first, hides it in finally and rethrows
 * cancellation. presetAvatarsList is written only by loadProfileData and read by the avatar click
 * handler, so the selector can open only after a load has succeeded. Successful results are
 * written to the "dradavel_prefs" shared preferences under the keys username, avatar_url and
 * loyalty_points.
 */
package sk.dradavel.app

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.LeaderboardUser
import sk.dradavel.app.api.PresetAvatar
import sk.dradavel.app.api.ProfileInfo
import sk.dradavel.app.utils.setupBottomNavigation

class ProfileActivity : AppCompatActivity() {

    /**
     * Views are bound in onCreate after setContentView; because they are lateinit, reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var btnProfileBack: ImageButton
    private lateinit var layoutAvatarContainer: View
    private lateinit var imgProfileAvatar: ImageView
    private lateinit var txtProfilePoints: TextView
    private lateinit var etProfileUsername: EditText
    private lateinit var etProfileEmail: EditText
    private lateinit var btnProfileSave: Button
    private lateinit var txtTrainerStatus: TextView
    private lateinit var profileProgressBar: ProgressBar

    /**
     * Holds the presets from the last successful getProfile. It is empty until then, and it stays
     * empty if that response carried no presets.
     */
    private var presetAvatarsList: List<PresetAvatar> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated here, before the findViewById calls below, or they return
        // null.
        setContentView(R.layout.activity_profile)

        btnProfileBack = findViewById(R.id.btnProfileBack)
        layoutAvatarContainer = findViewById(R.id.layoutAvatarContainer)
        imgProfileAvatar = findViewById(R.id.imgProfileAvatar)
        txtProfilePoints = findViewById(R.id.txtProfilePoints)
        etProfileUsername = findViewById(R.id.etProfileUsername)
        etProfileEmail = findViewById(R.id.etProfileEmail)
        btnProfileSave = findViewById(R.id.btnProfileSave)
        txtTrainerStatus = findViewById(R.id.txtTrainerStatus)
        profileProgressBar = findViewById(R.id.profileProgressBar)

        btnProfileBack.setOnClickListener { finish() }

        btnProfileSave.setOnClickListener {
            saveProfileDetails()
        }

        // A tap before loading finishes, or after a failed load, shows a waiting toast instead of
        // an empty selector dialog.
        layoutAvatarContainer.setOnClickListener {
            if (presetAvatarsList.isNotEmpty()) {
                showAvatarSelectorDialog()
            } else {
                Toast.makeText(this, "Nahrávam zoznam avatarov...", Toast.LENGTH_SHORT).show()
            }
        }

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        setupBottomNavigation(this, bottomNav, -1)

        // Loading starts only after every listener is attached.
        loadProfileData()
    }

    private fun loadProfileData() {
        profileProgressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            // A new API instance is created for each request; the same pattern is used in the save
            // and avatar calls.
            val api = DradaVelApi.create(this@ProfileActivity)
            try {
                val response = withContext(Dispatchers.IO) {
                    api.getProfile()
                }

                // Both conditions are required. A response with success but no profile falls to
                // the error toast, which shows response.error or the default text.
                if (response.success && response.profile != null) {
                    // Null presets become an empty list, so avatar taps keep showing the waiting
                    // toast.
                    presetAvatarsList = response.presets ?: emptyList()
                    displayProfile(response.profile)
                    // Leaderboard and rank may both be null; displayLeaderboard handles each case.
                    displayLeaderboard(response.leaderboard, response.user_rank)
                } else {
                    Toast.makeText(this@ProfileActivity, response.error ?: "Nepodarilo sa načítať dáta", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Cancellation, such as when the activity is destroyed, must propagate instead of
                // showing a connection-error toast; the finally block still runs first.
                if (e is CancellationException) throw e
                Toast.makeText(this@ProfileActivity, "Chyba pripojenia: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                profileProgressBar.visibility = View.GONE
            }
        }
    }

    private fun displayProfile(profile: ProfileInfo) {
        etProfileUsername.setText(profile.username)
        etProfileEmail.setText(profile.email)
        txtProfilePoints.text = "Motivačné body: ${profile.loyalty_points}"

        // An empty URL skips Glide, so the ImageView keeps the image the layout gave it.
        if (profile.avatar_url.isNotEmpty()) {
            Glide.with(this)
                .load(profile.avatar_url)
                .placeholder(android.R.drawable.sym_def_app_icon)
                .circleCrop()
                .into(imgProfileAvatar)
        }

        // Save the username, avatar URL and points to update app-wide shared preferences
        val sharedPref = getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
        // All three keys are overwritten on every load; apply() writes in the background and does
        // not report failure.
        with(sharedPref.edit()) {
            putString("username", profile.username)
            putString("avatar_url", profile.avatar_url)
            putInt("loyalty_points", profile.loyalty_points)
            apply()
        }
    }

    private fun saveProfileDetails() {
        // Values are trimmed before validation, so input made only of spaces counts as empty and
        // is rejected.
        val username = etProfileUsername.text.toString().trim()
        val email = etProfileEmail.text.toString().trim()

        if (username.isEmpty() || email.isEmpty()) {
            Toast.makeText(this, "Vyplňte všetky polia", Toast.LENGTH_SHORT).show()
            return
        }

        profileProgressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            val api = DradaVelApi.create(this@ProfileActivity)
            try {
                // The "action" entry names the server operation, next to the trimmed field values.
                val params = mapOf(
                    "action" to "update_profile",
                    "username" to username,
                    "email" to email
                )
                val response = withContext(Dispatchers.IO) {
                    api.updateProfile(params)
                }

                // On success only the username is written to preferences; the email is not stored
                // locally.
                if (response.success) {
                    Toast.makeText(this@ProfileActivity, response.message ?: "Profil bol uložený", Toast.LENGTH_SHORT).show()
                    
                    // Update the stored username
                    val sharedPref = getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
                    with(sharedPref.edit()) {
                        putString("username", username)
                        apply()
                    }
                } else {
                    Toast.makeText(this@ProfileActivity, response.error ?: "Nepodarilo sa uložiť profil", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(this@ProfileActivity, "Chyba: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                profileProgressBar.visibility = View.GONE
            }
        }
    }

    private fun showAvatarSelectorDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Vyberte si avatar")

        val scrollView = ScrollView(this)
        val contentLayout = GridLayout(this)
        // Three columns of 180-pixel images. For example, six presets give two rows, and seven
        // give a third row holding one image.
        contentLayout.columnCount = 3
        contentLayout.useDefaultMargins = true
        contentLayout.alignmentMode = GridLayout.ALIGN_BOUNDS
        contentLayout.setPadding(24, 24, 24, 24)
        scrollView.addView(contentLayout)

        // The dialog is created before the loop so each image's click listener can dismiss this
        // same instance.
        val dialog = builder.setView(scrollView).create()

        presetAvatarsList.forEach { avatar ->
            val img = ImageView(this)
            // The size is in raw pixels, not dp. On a screen with density 3.0, 180 px is about 60
            // dp.
            val params = ViewGroup.LayoutParams(180, 180)
            img.layoutParams = params
            img.setPadding(8, 8, 8, 8)
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            img.isClickable = true
            img.isFocusable = true

            Glide.with(this)
                .load(avatar.url)
                .placeholder(android.R.drawable.sym_def_app_icon)
                .circleCrop()
                .into(img)

            img.setOnClickListener {
                // The request runs in the activity's lifecycleScope, so dismissing the dialog
                // right after does not cancel it.
                setProfileAvatar(avatar)
                dialog.dismiss()
            }

            contentLayout.addView(img)
        }

        dialog.show()
    }

    private fun setProfileAvatar(preset: PresetAvatar) {
        profileProgressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            val api = DradaVelApi.create(this@ProfileActivity)
            try {
                val params = mapOf(
                    "action" to "set_avatar",
                    "avatar_path" to preset.path
                )
                val response = withContext(Dispatchers.IO) {
                    api.setAvatar(params)
                }

                // A success flag without a non-empty avatar_url is handled as a failure, so the
                // image and preferences stay unchanged.
                if (response.success && !response.avatar_url.isNullOrEmpty()) {
                    Glide.with(this@ProfileActivity)
                        .load(response.avatar_url)
                        .placeholder(android.R.drawable.sym_def_app_icon)
                        .circleCrop()
                        .into(imgProfileAvatar)

                    Toast.makeText(this@ProfileActivity, "Avatar úspešne zmenený", Toast.LENGTH_SHORT).show()

                    // Save the avatar URL to update app-wide shared preferences
                    val sharedPref = getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
                    with(sharedPref.edit()) {
                        // Stores the server-returned URL, which replaces the value written by
                        // displayProfile.
                        putString("avatar_url", response.avatar_url)
                        apply()
                    }
                } else {
                    Toast.makeText(this@ProfileActivity, response.error ?: "Nepodarilo sa nastaviť avatar", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(this@ProfileActivity, "Chyba: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                profileProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds the whole table on each call from the given list. Rows appear in list order, and
     * the position numbers come from the server rather than from list order.
     */
    private fun displayLeaderboard(leaderboard: List<LeaderboardUser>?, userRank: Int?) {
        val tableLeaderboard = findViewById<TableLayout>(R.id.tableLeaderboard)
        val txtUserRankSummary = findViewById<TextView>(R.id.txtUserRankSummary)

        // Clear previous dynamic rows
        tableLeaderboard.removeAllViews()

        // For a null or empty list, one centered message row is shown and the rank summary is
        // hidden, even if userRank is set.
        if (leaderboard == null || leaderboard.isEmpty()) {
            val emptyRow = TableRow(this)
            val emptyText = TextView(this)
            emptyText.text = "Žiadne údaje v rebríčku"
            emptyText.setTextColor(resources.getColor(R.color.text_secondary, theme))
            emptyText.setPadding(0, 16, 0, 16)
            emptyText.gravity = Gravity.CENTER
            emptyRow.addView(emptyText)
            tableLeaderboard.addView(emptyRow)
            txtUserRankSummary.visibility = View.GONE
            return
        }

        leaderboard.forEach { user ->
            // Table Row configuration
            val row = TableRow(this)
            val params = TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT
            )
            row.layoutParams = params
            row.setPadding(0, 12, 0, 12)

            // Add highlighting background for the current user
            if (user.is_current) {
                // The 8-digit form is AARRGGBB, so alpha 0x1A is 26/255, about 10% opacity over
                // the row's background.
                row.setBackgroundColor(Color.parseColor("#1A30D158")) // Very slight green tint
            }

            // Cell 1: Position, 40dp wide
            val cellPos = TextView(this)
            // Converts 40 dp to pixels. For example, a density of 2.75 gives (40 × 2.75).toInt() =
            // 110 px.
            cellPos.width = (40 * cellPos.resources.displayMetrics.density).toInt()
            cellPos.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            
            // Medal variants
            if (user.position in 1..3) {
                // The else branch cannot be reached, because the surrounding check limits position
                // to 1..3.
                cellPos.text = when (user.position) {
                    1 -> "🏆"
                    2 -> "🥈"
                    3 -> "🥉"
                    else -> user.position.toString()
                }
                cellPos.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 15f)
            } else {
                // Other positions get a trailing period, for example 7 becomes "7.", with smaller,
                // secondary-colored text.
                cellPos.text = "${user.position}."
                cellPos.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
                cellPos.setTextColor(resources.getColor(R.color.text_secondary, theme))
            }

            // Cell 2: Username
            val cellName = TextView(this)
            // Width 0 with weight 1 lets the name take all width left between the fixed position
            // cell and the wrap-content points cell.
            val nameParams = TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                1f // Weight so the name takes the remaining width
            )
            cellName.layoutParams = nameParams
            // The current user's name gets the "(Vy)" suffix and is shown bold in the primary
            // color.
            cellName.text = if (user.is_current) "${user.username} (Vy)" else user.username
            cellName.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
            cellName.setTextColor(
                if (user.is_current) resources.getColor(R.color.primary, theme)
                else resources.getColor(R.color.text_primary, theme)
            )
            cellName.setTypeface(null, if (user.is_current) Typeface.BOLD else Typeface.NORMAL)
            cellName.gravity = Gravity.START or Gravity.CENTER_VERTICAL

            // Cell 3: Points
            val cellPoints = TextView(this)
            val pointsParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
            )
            cellPoints.layoutParams = pointsParams
            // Points come straight from the server value, for example 120 becomes "★ 120".
            cellPoints.text = "★ ${user.loyalty_points}"
            cellPoints.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
            cellPoints.setTextColor(resources.getColor(R.color.text_primary, theme))
            cellPoints.setTypeface(null, Typeface.BOLD)
            cellPoints.gravity = Gravity.END or Gravity.CENTER_VERTICAL

            row.addView(cellPos)
            row.addView(cellName)
            row.addView(cellPoints)
            // The row is added first, and the divider follows it, so a divider also appears under
            // the last row.
            tableLeaderboard.addView(row)

            // Add a divider line between rows
            val divider = View(this)
            val divParams = TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                1 // 1 pixel height
            )
            divider.layoutParams = divParams
            divider.setBackgroundColor(Color.parseColor("#E5E5EA")) // Subtle border line
            tableLeaderboard.addView(divider)
        }

        // Show the user's rank below the table when it is known
        if (userRank != null) {
            // The rank summary is shown whenever the server sends a rank, even if the user's row
            // is already in the table.
            txtUserRankSummary.text = "Vaša pozícia v rebríčku: $userRank."
            txtUserRankSummary.visibility = View.VISIBLE
        } else {
            txtUserRankSummary.visibility = View.GONE
        }
    }
}
