/*
 * Collects the details of one workout and posts them with logTraining. onCreate sets up the place
 * toggle, the date picker and the save button, then starts with no type selected and loads the
 * training metadata. The metadata builds one button per standard and custom type and fills the
 * body-part spinner. Choosing a type stores it in selectedType and shows the distance field or the
 * gym card as the type's flags ask. save later reads the same flags, along with indoor and the
 * date Calendar, to decide which keys go into the request.
 */
package sk.dradavel.app

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.TrainingType
import sk.dradavel.app.databinding.ActivityLogWorkoutBinding
import sk.dradavel.app.utils.setupBottomNavigation

/**
 * Logs one workout: its type (standard or custom), place, date, duration and calories, with the
 * distance or the gym details that the type requires.
 */
class LogWorkoutActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLogWorkoutBinding
    private lateinit var api: DradaVelApi
    /**
     * Locale.US keeps the digits Western for both the date button and the request's date value.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Starts at the current day. The picker changes only its year, month and day, and both the
     * button label and the request read from it.
     */
    private val date = Calendar.getInstance()
    private var selectedType: TrainingType? = null
    /**
     * true means indoor. The setPlace(true) call in onCreate makes the UI match this starting
     * value.
     */
    private var indoor = true
    /**
     * Type buttons in metadata order, kept so that selectType can enable or disable them.
     */
    private val typeButtons = mutableListOf<Button>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogWorkoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        api = DradaVelApi.create(this)

        binding.toolbar.title = "Zapísať tréning"
        binding.toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert)
        binding.toolbar.setNavigationOnClickListener { finish() }
        setupBottomNavigation(this, binding.bottomNavigation, -1)

        binding.btnSegmentIndoor.setOnClickListener { setPlace(true) }
        binding.btnSegmentOutdoor.setOnClickListener { setPlace(false) }
        setPlace(true)

        showDate()
        binding.btnDatePicker.setOnClickListener {
            // Calendar months are zero-based, and the picker reports and receives them the same
            // way, so they pass through unchanged.
            DatePickerDialog(this, { _, y, m, d ->
                date.set(y, m, d)
                showDate()
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
        }

        binding.btnAddSet.setOnClickListener { addSetRow() }
        binding.btnSaveWorkout.setOnClickListener { save() }
        // No type at the start, so the distance field and the gym card begin hidden.
        selectType(null)
        loadMetadata()
    }

    private fun setPlace(isIndoor: Boolean) {
        indoor = isIndoor
        // The chosen segment is disabled, which marks it as selected and blocks clicking it again.
        binding.btnSegmentIndoor.isEnabled = !isIndoor
        binding.btnSegmentOutdoor.isEnabled = isIndoor
        binding.txtCategoryLabel.text = if (isIndoor) "Miesto: vnútri" else "Miesto: vonku"
    }

    private fun showDate() {
        binding.btnDatePicker.text = dateFormat.format(date.time)
    }

    private fun loadMetadata() {
        lifecycleScope.launch {
            try {
                val meta = api.getTrainingMetadata()
                if (!meta.success) {
                    Toast.makeText(this@LogWorkoutActivity, "Nepodarilo sa načítať typy tréningov", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // Clearing first keeps a repeated load from duplicating buttons or leaving stale
                // ones in typeButtons.
                binding.layoutTypesContainer.removeAllViews()
                typeButtons.clear()
                // Standard types come before custom ones, in the order the server lists them.
                for (type in meta.standard_types + meta.custom_types) {
                    val button = Button(this@LogWorkoutActivity).apply {
                        text = "${type.icon} ${type.name}"
                        setOnClickListener { selectType(type) }
                    }
                    typeButtons += button
                    binding.layoutTypesContainer.addView(button)
                }
                // The spinner lists body_parts as given, showing each item's toString.
                val adapter = ArrayAdapter(this@LogWorkoutActivity, android.R.layout.simple_spinner_item, meta.body_parts)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.spinnerBodyPart.adapter = adapter
            } catch (e: Exception) {
                Toast.makeText(this@LogWorkoutActivity, "Chyba pri načítaní: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun selectType(type: TrainingType?) {
        selectedType = type
        // A button is disabled when its label ends with a space followed by the selected type's
        // name. Labels are built as icon, space, name, so this marks the chosen type.
        typeButtons.forEach { it.isEnabled = !it.text.endsWith(" ${type?.name}") }
        binding.layoutDistance.visibility = if (type?.requires_distance == true) View.VISIBLE else View.GONE
        // The gym card appears when the type needs a body part or weight and reps. A null type
        // hides both sections.
        val gym = type != null && (type.requires_body_part || type.requires_weight_reps)
        binding.cardGymSpecific.visibility = if (gym) View.VISIBLE else View.GONE
    }

    private fun addSetRow() {
        // Row numbers follow the current child count, so the third row added is labelled 3.
        val number = binding.layoutSetsContainer.childCount + 1
        binding.layoutSetsContainer.addView(EditText(this).apply {
            hint = "Séria $number: opakovania"
            inputType = InputType.TYPE_CLASS_NUMBER
        })
    }

    private fun save() {
        val type = selectedType
        // An empty or non-numeric duration parses as null. It is rejected below, as are zero and
        // negative values.
        val duration = binding.editDuration.text.toString().toIntOrNull()
        if (type == null) {
            Toast.makeText(this, "Vyberte typ tréningu", Toast.LENGTH_SHORT).show()
            return
        }
        if (duration == null || duration <= 0) {
            Toast.makeText(this, "Zadajte trvanie tréningu", Toast.LENGTH_SHORT).show()
            return
        }
        // calories defaults to 0 when empty or not a whole number, and date is sent as yyyy-MM-dd.
        val body = mutableMapOf<String, Any>(
            "type" to type.name,
            "duration" to duration,
            "calories" to (binding.editCalories.text.toString().toIntOrNull() ?: 0),
            "date" to dateFormat.format(date.time),
            "place" to if (indoor) "indoor" else "outdoor"
        )
        if (type.requires_distance) {
            // A decimal comma is accepted. An empty or invalid distance is sent as 0.
            body["distance"] = binding.editDistance.text.toString().replace(',', '.').toFloatOrNull() ?: 0f
        }
        if (type.requires_body_part || type.requires_weight_reps) {
            // body_part is only added when the spinner has a selection, which it lacks before the
            // metadata has loaded.
            binding.spinnerBodyPart.selectedItem?.let { body["body_part"] = it.toString() }
            // Every set row is an EditText added by addSetRow. Empty or invalid rows are dropped,
            // so the entries 10, empty, 8 send [10, 8].
            body["sets"] = (0 until binding.layoutSetsContainer.childCount).mapNotNull {
                (binding.layoutSetsContainer.getChildAt(it) as EditText).text.toString().toIntOrNull()
            }
            // weight is left out rather than sent as zero when it is empty or invalid.
            binding.editWeight.text.toString().replace(',', '.').toFloatOrNull()?.let { body["weight"] = it }
        }
        // The button stays disabled while the request runs, so a second tap cannot send a
        // duplicate. The finally block re-enables it whatever the outcome.
        binding.btnSaveWorkout.isEnabled = false
        lifecycleScope.launch {
            try {
                val response = api.logTraining(body)
                if (response.success) {
                    Toast.makeText(this@LogWorkoutActivity, response.message ?: "Tréning bol uložený", Toast.LENGTH_SHORT).show()
                    // The screen closes only on success; after a failure the form stays filled for
                    // another try.
                    finish()
                } else {
                    Toast.makeText(this@LogWorkoutActivity, response.error ?: "Chyba pri ukladaní", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@LogWorkoutActivity, "Chyba pri ukladaní: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                binding.btnSaveWorkout.isEnabled = true
            }
        }
    }
}
