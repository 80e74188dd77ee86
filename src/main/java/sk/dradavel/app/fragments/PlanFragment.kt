/*
 * Shows a weekly training plan one day at a time and lets the user add, edit, delete and complete
 * that day's exercises through a remote API. onCreateView picks today's day, checks the matching
 * chip and calls fetchPlan, which loads the whole week, the read-only flag and the exercise
 * catalog into fields in one response. Every later redraw goes through updateUIForSelectedDay,
 * which reads weeklyPlan for selectedDay and builds a fresh PlanAdapter. Add, update and delete
 * send one request each and then call fetchPlan again, so the screen always shows what the server
 * returned rather than local edits.
 */
package sk.dradavel.app.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.MainActivity
import sk.dradavel.app.R
import sk.dradavel.app.api.ExerciseCatalogItem
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.PlanExercise

class PlanFragment : Fragment() {

    private lateinit var rvExercises: RecyclerView
    private lateinit var chipGroupDays: ChipGroup
    private lateinit var layoutRestDay: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var fabAddPlanItem: FloatingActionButton
    private lateinit var btnCompletePlanDay: Button

    /**
     * Whole week as returned by the server, keyed by the day number as a string ("1" for Monday up
     * to "7" for Sunday). It is replaced as a whole on each successful fetchPlan.
     */
    private var weeklyPlan: Map<String, List<PlanExercise>> = emptyMap()
    /**
     * When true the add button stays hidden and row taps do nothing; the row click handler reads
     * this at tap time, so a reload changes behaviour without rebinding.
     */
    private var planReadonly: Boolean = false
    /**
     * Spinner positions in both dialogs map one to one onto indexes of this list, with one extra
     * trailing entry for creating a custom exercise; the list order therefore has to stay fixed
     * while a dialog is open.
     */
    var exerciseCatalog: List<ExerciseCatalogItem> = emptyList()
    /**
     * Monday-first day number, 1 to 7, shared by the chip listener, the list redraw and
     * addPlanItem's day_of_week parameter.
     */
    var selectedDay: Int = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_plan, container, false)

        chipGroupDays = view.findViewById(R.id.chipGroupDays)
        rvExercises = view.findViewById(R.id.rvExercises)
        layoutRestDay = view.findViewById(R.id.layoutRestDay)
        progressBar = view.findViewById(R.id.planProgressBar)
        fabAddPlanItem = view.findViewById(R.id.fabAddPlanItem)
        btnCompletePlanDay = view.findViewById(R.id.btnCompletePlanDay)

        rvExercises.layoutManager = LinearLayoutManager(context)

        // Set default day based on current day of week
        val calendar = Calendar.getInstance()
        // Calendar counts Sunday as the first day, so its constants are remapped to a Monday-first
        // scale: on a Sunday this yields 7, on a Monday 1.
        selectedDay = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            Calendar.SUNDAY -> 7
            else -> 1
        }

        // The listener is attached before check() below, so checking the default chip also runs it
        // and sets selectedDay again from the chip id; at that point weeklyPlan is still empty, so
        // the day shows as a rest day until fetchPlan finishes.
        setupDaySelector()
        
        // Select default chip
        val chipId = when (selectedDay) {
            1 -> R.id.chipMonday
            2 -> R.id.chipTuesday
            3 -> R.id.chipWednesday
            4 -> R.id.chipThursday
            5 -> R.id.chipFriday
            6 -> R.id.chipSaturday
            7 -> R.id.chipSunday
            else -> R.id.chipMonday
        }
        // The chip ids here must mirror the ones mapped back to numbers in setupDaySelector; a
        // mismatch would make the listener fall back to day 1.
        chipGroupDays.check(chipId)

        fetchPlan()

        fabAddPlanItem.setOnClickListener {
            showAddPlanItemDialog()
        }

        btnCompletePlanDay.setOnClickListener {
            markPlanDayAsCompleted()
        }

        return view
    }

    private fun setupDaySelector() {
        // checkedIds can be empty if the group allows unchecking; in that case selectedDay keeps
        // its last value and nothing is redrawn.
        chipGroupDays.setOnCheckedStateChangeListener { _, checkedIds ->
            if (checkedIds.isNotEmpty()) {
                // Only the first checked id counts, so with several chips checked the earliest in
                // that list wins; an unknown id falls back to Monday.
                selectedDay = when (checkedIds.first()) {
                    R.id.chipMonday -> 1
                    R.id.chipTuesday -> 2
                    R.id.chipWednesday -> 3
                    R.id.chipThursday -> 4
                    R.id.chipFriday -> 5
                    R.id.chipSaturday -> 6
                    R.id.chipSunday -> 7
                    else -> 1
                }
                updateUIForSelectedDay()
            }
        }
    }

    private fun fetchPlan() {
        // Everything except the progress bar is hidden while loading; on success
        // updateUIForSelectedDay shows either the list or the rest-day layout again, but after a
        // failed request the list, the rest layout and the add button all stay hidden.
        progressBar.visibility = View.VISIBLE
        rvExercises.visibility = View.GONE
        layoutRestDay.visibility = View.GONE
        fabAddPlanItem.visibility = View.GONE

        // The coroutine is tied to the view's lifecycle, so it is cancelled when the view is
        // destroyed and never touches views that no longer exist.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = DradaVelApi.create(requireContext())
                // The request runs on the IO dispatcher while the result handling below runs back
                // on the main thread, where views may be changed.
                val response = withContext(Dispatchers.IO) { api.getPlan() }
                
                // A response that reports the user as not logged in is treated as an expired
                // session and handed to MainActivity.logout instead of drawing anything.
                if (response.logged_in) {
                    weeklyPlan = response.plan
                    planReadonly = response.plan_readonly
                    // A missing catalog becomes an empty list, which makes showAddPlanItemDialog
                    // refuse to open and showEditPlanItemDialog return silently.
                    exerciseCatalog = response.exercises ?: emptyList()
                    updateUIForSelectedDay()
                    
                    // Show FAB only if not readonly
                    if (!planReadonly) {
                        fabAddPlanItem.visibility = View.VISIBLE
                    }
                } else {
                    // Session expired
                    (activity as? MainActivity)?.logout()
                }
            } catch (e: Exception) {
                // Catching Exception would also swallow the coroutine's cancellation, so it is
                // rethrown to let cancellation finish and to skip the toast.
                if (e is CancellationException) throw e
                Toast.makeText(context, "Chyba pripojenia. Skontrolujte sieť.", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun updateUIForSelectedDay() {
        val dayKey = selectedDay.toString()
        // A day missing from the map is handled like a day with no exercises and shown as a rest
        // day.
        val exercises = weeklyPlan[dayKey] ?: emptyList()

        if (exercises.isEmpty()) {
            rvExercises.visibility = View.GONE
            layoutRestDay.visibility = View.VISIBLE
            // The complete button only makes sense when the day has exercises, so it follows the
            // list's visibility.
            btnCompletePlanDay.visibility = View.GONE
        } else {
            layoutRestDay.visibility = View.GONE
            rvExercises.visibility = View.VISIBLE
            // A new adapter is created on each day change or reload rather than updating the old
            // one, so the list always matches the current weeklyPlan entry.
            val adapter = PlanAdapter(exercises)
            rvExercises.adapter = adapter
            btnCompletePlanDay.visibility = View.VISIBLE
        }
    }

    private fun markPlanDayAsCompleted() {
        progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = DradaVelApi.create(requireContext())
                val result = withContext(Dispatchers.IO) {
                    // The fragment itself is passed to the API call rather than a day number; the
                    // UI work here only depends on the returned map.
                    api.markPlanDayAsCompletedResponse(this@PlanFragment)
                }

                // success must be exactly Boolean true; any other value, including a missing key,
                // takes the error branch, which falls back to a fixed message when error is not a
                // string.
                if (result["success"] == true) {
                    val msg = (result["message"] as? String) ?: "Plán dňa bol úspešne splnený!"
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                } else {
                    val errorMsg = (result["error"] as? String) ?: "Nepodarilo sa označiť plán za splnený."
                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, "Sieťová chyba: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun showAddPlanItemDialog() {
        // Without a catalog the spinner would hold only the custom entry at position 0, and the
        // spinner's first selection would open the custom dialog straight away, so the dialog is
        // not shown at all.
        if (exerciseCatalog.isEmpty()) {
            Toast.makeText(context, "Zoznam cvikov nie je načítaný", Toast.LENGTH_SHORT).show()
            return
        }

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_edit_plan_item, null)

        val txtDialogTitle = view.findViewById<TextView>(R.id.txtDialogTitle)
        val spinnerExercises = view.findViewById<Spinner>(R.id.spinnerExercises)
        val editSets = view.findViewById<EditText>(R.id.editSets)
        val editReps = view.findViewById<EditText>(R.id.editReps)
        val editWeight = view.findViewById<EditText>(R.id.editWeight)

        txtDialogTitle.text = "Pridať cvik do plánu"

        val exerciseNames = exerciseCatalog.map { it.name }.toMutableList()
        // This trailing entry sits at index exerciseCatalog.size, one past the last catalog item,
        // which is how the listener and the positive button tell it apart.
        exerciseNames.add("Vytvoriť vlastný cvik...")

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, exerciseNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerExercises.adapter = adapter

        spinnerExercises.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The last entry opens the custom exercise dialog
                if (position == exerciseNames.size - 1) {
                    showCreateCustomExerciseDialog(spinnerExercises)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton("Pridať") { dialog, _ ->
                val selectedIndex = spinnerExercises.selectedItemPosition
                // The bounds check excludes the custom entry, so confirming while it is selected
                // adds nothing and just closes the dialog.
                if (selectedIndex >= 0 && selectedIndex < exerciseCatalog.size) {
                    val selectedCode = exerciseCatalog[selectedIndex].code
                    val setsVal = editSets.text.toString().trim().toIntOrNull()
                    val repsVal = editReps.text.toString().trim()
                    // Sets and weight become null when the field is empty or not a number, while
                    // reps is sent as the trimmed text, possibly empty.
                    val weightVal = editWeight.text.toString().trim().toFloatOrNull()

                    addPlanItem(selectedCode, setsVal, repsVal, weightVal)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Zrušiť") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showEditPlanItemDialog(exercise: PlanExercise) {
        // Unlike the add dialog this returns without a message, since rows can only be tapped
        // after a load that normally brought the catalog.
        if (exerciseCatalog.isEmpty()) return

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_edit_plan_item, null)

        val txtDialogTitle = view.findViewById<TextView>(R.id.txtDialogTitle)
        val spinnerExercises = view.findViewById<Spinner>(R.id.spinnerExercises)
        val editSets = view.findViewById<EditText>(R.id.editSets)
        val editReps = view.findViewById<EditText>(R.id.editReps)
        val editWeight = view.findViewById<EditText>(R.id.editWeight)

        txtDialogTitle.text = "Upraviť cvik"

        val exerciseNames = exerciseCatalog.map { it.name }.toMutableList()
        exerciseNames.add("Vytvoriť vlastný cvik...")

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, exerciseNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerExercises.adapter = adapter

        // The current exercise is matched by code; if its code is no longer in the catalog the
        // spinner keeps its default first position and saving would switch the row to that
        // exercise.
        val selectedIndex = exerciseCatalog.indexOfFirst { it.code == exercise.exercise_code }
        if (selectedIndex >= 0) {
            // The selection is set before the listener is attached; the found index is always
            // below catalog size, so it can never point at the custom entry.
            spinnerExercises.setSelection(selectedIndex)
        }

        spinnerExercises.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The last entry opens the custom exercise dialog
                if (position == exerciseNames.size - 1) {
                    showCreateCustomExerciseDialog(spinnerExercises)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Null values from the plan row become empty fields, which on save parse back to null for
        // sets and weight.
        editSets.setText(exercise.sets?.toString() ?: "")
        editReps.setText(exercise.reps ?: "")
        editWeight.setText(exercise.weight?.toString() ?: "")

        AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton("Uložiť") { dialog, _ ->
                val pos = spinnerExercises.selectedItemPosition
                if (pos >= 0 && pos < exerciseCatalog.size) {
                    val selectedCode = exerciseCatalog[pos].code
                    val setsVal = editSets.text.toString().trim().toIntOrNull()
                    val repsVal = editReps.text.toString().trim()
                    val weightVal = editWeight.text.toString().trim().toFloatOrNull()

                    // The row's id is kept from the tapped exercise, so only the exercise code,
                    // sets, reps and weight can change.
                    updatePlanItem(exercise.id, selectedCode, setsVal, repsVal, weightVal)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Zrušiť") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Opened from either plan dialog when the trailing spinner entry is picked; every path that
     * does not create the exercise moves the spinner back to position 0, the first catalog item,
     * so the custom entry is not left selected.
     */
    fun showCreateCustomExerciseDialog(spinner: Spinner) {
        // This local shadows the fragment's nullable context property, so the coroutine and toasts
        // below use a non-null context captured while the fragment was attached.
        val context = requireContext()
        val input = EditText(context).apply {
            hint = "Názov vlastného cviku"
            inputType = InputType.TYPE_CLASS_TEXT
            isSingleLine = true
        }

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes pixel values, so the inset differs in physical size between screen
            // densities.
            setPadding(50, 20, 50, 20)
            addView(input)
        }

        AlertDialog.Builder(context)
            .setTitle("Vytvoriť vlastný cvik")
            .setView(container)
            .setPositiveButton("Vytvoriť") { dialog, _ ->
                val customName = input.text.toString().trim()
                // An empty or all-whitespace name is rejected locally and never sent.
                if (customName.isNotEmpty()) {
                    // The request runs in the fragment's view scope, so dismissing this dialog
                    // right after launching does not cancel it.
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            val api = DradaVelApi.create(context)
                            val result = withContext(Dispatchers.IO) {
                                api.createCustomExerciseResponse(customName)
                            }
                            if (result["success"] == true) {
                                // On success the plan and catalog are reloaded, so the new
                                // exercise appears in the spinner the next time a plan dialog is
                                // opened; the spinner of the dialog still open keeps its old list.
                                fetchPlan()
                            } else {
                                // A failed creation shows no message and only moves the spinner
                                // back to the first catalog item.
                                spinner.setSelection(0)
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            spinner.setSelection(0)
                            Toast.makeText(context, "Chyba pri vytváraní cviku", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(context, "Názov nesmie byť prázdny", Toast.LENGTH_SHORT).show()
                    spinner.setSelection(0)
                }
                // Dismissing through a button does not trigger the cancel listener below, which
                // only covers back-press or outside taps.
                dialog.dismiss()
            }
            .setNegativeButton("Zrušiť") { dialog, _ ->
                spinner.setSelection(0)
                dialog.dismiss()
            }
            .setOnCancelListener {
                spinner.setSelection(0)
            }
            .show()
    }

    private fun addPlanItem(code: String, sets: Int?, reps: String, weight: Float?) {
        progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = DradaVelApi.create(requireContext())
                // selectedDay is read when the request is built, so the item goes to the day shown
                // when the dialog was confirmed.
                val params = mapOf<String, Any?>(
                    "day_of_week" to selectedDay,
                    "exercise_code" to code,
                    "sets" to sets,
                    "reps" to reps,
                    "weight" to weight
                )
                val result = withContext(Dispatchers.IO) { api.addPlanItemResponse(params) }

                if (result["success"] == true) {
                    Toast.makeText(context, "Cvik bol úspešne pridaný", Toast.LENGTH_SHORT).show()
                    // Reloading after success redraws the selected day from server data instead of
                    // inserting the item locally.
                    fetchPlan()
                } else {
                    val errorMsg = (result["error"] as? String) ?: "Chyba pri pridávaní cviku"
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, "Chyba spojenia pri pridávaní cviku", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun updatePlanItem(planId: Int, code: String, sets: Int?, reps: String, weight: Float?) {
        progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = DradaVelApi.create(requireContext())
                // Unlike addPlanItem no day is sent; the row is found by plan_id and keeps its
                // day.
                val params = mapOf<String, Any?>(
                    "plan_id" to planId,
                    "exercise_code" to code,
                    "sets" to sets,
                    "reps" to reps,
                    "weight" to weight
                )
                val result = withContext(Dispatchers.IO) { api.updatePlanItemResponse(params) }

                if (result["success"] == true) {
                    Toast.makeText(context, "Cvik bol úspešne upravený", Toast.LENGTH_SHORT).show()
                    fetchPlan()
                } else {
                    val errorMsg = (result["error"] as? String) ?: "Chyba pri úprave cviku"
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, "Chyba spojenia pri úprave cviku", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun deletePlanItem(planId: Int) {
        progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = DradaVelApi.create(requireContext())
                // Only the row id is sent; the confirmation dialog in showItemOptions is the only
                // caller.
                val params = mapOf<String, Int>("plan_id" to planId)
                val result = withContext(Dispatchers.IO) { api.deletePlanItemResponse(params) }

                if (result["success"] == true) {
                    Toast.makeText(context, "Cvik bol odstránený", Toast.LENGTH_SHORT).show()
                    fetchPlan()
                } else {
                    val errorMsg = (result["error"] as? String) ?: "Chyba pri odstraňovaní cviku"
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, "Chyba spojenia pri odstraňovaní cviku", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Inner class so rows can read planReadonly and open the fragment's edit and delete dialogs
     * directly.
     */
    private inner class PlanAdapter(private val exercises: List<PlanExercise>) :
        RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_plan_exercise, parent, false)
            return PlanViewHolder(view)
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            val ex = exercises[position]
            holder.bind(ex)
        }

        override fun getItemCount(): Int = exercises.size

        inner class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val viewFocusIndicator: View = view.findViewById(R.id.viewFocusIndicator)
            private val txtExerciseName: TextView = view.findViewById(R.id.txtExerciseName)
            private val txtExerciseDetails: TextView = view.findViewById(R.id.txtExerciseDetails)
            private val txtFocusTag: TextView = view.findViewById(R.id.txtFocusTag)

            /**
             * Runs again whenever a holder is recycled for another row, so every view, including
             * the click listener, is set each time to avoid leftovers from the previous row.
             */
            fun bind(exercise: PlanExercise) {
                txtExerciseName.text = exercise.exercise_name
                val setsCount = exercise.sets ?: 0
                val repsCount = exercise.reps ?: ""
                val weightVal = exercise.weight ?: 0f
                // Missing values are shown as zero or blank, for example sets 3, reps "8-10" and
                // weight 60.0 give "3 série × 8-10 opakovaní @ 60.0 kg", and a null weight shows
                // as 0.0.
                txtExerciseDetails.text = "$setsCount série × $repsCount opakovaní @ $weightVal kg"

                // A missing focus tag is shown as REST and falls through to the grey colours
                // below.
                val focus = exercise.focus_tag ?: "rest"
                txtFocusTag.text = focus.uppercase()

                // Matching is case-insensitive, so "Push" and "PUSH" both get the blue colour; any
                // other tag gets grey.
                val colorHex = when (focus.lowercase()) {
                    "push" -> "#007AFF"
                    "pull" -> "#4CD964"
                    "legs" -> "#FF9500"
                    "core" -> "#5856D6"
                    else -> "#8E8E93"
                }

                val colorInt = Color.parseColor(colorHex)
                viewFocusIndicator.setBackgroundColor(colorInt)
                txtFocusTag.setTextColor(colorInt)

                val bgHex = when (focus.lowercase()) {
                    "push" -> "#E0F0FF"
                    "pull" -> "#E8FBE8"
                    "legs" -> "#FFF3E0"
                    "core" -> "#F3E5F5"
                    else -> "#F2F2F7"
                }
                // The tag's background drawable is mutated first, so each row's tint stays its own,
                // and tinted with the lighter shade of the same focus colour.
                txtFocusTag.background.mutate().setTint(Color.parseColor(bgHex))

                // The read-only check happens at tap time, so rows stay tappable but do nothing
                // while the plan is read-only.
                itemView.setOnClickListener {
                    if (!planReadonly) {
                        showItemOptions(exercise)
                    }
                }
            }

            /**
             * Tapping an option only opens the edit dialog or a delete confirmation; deletion
             * needs a second confirmation, and the third option simply closes the list.
             */
            private fun showItemOptions(exercise: PlanExercise) {
                val options = arrayOf("Upraviť", "Vymazať", "Zrušiť")
                AlertDialog.Builder(context)
                    .setTitle(exercise.exercise_name)
                    .setItems(options) { dialog, which ->
                        when (which) {
                            0 -> showEditPlanItemDialog(exercise)
                            1 -> {
                                AlertDialog.Builder(context)
                                    .setTitle("Odstrániť cvik?")
                                    .setMessage("Naozaj chcete odstrániť cvik '${exercise.exercise_name}' z plánu?")
                                    .setPositiveButton("Odstrániť") { _, _ ->
                                        deletePlanItem(exercise.id)
                                    }
                                    .setNegativeButton("Zrušiť", null)
                                    .show()
                            }
                        }
                        // Closes the options list after any choice; the edit or confirmation
                        // dialog opened above is a separate dialog and stays on screen.
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }
}
