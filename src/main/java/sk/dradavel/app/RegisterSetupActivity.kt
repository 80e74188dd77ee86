/*
 * Runs a two-step onboarding form and sends its data to the server. Step 1 takes age, height and
 * weight and shows a live BMI as height or weight is edited. Step 2 takes goals from three
 * spinners and two text fields. The Next and Back buttons only swap which step layout is visible
 * and recolor the step indicators. Save makes two server calls in a fixed order: health data
 * first, then goals, and goals are sent only if the first call succeeds. After both succeed it
 * opens MainActivity as a fresh task.
 */
package sk.dradavel.app

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sk.dradavel.app.api.DradaVelApi

class RegisterSetupActivity : AppCompatActivity() {

    // Layouts
    private lateinit var layoutStep1: LinearLayout
    private lateinit var layoutStep2: LinearLayout
    private lateinit var layoutSetupLoader: FrameLayout

    // Step 1 - Body Indices
    private lateinit var etSetupAge: EditText
    private lateinit var etSetupHeight: EditText
    private lateinit var etSetupWeight: EditText
    private lateinit var txtSetupBmiValue: TextView
    private lateinit var txtSetupBmiStatus: TextView
    private lateinit var btnSetupStep1Next: Button
    private lateinit var txtStep1Indicator: TextView
    private lateinit var txtStep2Indicator: TextView

    // Step 2 - Targets & Goals
    private lateinit var spinnerSetupFitnessGoal: Spinner
    private lateinit var spinnerSetupTrainingType: Spinner
    private lateinit var spinnerSetupWeeklyCount: Spinner
    private lateinit var etSetupCalorieGoal: EditText
    private lateinit var etSetupTimeGoal: EditText
    private lateinit var btnSetupStep2Back: Button
    private lateinit var btnSetupSave: Button

    // Data dictionaries
    private val fitnessGoals = listOf(
        "Chudnutie" to "weight_loss",
        "Nabratie svalov" to "muscle_gain",
        "Udržanie svalov" to "muscle_maintenance",
        "Zvýšenie výdrže" to "endurance",
        "Zlepšenie flexibility" to "flexibility",
        "Všeobecná kondícia" to "general_fitness"
    )

    /**
     * Each pair holds the label shown in the spinner and the value sent to the API. Spinner
     * positions index these lists directly, so reordering a list changes which value a given label
     * submits.
     */
    private val trainingTypes = listOf(
        "Silový tréning" to "strength",
        "Kardio" to "cardio",
        "Kombinovaný (silový + kardio)" to "combined"
    )

    /**
     * Builds seven pairs from "1x týždenne" to 1 up to "7x týždenne" to 7, so spinner index i maps
     * to count i + 1.
     */
    private val weeklyCounts = (1..7).map { "${it}x týždenne" to it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_setup)

        // Initialize layouts
        layoutStep1 = findViewById(R.id.layoutStep1)
        layoutStep2 = findViewById(R.id.layoutStep2)
        layoutSetupLoader = findViewById(R.id.layoutSetupLoader)

        // Step 1 fields
        etSetupAge = findViewById(R.id.etSetupAge)
        etSetupHeight = findViewById(R.id.etSetupHeight)
        etSetupWeight = findViewById(R.id.etSetupWeight)
        txtSetupBmiValue = findViewById(R.id.txtSetupBmiValue)
        txtSetupBmiStatus = findViewById(R.id.txtSetupBmiStatus)
        btnSetupStep1Next = findViewById(R.id.btnSetupStep1Next)
        txtStep1Indicator = findViewById(R.id.txtStep1Indicator)
        txtStep2Indicator = findViewById(R.id.txtStep2Indicator)

        // Step 2 fields
        spinnerSetupFitnessGoal = findViewById(R.id.spinnerSetupFitnessGoal)
        spinnerSetupTrainingType = findViewById(R.id.spinnerSetupTrainingType)
        spinnerSetupWeeklyCount = findViewById(R.id.spinnerSetupWeeklyCount)
        etSetupCalorieGoal = findViewById(R.id.etSetupCalorieGoal)
        etSetupTimeGoal = findViewById(R.id.etSetupTimeGoal)
        btnSetupStep2Back = findViewById(R.id.btnSetupStep2Back)
        btnSetupSave = findViewById(R.id.btnSetupSave)

        // These run after every findViewById above because they touch lateinit views, which would
        // throw UninitializedPropertyAccessException if not yet assigned.
        setupSpinners()
        setupTextWatchers()
        setupListeners()
    }

    private fun setupSpinners() {
        // The adapter gets only the labels, so the selected position equals the index into
        // fitnessGoals; saveOnboardingData depends on that when it maps a position back to an API
        // value.
        val fitnessGoalAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, fitnessGoals.map { it.first })
        fitnessGoalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSetupFitnessGoal.adapter = fitnessGoalAdapter

        val trainingTypeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, trainingTypes.map { it.first })
        trainingTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSetupTrainingType.adapter = trainingTypeAdapter

        val weeklyCountAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, weeklyCounts.map { it.first })
        weeklyCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSetupWeeklyCount.adapter = weeklyCountAdapter
        // Index 2 is weeklyCounts[2], which is "3x týždenne" and sends the value 3.
        spinnerSetupWeeklyCount.setSelection(2) // default to 3x týždenne
    }

    private fun setupTextWatchers() {
        // One watcher instance is shared by both fields. Whichever field changes, the BMI is
        // recomputed from the current text of both.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                calculateBmiRealtime()
            }
        }
        etSetupHeight.addTextChangedListener(watcher)
        etSetupWeight.addTextChangedListener(watcher)
    }

    private fun calculateBmiRealtime() {
        val heightStr = etSetupHeight.text.toString().trim()
        val weightStr = etSetupWeight.text.toString().trim()

        // Until both fields have text, the placeholder display is kept.
        if (heightStr.isEmpty() || weightStr.isEmpty()) {
            resetBmiDisplay()
            return
        }

        try {
            // A string such as "1.2.3" makes toFloat throw NumberFormatException, which the catch
            // below turns into the placeholder display.
            val height = heightStr.toFloat()
            val weight = weightStr.toFloat()

            // Written as a negation so that NaN, which fails every comparison, also resets the
            // display. Height is read as centimetres and weight as kilograms.
            if (!(height > 50f && weight > 10f)) {
                resetBmiDisplay()
                return
            }

            // Example: 180 cm and 75 kg give 1.8 m, then 75 / 3.24 ≈ 23.15, formatted to one
            // decimal. String.format uses the default locale, so the decimal separator can be a
            // comma.
            val heightMeters = height / 100f
            val bmi = weight / (heightMeters * heightMeters)
            val formattedBmi = String.format("%.1f", bmi)
            txtSetupBmiValue.text = "Vaše BMI: $formattedBmi"

            // Branches are tested top to bottom, so each needs only an upper bound. For example,
            // 27.0 fails the first two tests and lands on "Nadváha" in orange.
            val (statusText, statusColor) = when {
                bmi < 18.5f -> "Podváha" to "#FF9500" // Warning orange
                bmi < 25.0f -> "Normálna hmotnosť" to "#30D158" // Success green
                bmi < 30.0f -> "Nadváha" to "#FF9500" // Warning orange
                else -> "Obezita" to "#FF3B30" // Error red
            }
            txtSetupBmiStatus.text = "Status: $statusText"
            txtSetupBmiStatus.setTextColor(Color.parseColor(statusColor))

        } catch (e: Exception) {
            resetBmiDisplay()
        }
    }

    /**
     * Restores the placeholder texts and the neutral gray color used before valid input exists.
     */
    private fun resetBmiDisplay() {
        txtSetupBmiValue.text = "Vaše BMI: --"
        txtSetupBmiStatus.text = "Status: --"
        txtSetupBmiStatus.setTextColor(Color.parseColor("#8E8E93"))
    }

    private fun setupListeners() {
        // Only emptiness is checked here. The numbers are parsed at save time, where a non-number
        // ends up in the catch block and shows the error toast.
        btnSetupStep1Next.setOnClickListener {
            val ageStr = etSetupAge.text.toString().trim()
            val heightStr = etSetupHeight.text.toString().trim()
            val weightStr = etSetupWeight.text.toString().trim()

            if (ageStr.isEmpty() || heightStr.isEmpty() || weightStr.isEmpty()) {
                Toast.makeText(this, "Prosím vyplňte vek, výšku aj váhu", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Switch to Step 2
            layoutStep1.visibility = View.GONE
            layoutStep2.visibility = View.VISIBLE

            // Update step indicators
            txtStep1Indicator.backgroundTintList = android.content.res.ColorStateList.valueOf(Color.parseColor("#E5E5EA"))
            txtStep1Indicator.setTextColor(Color.parseColor("#8E8E93"))

            // The active step is tinted with the app's primary color, resolved through the current
            // theme.
            txtStep2Indicator.backgroundTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.primary, theme))
            txtStep2Indicator.setTextColor(Color.parseColor("#FFFFFF"))
        }

        // Only visibility changes, so every field keeps its entered values when moving between
        // steps.
        btnSetupStep2Back.setOnClickListener {
            // Switch back to Step 1
            layoutStep2.visibility = View.GONE
            layoutStep1.visibility = View.VISIBLE

            // Update step indicators
            txtStep1Indicator.backgroundTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.primary, theme))
            txtStep1Indicator.setTextColor(Color.parseColor("#FFFFFF"))

            txtStep2Indicator.backgroundTintList = android.content.res.ColorStateList.valueOf(Color.parseColor("#E5E5EA"))
            txtStep2Indicator.setTextColor(Color.parseColor("#8E8E93"))
        }

        btnSetupSave.setOnClickListener {
            saveOnboardingData()
        }
    }

    private fun saveOnboardingData() {
        // All field text is read on the main thread before the coroutine starts, so the values
        // sent are those present at the moment of the click.
        val ageStr = etSetupAge.text.toString().trim()
        val heightStr = etSetupHeight.text.toString().trim()
        val weightStr = etSetupWeight.text.toString().trim()
        val calorieStr = etSetupCalorieGoal.text.toString().trim()
        val timeStr = etSetupTimeGoal.text.toString().trim()

        // Only the step 2 text fields are checked here, because the Next button already required
        // the step 1 fields.
        if (calorieStr.isEmpty() || timeStr.isEmpty()) {
            Toast.makeText(this, "Prosím vyplňte dennú cieľovú kalóriu a čas cvičenia", Toast.LENGTH_SHORT).show()
            return
        }

        // The loader overlay is shown here and hidden on each exit path below: a health-data
        // failure, the goals response, or an exception.
        layoutSetupLoader.visibility = View.VISIBLE

        // lifecycleScope cancels this coroutine if the activity is destroyed. The body runs on the
        // main thread, so view updates here are allowed.
        lifecycleScope.launch {
            val api = DradaVelApi.create(this@RegisterSetupActivity)
            val prefs = getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
            // "male" is used both when the key is absent and when getString yields null.
            val gender = prefs.getString("gender", "male") ?: "male"

            // The string-to-number conversions below are inside the try, so bad input such as
            // "abc" for age reaches the catch and its toast instead of crashing.
            try {
                // 1. Save Indices
                val healthData = mapOf<String, Any>(
                    "action" to "update",
                    "age" to ageStr.toInt(),
                    "height" to heightStr.toFloat(),
                    "weight" to weightStr.toFloat(),
                    "gender" to gender
                )

                // The API call is moved to the IO dispatcher. Execution resumes on the main
                // thread, where healthResponse is checked and the views are updated.
                val healthResponse = withContext(Dispatchers.IO) {
                    api.updateHealthData(healthData)
                }

                // On failure the goals request is never sent, and the server's error text is shown
                // when present.
                if (!healthResponse.success) {
                    layoutSetupLoader.visibility = View.GONE
                    Toast.makeText(this@RegisterSetupActivity, healthResponse.error ?: "Nepodarilo sa uložiť zdravotné údaje", Toast.LENGTH_LONG).show()
                    return@launch
                }

                // 2. Save Training Goals
                val selectedGoalIdx = spinnerSetupFitnessGoal.selectedItemPosition
                val selectedTypeIdx = spinnerSetupTrainingType.selectedItemPosition
                val selectedWeeklyIdx = spinnerSetupWeeklyCount.selectedItemPosition

                // selectedItemPosition is 0 when the user never touched a spinner, because the
                // adapters are non-empty. The default is therefore the first entry, except for the
                // weekly count, which was preselected at index 2.
                val fitnessGoal = fitnessGoals[selectedGoalIdx].second
                val trainingType = trainingTypes[selectedTypeIdx].second
                val weeklyCount = weeklyCounts[selectedWeeklyIdx].second

                val goalsData = mapOf<String, Any>(
                    "action" to "save",
                    "fitness_goal" to fitnessGoal,
                    "training_type" to trainingType,
                    "weekly_training_count" to weeklyCount,
                    "daily_calorie_goal" to calorieStr.toInt(),
                    "daily_time_goal" to timeStr.toInt()
                )

                val goalResponse = withContext(Dispatchers.IO) {
                    api.saveGoals(goalsData)
                }

                // Hidden before the success check, so the overlay disappears whether or not the
                // goals were saved.
                layoutSetupLoader.visibility = View.GONE

                if (goalResponse.success) {
                    Toast.makeText(this@RegisterSetupActivity, "Údaje boli úspešne uložené!", Toast.LENGTH_SHORT).show()
                    
                    // Start MainActivity and finish RegisterSetupActivity
                    val intent = Intent(this@RegisterSetupActivity, MainActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK removes every existing activity in the
                    // task, so pressing back from MainActivity cannot return to this setup screen.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(this@RegisterSetupActivity, goalResponse.error ?: "Nepodarilo sa uložiť ciele", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a coroutine cancelled with the activity is not
                // reported to the user as a sending error.
                if (e is CancellationException) throw e
                layoutSetupLoader.visibility = View.GONE
                Toast.makeText(this@RegisterSetupActivity, "Nastala chyba pri odosielaní: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
