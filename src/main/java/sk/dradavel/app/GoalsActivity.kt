/*
 * Fetches the user's fitness goals, this week's completed trainings and achievement badges through
 * DradaVelApi, shows them, and lets the user edit the goals in a dialog. onCreate binds the views
 * and calls loadData. When the response reports success, loadData stores the goals in currentGoals
 * and passes the data to displayGoals and displayAchievements. showEditDialog pre-fills its fields
 * from currentGoals, checks the input, sends it with saveGoals and then calls loadData again so
 * the screen shows the saved values. Server codes and Slovak labels are linked by list index, so
 * each code list and its label list must keep the same length and order.
 */
package sk.dradavel.app

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText

import kotlinx.coroutines.launch

import sk.dradavel.app.api.Achievement
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.UserGoals
import sk.dradavel.app.utils.setupBottomNavigation

class GoalsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before loadData runs; because it is lateinit, any use before that
     * assignment throws.
     */
    lateinit var api: DradaVelApi

    private lateinit var txtWeeklyProgressLabel: TextView
    private lateinit var progressWeeklyTrainings: ProgressBar
    private lateinit var txtFitnessGoal: TextView
    private lateinit var txtWeeklyCount: TextView
    private lateinit var txtTrainingType: TextView
    private lateinit var txtDailyCalories: TextView
    private lateinit var txtDailyTime: TextView
    private lateinit var btnEditGoals: Button
    private lateinit var btnBack: ImageButton
    private lateinit var txtBadgesCount: TextView
    private lateinit var layoutBadges: LinearLayout

    /**
     * Holds the goals from the last successful getGoals and stays null until one succeeds;
     * showEditDialog reads it to pre-fill its fields.
     */
    private var currentGoals: UserGoals? = null

    /**
     * Index i here belongs to fitnessGoalLabels[i]. The index finds the label to display and also
     * turns a spinner position back into a code on save.
     */
    private val fitnessGoalCodes = listOf(
        "weight_loss", "muscle_gain", "muscle_maintenance",
        "endurance", "flexibility", "general_fitness"
    )
    private val fitnessGoalLabels = listOf(
        "Chudnutie", "Nabranie svalov", "Udržanie svalov",
        "Zvýšenie výdrže", "Zlepšenie flexibility", "Všeobecná kondícia"
    )
    /**
     * Kept index-aligned with trainingTypeLabels in the same way as the fitness goal lists.
     */
    private val trainingTypeCodes = listOf("strength", "cardio", "combined")
    private val trainingTypeLabels = listOf(
        "Silový tréning", "Kardio", "Kombinovaný (silový + kardio)"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goals)

        // Must run before loadData at the end of onCreate, since loadData uses the api field.
        api = DradaVelApi.create(this)

        txtWeeklyProgressLabel = findViewById(R.id.txtWeeklyProgressLabel)
        progressWeeklyTrainings = findViewById(R.id.progressWeeklyTrainings)
        txtFitnessGoal = findViewById(R.id.txtFitnessGoal)
        txtWeeklyCount = findViewById(R.id.txtWeeklyCount)
        txtTrainingType = findViewById(R.id.txtTrainingType)
        txtDailyCalories = findViewById(R.id.txtDailyCalories)
        txtDailyTime = findViewById(R.id.txtDailyTime)
        btnEditGoals = findViewById(R.id.btnEditGoals)
        btnBack = findViewById(R.id.btnBack)
        txtBadgesCount = findViewById(R.id.txtBadgesCount)
        layoutBadges = findViewById(R.id.layoutBadges)

        btnBack.setOnClickListener { finish() }
        btnEditGoals.setOnClickListener { showEditDialog() }

        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        setupBottomNavigation(this, bottomNavigation, -1)

        loadData()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled when the activity is destroyed. An
     * unsuccessful response or a thrown exception only shows a toast; the displayed data and
     * currentGoals are left unchanged.
     */
    fun loadData() {
        lifecycleScope.launch {
            try {
                val response = api.getGoals()
                if (response.success) {
                    currentGoals = response.goals
                    displayGoals(response.goals, response.current_weekly_trainings)
                    displayAchievements(response.achievements)
                } else {
                    Toast.makeText(this@GoalsActivity, response.error ?: "Chyba načítania", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GoalsActivity, "Chyba pri načítaní: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun displayAchievements(achievements: List<Achievement>?) {
        // Old badges are removed first so that repeated loadData calls do not stack duplicates.
        // With a null list the area stays empty and the counter text keeps its previous value.
        layoutBadges.removeAllViews()
        
        if (achievements == null) return

        // For example, 3 unlocked badges out of 10 give the text "(3 z 10)".
        val unlockedCount = achievements.count { it.unlocked }
        txtBadgesCount.text = "🏅 Získané odznaky ($unlockedCount z ${achievements.size})"

        for (achievement in achievements) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.item_achievement_badge, layoutBadges, false)

            val txtIcon = view.findViewById<TextView>(R.id.txtBadgeIcon)
            val txtTitle = view.findViewById<TextView>(R.id.txtBadgeTitle)
            val cardCircle = view.findViewById<MaterialCardView>(R.id.cardBadgeCircle)

            txtIcon.text = mapIconToEmoji(achievement.icon)
            txtTitle.text = achievement.title

            // An unlocked badge uses the server colour, or gold when none is given, at full
            // opacity. A locked badge is grey and partly transparent.
            if (achievement.unlocked) {
                val colorHex = achievement.color_hex ?: "#FFD700"
                cardCircle.setCardBackgroundColor(Color.parseColor(colorHex))
                cardCircle.alpha = 1.0f
                txtIcon.alpha = 1.0f
                txtTitle.alpha = 1.0f
                txtTitle.setTextColor(Color.parseColor("#1C1C1E"))
            } else {
                cardCircle.setCardBackgroundColor(Color.parseColor("#E5E5EA"))
                cardCircle.alpha = 0.5f
                txtIcon.alpha = 0.4f
                txtTitle.alpha = 0.6f
                txtTitle.setTextColor(Color.parseColor("#8E8E93"))
            }

            // The dialog shows the description followed by the unlock time for an unlocked badge,
            // or a locked note otherwise.
            view.setOnClickListener {
                AlertDialog.Builder(this)
                    .setTitle(achievement.title)
                    .setMessage("${achievement.description}\n\n${if (achievement.unlocked) "🔓 Odomknuté: ${achievement.unlocked_at}" else "🔒 Ešte neodomknuté"}")
                    .setPositiveButton("OK", null)
                    .show()
            }

            layoutBadges.addView(view)
        }
    }

    /**
     * Checks substrings in order and returns on the first match. For example, "fa-fire-alt" gives
     * 🔥. A name containing both "star" and "trophy" gives 🏆 because trophy is tested first. Null
     * or unmatched names fall back to the medal.
     */
    private fun mapIconToEmoji(iconClass: String?): String {
        if (iconClass == null) return "🏅"
        return when {
            iconClass.contains("dumbbell") -> "💪"
            iconClass.contains("trophy") -> "🏆"
            iconClass.contains("medal") -> "🏅"
            iconClass.contains("fire") -> "🔥"
            iconClass.contains("clock") -> "⏱️"
            iconClass.contains("calendar") -> "📅"
            iconClass.contains("star") -> "⭐"
            iconClass.contains("heart") -> "❤️"
            iconClass.contains("running") || iconClass.contains("shoe") -> "🏃"
            else -> "🏅"
        }
    }

    /**
     * With null goals the method returns early and every goal field keeps its current text.
     */
    private fun displayGoals(goals: UserGoals?, completedTrainings: Int) {
        goals ?: return

        val weeklyGoal = goals.weekly_training_count ?: 0
        txtWeeklyProgressLabel.text = "Splnené: $completedTrainings z $weeklyGoal tréningov"
        // Uses integer percent: 3 of 4 gives 300/4 = 75, and 5 of 4 gives 125, which is capped at
        // 100. A missing or zero weekly goal shows 0 instead of dividing by zero.
        val percent = if (weeklyGoal > 0) (completedTrainings * 100) / weeklyGoal else 0
        progressWeeklyTrainings.progress = percent.coerceAtMost(100)

        // indexOf returns -1 for a null or unknown code, which is shown as "--".
        val goalIndex = fitnessGoalCodes.indexOf(goals.fitness_goal)
        txtFitnessGoal.text = if (goalIndex >= 0) fitnessGoalLabels[goalIndex] else "--"

        txtWeeklyCount.text = goals.weekly_training_count?.let { "$it tréningov" } ?: "--"

        val typeIndex = trainingTypeCodes.indexOf(goals.training_type)
        txtTrainingType.text = if (typeIndex >= 0) trainingTypeLabels[typeIndex] else "--"

        txtDailyCalories.text = goals.daily_calorie_goal?.let { "$it kcal" } ?: "--"
        txtDailyTime.text = goals.daily_time_goal?.let { "$it minút" } ?: "--"
    }

    private fun showEditDialog() {
        // Inflated without a parent because the AlertDialog supplies the container.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_goals, null)

        val spinnerFitnessGoal = dialogView.findViewById<Spinner>(R.id.spinnerFitnessGoal)
        val spinnerTrainingType = dialogView.findViewById<Spinner>(R.id.spinnerTrainingType)
        val editWeeklyCount = dialogView.findViewById<TextInputEditText>(R.id.editWeeklyTrainingCount)
        val editDailyCalories = dialogView.findViewById<TextInputEditText>(R.id.editDailyCalorieGoal)
        val editDailyTime = dialogView.findViewById<TextInputEditText>(R.id.editDailyTimeGoal)

        spinnerFitnessGoal.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, fitnessGoalLabels).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        spinnerTrainingType.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, trainingTypeLabels).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        // Fields are pre-filled only after goals have loaded. Otherwise both spinners start at
        // their first item and the text fields are empty.
        currentGoals?.let { goals ->
            val goalIndex = fitnessGoalCodes.indexOf(goals.fitness_goal)
            if (goalIndex >= 0) spinnerFitnessGoal.setSelection(goalIndex)
            val typeIndex = trainingTypeCodes.indexOf(goals.training_type)
            if (typeIndex >= 0) spinnerTrainingType.setSelection(typeIndex)
            editWeeklyCount.setText(goals.weekly_training_count?.toString() ?: "")
            editDailyCalories.setText(goals.daily_calorie_goal?.toString() ?: "")
            editDailyTime.setText(goals.daily_time_goal?.toString() ?: "")
        }

        // The positive button reads each spinner position straight into the code lists. This works
        // because each adapter was built from the label list aligned with that code list.
        AlertDialog.Builder(this)
            .setView(dialogView)
            .setPositiveButton("Uložiť") { _, _ ->
                val fitnessGoal = fitnessGoalCodes[spinnerFitnessGoal.selectedItemPosition]
                val trainingType = trainingTypeCodes[spinnerTrainingType.selectedItemPosition]
                // toIntOrNull turns empty or non-numeric text into null. A null value skips the
                // range checks below and is placed in the body as null.
                val weeklyCount = editWeeklyCount.text.toString().toIntOrNull()
                val dailyCalories = editDailyCalories.text.toString().toIntOrNull()
                val dailyTime = editDailyTime.text.toString().toIntOrNull()

                // Allowed values are 1–7 weekly trainings, at least 250 kcal and at least 5
                // minutes; 8 trainings or 200 kcal are rejected. On rejection only a toast
                // appears, and because AlertDialog buttons dismiss the dialog, the entered values
                // are not kept.
                if (weeklyCount != null && (weeklyCount < 1 || weeklyCount > 7)) {
                    Toast.makeText(this, "Týždenné tréningy musia byť od 1 do 7", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                if (dailyCalories != null && dailyCalories < 250) {
                    Toast.makeText(this, "Kalorický cieľ musí byť aspoň 250 kcal", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                if (dailyTime != null && dailyTime < 5) {
                    Toast.makeText(this, "Časový cieľ musí byť aspoň 5 minút", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }

                // The "action" key set to "save" goes along with the five goal values. The null
                // entries make the map's inferred value type nullable.
                val body = mapOf(
                    "action" to "save",
                    "fitness_goal" to fitnessGoal,
                    "training_type" to trainingType,
                    "weekly_training_count" to weeklyCount,
                    "daily_calorie_goal" to dailyCalories,
                    "daily_time_goal" to dailyTime
                )

                lifecycleScope.launch {
                    try {
                        // The cast is unchecked because of type erasure, so any null values stay
                        // in the map at runtime.
                        @Suppress("UNCHECKED_CAST")
                        val response = api.saveGoals(body as Map<String, Any>)
                        if (response.success) {
                            Toast.makeText(this@GoalsActivity, "Ciele úspešne uložené", Toast.LENGTH_SHORT).show()
                            // Reloading refreshes both the screen and currentGoals, so the next
                            // edit dialog starts from the saved values.
                            loadData()
                        } else {
                            Toast.makeText(this@GoalsActivity, response.error ?: "Chyba zápisu", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this@GoalsActivity, "Chyba: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Zrušiť", null)
            .show()
    }
}
