/*
 * Tracks today's water intake against a daily goal. onCreate binds the views and click handlers,
 * then loadData fetches today's total and the server goal and draws the ring and labels. Both ways
 * of adding water (the three quick buttons and the typed amount) send the amount to the API and,
 * on success, call loadData again, so the display always shows the server's total. The goal shown
 * is the server's unless a positive custom_water_goal is stored in shared preferences. The two
 * goal buttons only rewrite that preference and reload, and loadData records the server goal so
 * the manual dialog can prefill it.
 */
package sk.dradavel.app

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.utils.setupBottomNavigation

/**
 * Shows today's water intake against a goal. Entries go to the server; the goal override is kept
 * in the "dradavel_prefs" shared preferences.
 */
class WaterActivity : AppCompatActivity() {

    /**
     * Every view below is assigned in onCreate before any listener is registered, so the handlers
     * can use these fields without an initialization failure.
     */
    private lateinit var btnBack: ImageButton
    private lateinit var progressWater: CircularProgressIndicator
    private lateinit var txtWaterIntake: TextView
    private lateinit var txtWaterGoal: TextView
    private lateinit var btnQuick250: Button
    private lateinit var btnQuick500: Button
    private lateinit var btnQuick1000: Button
    private lateinit var editWaterAmount: TextInputEditText

    private lateinit var txtWaterGoalSetting: TextView
    private lateinit var btnSaveWater: Button
    private lateinit var btnRecommendWater: Button
    private lateinit var btnManualWater: Button
    /**
     * Created in onCreate before loadData runs, since every request in this class goes through it.
     */
    private lateinit var api: DradaVelApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water)

        api = DradaVelApi.create(this)

        // Initialize views
        progressWater = findViewById(R.id.progressWater)
        txtWaterIntake = findViewById(R.id.txtWaterIntake)
        txtWaterGoal = findViewById(R.id.txtWaterGoal)
        btnQuick250 = findViewById(R.id.btnQuick250)
        btnQuick500 = findViewById(R.id.btnQuick500)
        btnQuick1000 = findViewById(R.id.btnQuick1000)
        editWaterAmount = findViewById(R.id.editWaterAmount)
        btnSaveWater = findViewById(R.id.btnSaveWater)
        btnBack = findViewById(R.id.btnBack)
        
        txtWaterGoalSetting = findViewById(R.id.txtWaterGoalSetting)
        btnRecommendWater = findViewById(R.id.btnRecommendWater)
        btnManualWater = findViewById(R.id.btnManualWater)

        // Click listeners
        btnBack.setOnClickListener { finish() }
        
        btnQuick250.setOnClickListener { quickAdd(250) }
        btnQuick500.setOnClickListener { quickAdd(500) }
        btnQuick1000.setOnClickListener { quickAdd(1000) }
        
        btnSaveWater.setOnClickListener { saveCustomWater() }

        btnRecommendWater.setOnClickListener { setRecommendedGoal() }
        btnManualWater.setOnClickListener { setManualGoal() }

        // Bottom navigation
        val bottomNavigation: BottomNavigationView = findViewById(R.id.bottomNavigation)
        setupBottomNavigation(this, bottomNavigation, -1) // No tab selected

        // Must come after the findViewById calls, because its coroutine writes to those views.
        loadData()
    }

    private fun loadData() {
        // The date is taken at call time in yyyy-MM-dd form and sent as the day the request
        // applies to.
        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        lifecycleScope.launch {
            try {
                val response = api.getWaterIntake(todayDate)
                // When success is false nothing is updated and no message appears, so the labels
                // keep whatever they showed before.
                if (response.success) {
                    val totalMl = response.total_ml ?: 0
                    // A missing server goal falls back to 2500 ml, and that fallback is also what
                    // gets stored as the last calculated goal below.
                    val apiGoalMl = response.goal_ml ?: 2500

                    // Zapamatujeme si odporúčaný cieľ z API pre prípad manuálnej zmeny
                    getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
                        .edit().putInt("last_calculated_water_goal", apiGoalMl).apply()

                    // Kontrola prepisu manuálnym cieľom
                    val prefs = getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
                    // Zero means no override. It is both the default when the key is absent and
                    // the value setRecommendedGoal writes, so only a positive number replaces the
                    // server goal.
                    val customGoal = prefs.getInt("custom_water_goal", 0)
                    
                    val goalMl = if (customGoal > 0) customGoal else apiGoalMl

                    txtWaterIntake.text = "$totalMl ml"
                    txtWaterGoal.text = "z $goalMl ml"
                    
                    // Integer percent, truncated: 1800 of 2500 gives 72. Drinking 3000 of 2500
                    // gives 120, which the next line caps at 100. The goalMl check prevents
                    // division by zero if the server sends 0.
                    val progress = if (goalMl > 0) (totalMl * 100 / goalMl) else 0
                    progressWater.progress = progress.coerceAtMost(100)

                    // Update settings display
                    if (customGoal > 0) {
                        txtWaterGoalSetting.text = "Váš aktuálny cieľ: $goalMl ml (Manuálny)"
                    } else {
                        txtWaterGoalSetting.text = "Váš aktuálny cieľ: $goalMl ml (Automatický)"
                    }
                }
            } catch (e: Exception) {
                // Covers request and parsing failures. The user sees only the exception message
                // and the screen is left as it was.
                Toast.makeText(this@WaterActivity, "Chyba pri načítaní dát: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun quickAdd(amount: Int) {
        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        lifecycleScope.launch {
            try {
                // The total is not updated locally. On success loadData refetches it, so the shown
                // number is whatever the server now reports.
                val response = api.addWaterIntake("add", amount, todayDate)
                if (response.success) {
                    Toast.makeText(this@WaterActivity, "Pridané +$amount ml vody", Toast.LENGTH_SHORT).show()
                    loadData()
                } else {
                    Toast.makeText(this@WaterActivity, response.error ?: "Chyba pri zápise", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@WaterActivity, "Sieťová chyba: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun saveCustomWater() {
        val amountStr = editWaterAmount.text?.toString() ?: ""
        if (amountStr.isEmpty()) {
            Toast.makeText(this, "Zadajte množstvo vody", Toast.LENGTH_SHORT).show()
            return
        }

        // "12a" or a value beyond Int range gives null. "-300" and "0" parse but are rejected by
        // the check below.
        val amount = amountStr.toIntOrNull()
        if (amount == null || amount <= 0) {
            Toast.makeText(this, "Neplatné množstvo", Toast.LENGTH_SHORT).show()
            return
        }

        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        lifecycleScope.launch {
            try {
                val response = api.addWaterIntake("add", amount, todayDate)
                if (response.success) {
                    Toast.makeText(this@WaterActivity, "Voda úspešne uložená", Toast.LENGTH_SHORT).show()
                    // The field is cleared only after a successful save, so a failed entry stays
                    // in place to be retried.
                    editWaterAmount.setText("")
                    loadData()
                } else {
                    Toast.makeText(this@WaterActivity, response.error ?: "Chyba pri zápise", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@WaterActivity, "Sieťová chyba: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setRecommendedGoal() {
        // Writes 0 instead of removing the key. loadData treats 0 as no override and falls back to
        // the server goal.
        getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
            .edit().putInt("custom_water_goal", 0).apply()
        Toast.makeText(this, "Nastavený automatický cieľ", Toast.LENGTH_SHORT).show()
        loadData()
    }

    private fun setManualGoal() {
        val prefs = getSharedPreferences("dradavel_prefs", MODE_PRIVATE)
        // Prefills with the custom goal if positive, otherwise the last server goal saved by
        // loadData. If loadData has never succeeded, it uses 2500.
        val currentGoal = prefs.getInt("custom_water_goal", 0).let { 
            if (it <= 0) prefs.getInt("last_calculated_water_goal", 2500) else it 
        }

        // Vytvoríme EditText pre zadanie čísla
        val input = EditText(this).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            setText(currentGoal.toString())
            setSelection(text.length) // kurzor na koniec
        }

        // Vytvoríme dialógové okno
        AlertDialog.Builder(this)
            .setTitle("Nastaviť denný cieľ vody")
            .setMessage("Zadajte cieľové množstvo vody v ml:")
            .setView(input)
            .setPositiveButton("Uložiť") { _, _ ->
                val newGoalStr = input.text.toString()
                // Empty or non-numeric text is saved as 2500. Entering 0 parses to 0, fails the
                // check, and the dialog closes with nothing saved and no message.
                val newGoal = newGoalStr.toIntOrNull() ?: 2500
                if (newGoal > 0) {
                    prefs.edit().putInt("custom_water_goal", newGoal).apply()
                    Toast.makeText(this, "Denný cieľ upravený na $newGoal ml", Toast.LENGTH_SHORT).show()
                    loadData()
                }
            }
            .setNegativeButton("Zrušiť", null)
            .show()
    }
}
