/*
 * Shows today's step count, progress toward a daily step goal and a history chart, and lets the
 * user record today's steps either from preset amounts or as a manually typed number. onCreate
 * binds the views, reads the stored goal from shared preferences, wires the listeners and calls
 * loadData. loadData fetches today's log and the history through the API inside lifecycleScope
 * coroutines. saveSteps sends the chosen count for today and, on success, reloads everything from
 * the server. dailyStepsGoal and currentTodaySteps are shared state read by updateGoalProgress,
 * and the goal dialog rewrites the first of them.
 */
package sk.dradavel.app

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.utils.setupBottomNavigation
import sk.dradavel.app.views.StepsBarChart

class StepsActivity : AppCompatActivity() {

    private lateinit var api: DradaVelApi
    private lateinit var txtTodaySteps: TextView
    private lateinit var chartSteps: StepsBarChart
    private lateinit var spinnerSteps: Spinner
    private lateinit var layoutStepsManual: View
    private lateinit var editStepCount: TextInputEditText
    private lateinit var btnSaveSteps: Button
    private lateinit var txtStepsGoalProgress: TextView
    private lateinit var progressStepsGoal: LinearProgressIndicator
    private lateinit var txtStepsPercentage: TextView
    private lateinit var btnEditStepsGoal: View
    private lateinit var btnBack: ImageButton

    /**
     * Holds 10000 only until onCreate reads the stored preference. The same value is the fallback
     * when the goal dialog input does not parse.
     */
    private var dailyStepsGoal = 10000
    /**
     * Changed only by loadData after a successful log response, so it stays 0 if that call fails.
     */
    private var currentTodaySteps = 0

    /**
     * Indexes 0 to 6 must match the count mappings in loadData and saveSteps. The manual entry
     * must stay last, because both the listener and saveSteps test for position options.size - 1.
     */
    private val options = arrayOf(
        "2 000 krokov",
        "4 000 krokov",
        "6 000 krokov",
        "8 000 krokov",
        "10 000 krokov",
        "12 000 krokov",
        "15 000 krokov",
        "Zadať manuálne..."
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_steps)

        api = DradaVelApi.create(this)

        txtTodaySteps = findViewById(R.id.txtTodaySteps)
        chartSteps = findViewById(R.id.chartSteps)
        spinnerSteps = findViewById(R.id.spinnerSteps)
        layoutStepsManual = findViewById(R.id.layoutStepsManual)
        editStepCount = findViewById(R.id.editStepCount)
        btnSaveSteps = findViewById(R.id.btnSaveSteps)
        btnBack = findViewById(R.id.btnBack)
        txtStepsGoalProgress = findViewById(R.id.txtStepsGoalProgress)
        progressStepsGoal = findViewById(R.id.progressStepsGoal)
        txtStepsPercentage = findViewById(R.id.txtStepsPercentage)
        btnEditStepsGoal = findViewById(R.id.btnEditStepsGoal)

        // Read before loadData runs, so the first updateGoalProgress call already uses the stored
        // goal rather than the default.
        dailyStepsGoal = getSharedPreferences("dradavel_prefs", MODE_PRIVATE).getInt("daily_steps_goal", 10000)

        btnEditStepsGoal.setOnClickListener {
            showEditGoalDialog()
        }

        btnBack.setOnClickListener {
            finish()
        }

        setupSpinner()
        btnSaveSteps.setOnClickListener {
            saveSteps()
        }

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        setupBottomNavigation(this, bottomNav, -1)

        // Called last because it calls setSelection on the spinner, which needs the adapter that
        // setupSpinner installs.
        loadData()
    }

    private fun setupSpinner() {
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSteps.adapter = adapter

        spinnerSteps.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the final entry shows the manual field. Picking a preset hides the field
                // but keeps any text already typed in it.
                if (position == options.size - 1) {
                    layoutStepsManual.visibility = View.VISIBLE
                } else {
                    layoutStepsManual.visibility = View.GONE
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun loadData() {
        // Uses the same pattern as saveSteps, so loading and saving address the same day string in
        // the device's default time zone.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        
        lifecycleScope.launch {
            try {
                // 1. Load today's steps
                val logResp = api.getStepsLog(today)
                if (logResp.success) {
                    // A null count is shown as 0. Since 0 matches no preset, the spinner then
                    // switches to manual entry with "0" prefilled.
                    val count = logResp.step_count ?: 0
                    txtTodaySteps.text = count.toString()
                    currentTodaySteps = count
                    updateGoalProgress()
                    
                    // Pre-select in spinner if match
                    val index = when(count) {
                        2000 -> 0
                        4000 -> 1
                        6000 -> 2
                        8000 -> 3
                        10000 -> 4
                        12000 -> 5
                        15000 -> 6
                        else -> -1
                    }
                    if (index != -1) {
                        spinnerSteps.setSelection(index)
                        layoutStepsManual.visibility = View.GONE
                    } else {
                        // Visibility is also set directly, so the field's state does not depend
                        // only on the selection listener firing.
                        spinnerSteps.setSelection(options.size - 1)
                        editStepCount.setText(count.toString())
                        layoutStepsManual.visibility = View.VISIBLE
                    }
                }

                // 2. Load history for chart
                val histResp = api.getStepsHistory()
                if (histResp.success && histResp.history != null) {
                    // Each history entry becomes a (date, step_count) pair, kept in the order the
                    // server returned them.
                    val chartData = histResp.history.map { it.date to it.step_count }
                    chartSteps.setData(chartData)
                }
            } catch (e: Exception) {
                Toast.makeText(this@StepsActivity, "Chyba pri načítaní dát: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun saveSteps() {
        val selectedIndex = spinnerSteps.selectedItemPosition
        // Blank manual input returns early with its own message. toIntOrNull yields null for
        // non-numeric text or values outside the Int range, and that null is rejected below.
        val stepCount = if (selectedIndex == options.size - 1) {
            // Manual input
            val manualVal = editStepCount.text?.toString() ?: ""
            if (manualVal.isEmpty()) {
                Toast.makeText(this, "Zadajte počet krokov", Toast.LENGTH_SHORT).show()
                return
            }
            manualVal.toIntOrNull()
        } else {
            // Selected preset
            when (selectedIndex) {
                0 -> 2000
                1 -> 4000
                2 -> 6000
                3 -> 8000
                4 -> 10000
                5 -> 12000
                6 -> 15000
                else -> 8000
            }
        }

        // Zero is accepted as a valid count. Only null or negative values are refused before any
        // network call is made.
        if (stepCount == null || stepCount < 0) {
            Toast.makeText(this, "Neplatný počet krokov", Toast.LENGTH_SHORT).show()
            return
        }

        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        lifecycleScope.launch {
            try {
                // Sends the action string "set" together with the count and today's date.
                val resp = api.setStepsLog("set", stepCount, today)
                if (resp.success) {
                    Toast.makeText(this@StepsActivity, "Kroky boli úspešne uložené", Toast.LENGTH_SHORT).show()
                    // After a save, the count, progress, spinner and chart are refreshed from the
                    // server rather than patched locally.
                    loadData() // Reload
                } else {
                    Toast.makeText(this@StepsActivity, resp.error ?: "Chyba pri ukladaní", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@StepsActivity, "Sieťová chyba: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateGoalProgress() {
        txtStepsGoalProgress.text = "z cieľa $dailyStepsGoal krokov"
        // Integer division rounds down: 7350 steps against a 10000 goal gives 735000 / 10000 =
        // 73%. The label can exceed 100%, for example 15000 / 10000 gives 150%, while the bar is
        // capped at 100. The zero check covers any non-positive stored goal.
        val percentage = if (dailyStepsGoal > 0) (currentTodaySteps * 100 / dailyStepsGoal) else 0
        progressStepsGoal.progress = percentage.coerceAtMost(100)
        txtStepsPercentage.text = "$percentage%"
    }

    private fun showEditGoalDialog() {
        val input = EditText(this)
        input.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        input.setText(dailyStepsGoal.toString())
        // Places the cursor after the prefilled goal so the user can edit it straight away.
        input.setSelection(input.text.length)

        val dialog = AlertDialog.Builder(this)
            .setTitle("Nastaviť denný cieľ")
            .setMessage("Zadajte cieľový počet krokov na deň:")
            .setView(input)
            .setPositiveButton("Uložiť") { _, _ ->
                val newValue = input.text.toString().toIntOrNull() ?: 10000
                if (newValue > 0) {
                    dailyStepsGoal = newValue
                    val prefs = getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
                    // The in-memory goal is updated at once, so the redraw below does not wait for
                    // apply to finish writing the preference.
                    prefs.edit().putInt("daily_steps_goal", dailyStepsGoal).apply()
                    updateGoalProgress()
                }
            }
            .setNegativeButton("Zrušiť", null)
            .create()

        dialog.show()
    }
}
