/*
 * Shows the user's body metrics, three charts and a history list, and sends edits and deletions
 * back to the server. onCreate wires the buttons and calls loadData, which fetches the health data
 * and fills the metric labels, charts and history rows. loadData also keeps the fetched metrics so
 * showEditDialog can prefill its fields and pick the gender. The edit dialog and each row's delete
 * button both go through save, which posts a body map with an action key and, on success, calls
 * loadData again so every view is rebuilt from the server's answer.
 */
package sk.dradavel.app

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.HealthHistoryItem
import sk.dradavel.app.api.HealthUserMetrics
import sk.dradavel.app.databinding.ActivityHealthBinding
import sk.dradavel.app.databinding.DialogEditHealthBinding
import sk.dradavel.app.utils.setupBottomNavigation

/**
 * Body metrics with their charts and history; edits add a new entry and entries can be deleted.
 */
class HealthActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHealthBinding
    private lateinit var api: DradaVelApi
    /**
     * Metrics from the last successful load. It is null until then, and in that case the edit
     * dialog opens empty and the update sends gender male.
     */
    private var metrics: HealthUserMetrics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHealthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        api = DradaVelApi.create(this)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnEditHealth.setOnClickListener { showEditDialog() }
        setupBottomNavigation(this, binding.bottomNavigation, -1)

        loadData()
    }

    /**
     * Runs in the activity's lifecycle scope, so the request is dropped when the activity is
     * destroyed. A failure response shows the server's error or a fallback text and leaves the
     * views as they were, because metrics is only replaced on success.
     */
    private fun loadData() {
        lifecycleScope.launch {
            try {
                val response = api.getHealthData()
                if (response.success) {
                    metrics = response.metrics
                    showMetrics(response.metrics)
                    // A missing history is treated as empty, which clears the charts and the row
                    // list.
                    showHistory(response.history ?: emptyList())
                } else {
                    Toast.makeText(this@HealthActivity, response.error ?: "Chyba načítania", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@HealthActivity, "Chyba pri načítaní: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Null becomes two dashes; otherwise the number's own toString is followed by the unit. So
     * 72.5 with " kg" gives "72.5 kg", and an Int value shows no decimal point.
     */
    private fun format(value: Number?, unit: String = "") = if (value == null) "--" else "$value$unit"

    private fun showMetrics(m: HealthUserMetrics?) {
        binding.txtWeight.text = format(m?.weight, " kg")
        binding.txtHeight.text = format(m?.height, " cm")
        // BMI shows its status in brackets, and a missing status leaves the brackets empty, e.g.
        // "23.1 ()".
        binding.txtBmi.text = if (m?.bmi == null) "--" else "${m.bmi} (${m.bmi_status ?: ""})"
        binding.txtBmr.text = format(m?.bmr, " kcal")
        binding.txtBodyFat.text = format(m?.body_fat, " %")
        binding.txtMuscle.text = format(m?.muscle_mass, " kg")
        binding.txtSkeletal.text = format(m?.skeletal_muscle, " %")
        binding.txtWaterPercent.text = format(m?.body_water, " %")
        binding.txtBone.text = format(m?.bone_mass, " kg")
    }

    private fun showHistory(history: List<HealthHistoryItem>) {
        // History comes newest first; the charts run from the oldest entry.
        val oldestFirst = history.reversed()
        // Takes the first ten characters of recorded_at, which is the date part when the value
        // starts with yyyy-MM-dd.
        val date = { item: HealthHistoryItem -> item.recorded_at.take(10) }
        // An entry without a value is skipped for that chart only, so the three charts can have
        // different point counts.
        binding.chartWeight.setData(oldestFirst.mapNotNull { i -> i.weight?.let { date(i) to it } })
        binding.chartBmi.setData(oldestFirst.mapNotNull { i -> i.bmi?.let { date(i) to it } })
        binding.chartBodyFat.setData(oldestFirst.mapNotNull { i -> i.body_fat?.let { date(i) to it } })

        // The list is rebuilt from scratch on each load and keeps the server's newest-first order,
        // unlike the charts.
        binding.layoutHealthHistory.removeAllViews()
        for (item in history) {
            val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
            row.addView(TextView(this).apply {
                text = "${date(item)}: ${format(item.weight, " kg")}, BMI ${format(item.bmi)}, tuk ${format(item.body_fat, " %")}"
                setTextColor(getColor(R.color.text_primary))
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
            row.addView(Button(this).apply {
                text = "Zmazať"
                // Each button captures its own item, so the delete targets that entry's id.
                setOnClickListener { confirmDelete(item) }
            })
            binding.layoutHealthHistory.addView(row)
        }
    }

    private fun confirmDelete(item: HealthHistoryItem) {
        // Deletion is confirmed first. The positive button sends action delete with the entry id
        // through save, which reloads on success.
        AlertDialog.Builder(this)
            .setTitle("Zmazať záznam")
            .setMessage("Naozaj chcete zmazať záznam z ${item.recorded_at.take(10)}?")
            .setPositiveButton("Zmazať") { _, _ ->
                save(mapOf("action" to "delete", "id" to item.id), "Záznam bol zmazaný") { api.deleteHealthLog(it) }
            }
            .setNegativeButton("Zrušiť", null)
            .show()
    }

    private fun showEditDialog() {
        val d = DialogEditHealthBinding.inflate(layoutInflater)
        // Captured once, so the save handler works from the same snapshot that filled the fields.
        val m = metrics
        // Each triple ties an input to its request key and current value. The same list drives
        // both the prefilling and the reading back on save.
        val fields = listOf(
            Triple(d.editAge, "age", m?.age), Triple(d.editHeight, "height", m?.height),
            Triple(d.editWeight, "weight", m?.weight), Triple(d.editBodyFat, "body_fat", m?.body_fat),
            Triple(d.editSkeletal, "skeletal_muscle", m?.skeletal_muscle), Triple(d.editMuscle, "muscle_mass", m?.muscle_mass),
            Triple(d.editProtein, "protein", m?.protein), Triple(d.editVisceral, "visceral_fat", m?.visceral_fat),
            Triple(d.editMetabolicAge, "metabolic_age", m?.metabolic_age), Triple(d.editWater, "body_water", m?.body_water),
            Triple(d.editBone, "bone_mass", m?.bone_mass)
        )
        // A field whose metric is null stays empty, so it is left out of the request unless the
        // user types a value into it.
        fields.forEach { (edit, _, value) -> if (value != null) edit.setText(value.toString()) }

        AlertDialog.Builder(this)
            .setTitle("Upraviť zdravotné údaje")
            .setView(d.root)
            .setPositiveButton("Uložiť") { _, _ ->
                // The same update body RegisterSetupActivity sends, with every metric that is filled in.
                val body = mutableMapOf<String, Any>("action" to "update", "gender" to (m?.gender ?: "male"))
                for ((edit, key, _) in fields) {
                    // age and metabolic_age are parsed as whole numbers, and every other field as
                    // a decimal.
                    val number = numberOf(edit, key == "age" || key == "metabolic_age")
                    // Blank or unparsable inputs are left out of the body rather than sent as
                    // zero.
                    if (number != null) body[key] = number
                }
                save(body, "Údaje boli uložené") { api.updateHealthData(it) }
            }
            .setNegativeButton("Zrušiť", null)
            .show()
    }

    private fun numberOf(edit: TextInputEditText, whole: Boolean): Number? {
        // A decimal comma becomes a point, so "72,5" parses as 72.5. For whole-number fields,
        // "72.5" then fails toIntOrNull and the field is dropped.
        val text = edit.text.toString().trim().replace(',', '.')
        return if (whole) text.toIntOrNull() else text.toFloatOrNull()
    }

    /**
     * call receives the body and returns the update response, so delete and update share the same
     * toasts and reload. The server's message takes precedence over successText.
     */
    private fun save(
        body: Map<String, Any>,
        successText: String,
        call: suspend (Map<String, Any>) -> sk.dradavel.app.api.HealthUpdateResponse
    ) {
        lifecycleScope.launch {
            try {
                val response = call(body)
                if (response.success) {
                    Toast.makeText(this@HealthActivity, response.message ?: successText, Toast.LENGTH_SHORT).show()
                    // Reloading re-reads both metrics and history, so the edit dialog's next
                    // prefill matches the saved data.
                    loadData()
                } else {
                    Toast.makeText(this@HealthActivity, response.error ?: "Chyba pri ukladaní", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@HealthActivity, "Chyba pri ukladaní: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
