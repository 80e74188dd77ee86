/*
 * Manages the user's custom foods in a simple list. Loading, creating and deleting all go through
 * runRequest. runRequest shows the progress bar, runs the call on the IO dispatcher and redraws
 * the list from the custom_foods in the answer. The list itself comes from the food state of the
 * current day.
 */
package sk.dradavel.app

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.FoodCatalogItem
import sk.dradavel.app.api.FoodResponse
import sk.dradavel.app.databinding.DialogCreateFoodBinding

/**
 * Lists the user's custom foods (the custom_foods of today's food state), creates new ones and
 * deletes them.
 */
class MyFoodsActivity : AppCompatActivity() {

    private lateinit var layoutList: LinearLayout
    private lateinit var txtNoFoods: TextView
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_foods)

        layoutList = findViewById(R.id.layoutMyFoodsList)
        txtNoFoods = findViewById(R.id.txtNoFoods)
        progressBar = findViewById(R.id.myFoodsProgressBar)

        findViewById<ImageButton>(R.id.btnMyFoodsBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.btnCreateFood).setOnClickListener { showCreateDialog() }

        loadFoods()
    }

    private fun loadFoods() {
        // The device's current date in yyyy-MM-dd form.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        runRequest { api -> api.getFoodState(date = today) }
    }

    /**
     * Runs one food request on IO and shows the custom_foods that it answers.
     */
    private fun runRequest(call: suspend (DradaVelApi) -> FoodResponse) {
        // Shown before the coroutine starts and hidden in finally whatever the outcome.
        progressBar.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A new API client is created for every request.
                val api = DradaVelApi.create(this@MyFoodsActivity)
                // Only the call itself runs on IO. The view updates after it run back on the main
                // dispatcher.
                val res = withContext(Dispatchers.IO) { call(api) }
                if (res.success) {
                    // A successful answer without custom_foods clears the list and shows the empty
                    // text.
                    showFoods(res.custom_foods ?: emptyList())
                } else {
                    Toast.makeText(this@MyFoodsActivity, "Požiadavka zlyhala", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception, including one thrown while reading the answer, gets the same
                // connection message.
                Toast.makeText(this@MyFoodsActivity, "Chyba pripojenia. Skontrolujte sieť.", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun showFoods(foods: List<FoodCatalogItem>) {
        layoutList.removeAllViews()
        // The empty text shows exactly when there are no rows.
        txtNoFoods.visibility = if (foods.isEmpty()) View.VISIBLE else View.GONE
        for (food in foods) {
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, 16, 0, 16)
            }
            row.addView(TextView(this).apply {
                // Calories are truncated toward zero, so 89.9 shows as 89.
                text = "${food.displayName} – ${food.calories.toInt()} kcal / 1 ${food.displayUnit}"
                setTextColor(getColor(R.color.text_primary))
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
            row.addView(Button(this).apply {
                text = "Zmazať"
                setOnClickListener { confirmDelete(food) }
            })
            layoutList.addView(row)
        }
    }

    private fun confirmDelete(food: FoodCatalogItem) {
        AlertDialog.Builder(this)
            .setTitle("Zmazať jedlo")
            .setMessage("Naozaj chcete zmazať ${food.displayName}?")
            .setPositiveButton("Zmazať") { _, _ ->
                runRequest { api -> api.deleteCustomFood(body = mapOf("id" to (food.id ?: ""))) }
            }
            .setNegativeButton("Zrušiť", null)
            .show()
    }

    private fun showCreateDialog() {
        val binding = DialogCreateFoodBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setTitle("Nové jedlo")
            .setView(binding.root)
            .create()

        binding.btnCancelCreateFood.setOnClickListener { dialog.dismiss() }
        // This listener is on a button inside the dialog's own view, so a failed check leaves the
        // dialog open for correction.
        binding.btnConfirmCreateFood.setOnClickListener {
            val name = binding.editNewFoodName.text.toString().trim()
            // Only a dot is read as a decimal separator here, so "12,5" fails to parse and counts
            // as missing.
            val calories = binding.editNewFoodCalories.text.toString().toFloatOrNull()
            // Name and calories are required; the macros default to zero and the serving to 1 g.
            if (name.isEmpty() || calories == null) {
                Toast.makeText(this, "Zadajte názov a kalórie", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Optional numbers that are present but invalid fall back the same way as empty ones.
            val body = mapOf<String, Any>(
                "name" to name,
                "calories" to calories,
                "protein" to (binding.editNewFoodProtein.text.toString().toFloatOrNull() ?: 0f),
                "carbs" to (binding.editNewFoodCarbs.text.toString().toFloatOrNull() ?: 0f),
                "fat" to (binding.editNewFoodFat.text.toString().toFloatOrNull() ?: 0f),
                "serving_quantity" to (binding.editNewFoodServingQty.text.toString().toFloatOrNull() ?: 1f),
                "serving_unit" to binding.editNewFoodServingUnit.text.toString().trim().ifEmpty { "g" }
            )
            // The dialog is dismissed before the request starts, so a later failure shows only as
            // a toast.
            dialog.dismiss()
            runRequest { api -> api.saveCustomFood(body = body) }
        }
        dialog.show()
    }
}
