/*
 * Shows and edits one day's food log: a date switcher, calorie and macro totals, four meal cards,
 * and dialogs for adding foods and for saving or applying day templates. A single mutable calendar
 * holds the chosen day, and every request formats it into the date string the API expects. Each
 * change (switching day, adding, deleting, applying a template) ends by calling fetchFoodState,
 * which cancels any fetch still running, reloads the plan, redraws the cards and refreshes the
 * cached custom-food list. The add-meal dialog searches only that cached list, so it reflects the
 * most recent completed fetch.
 */
package sk.dradavel.app.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.MainActivity
import sk.dradavel.app.MyFoodsActivity
import sk.dradavel.app.R
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.FoodCatalogItem
import sk.dradavel.app.api.FoodMeal

class FoodFragment : Fragment() {

    /**
     * The selected day, shared by all requests and the date label. changeDay changes it in place,
     * and each request reads it at the moment it starts, so a request sends whatever day was shown
     * when it was launched.
     */
    private var selectedCalendar: Calendar = Calendar.getInstance()
    /**
     * Used both as the wire format sent to the API and to check whether two instants fall on the
     * same calendar day. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Gives the Slovak long date with the weekday name, which updateDateDisplay capitalises before
     * showing it.
     */
    private val displayDateFormatter = SimpleDateFormat("EEEE, d. MMMM yyyy", Locale("sk"))

    // Views
    private lateinit var txtFoodDate: TextView
    private lateinit var btnPrevDay: ImageButton
    private lateinit var btnNextDay: ImageButton
    private lateinit var txtFoodCalories: TextView
    private lateinit var pbCalories: ProgressBar
    private lateinit var txtProteins: TextView
    private lateinit var txtCarbs: TextView
    private lateinit var txtFats: TextView

    private lateinit var txtBreakfastKcal: TextView
    private lateinit var layoutBreakfastItems: LinearLayout
    private lateinit var btnAddBreakfast: ImageButton

    private lateinit var txtLunchKcal: TextView
    private lateinit var layoutLunchItems: LinearLayout
    private lateinit var btnAddLunch: ImageButton

    private lateinit var txtDinnerKcal: TextView
    private lateinit var layoutDinnerItems: LinearLayout
    private lateinit var btnAddDinner: ImageButton

    private lateinit var txtSnackKcal: TextView
    private lateinit var layoutSnackItems: LinearLayout
    private lateinit var btnAddSnack: ImageButton

    private lateinit var btnMySavedFoods: Button
    private lateinit var btnApplyTemplate: Button
    private lateinit var btnSaveAsTemplate: Button

    // List of custom foods cached from state
    private var customFoodsList: List<FoodCatalogItem> = emptyList()
    /**
     * Only fetchFoodState assigns this, and it stays null until the first fetch. The delete, save
     * and template coroutines are not tracked here, so they are never cancelled by a newer fetch.
     */
    private var fetchJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_food, container, false)

        // Bind date controls
        txtFoodDate = view.findViewById(R.id.txtFoodDate)
        btnPrevDay = view.findViewById(R.id.btnPrevDay)
        btnNextDay = view.findViewById(R.id.btnNextDay)

        // Moves the selected day back or forward by one day. changeDay then relabels the header
        // and reloads the data.
        btnPrevDay.setOnClickListener { changeDay(-1) }
        btnNextDay.setOnClickListener { changeDay(1) }

        // Bind summary
        txtFoodCalories = view.findViewById(R.id.txtFoodCalories)
        pbCalories = view.findViewById(R.id.pbCalories)
        txtProteins = view.findViewById(R.id.txtProteins)
        txtCarbs = view.findViewById(R.id.txtCarbs)
        txtFats = view.findViewById(R.id.txtFats)

        // Bind meal cards
        txtBreakfastKcal = view.findViewById(R.id.txtBreakfastKcal)
        layoutBreakfastItems = view.findViewById(R.id.layoutBreakfastItems)
        btnAddBreakfast = view.findViewById(R.id.btnAddBreakfast)
        // The first argument must match the key that fetchFoodState reads from plan.meals for this
        // card. The second argument is only the dialog title.
        btnAddBreakfast.setOnClickListener { showAddMealDialog("breakfast", "Raňajky") }

        txtLunchKcal = view.findViewById(R.id.txtLunchKcal)
        layoutLunchItems = view.findViewById(R.id.layoutLunchItems)
        btnAddLunch = view.findViewById(R.id.btnAddLunch)
        btnAddLunch.setOnClickListener { showAddMealDialog("lunch", "Obed") }

        txtDinnerKcal = view.findViewById(R.id.txtDinnerKcal)
        layoutDinnerItems = view.findViewById(R.id.layoutDinnerItems)
        btnAddDinner = view.findViewById(R.id.btnAddDinner)
        btnAddDinner.setOnClickListener { showAddMealDialog("dinner", "Večera") }

        txtSnackKcal = view.findViewById(R.id.txtSnackKcal)
        layoutSnackItems = view.findViewById(R.id.layoutSnackItems)
        btnAddSnack = view.findViewById(R.id.btnAddSnack)
        btnAddSnack.setOnClickListener { showAddMealDialog("snack", "Občerstvenie") }

        // Bind saved foods and template buttons
        btnMySavedFoods = view.findViewById(R.id.btnMySavedFoods)
        // Opens the custom-food screen. When the user comes back, onResume refetches, so any foods
        // added there reach customFoodsList.
        btnMySavedFoods.setOnClickListener {
            startActivity(Intent(activity, MyFoodsActivity::class.java))
        }

        btnApplyTemplate = view.findViewById(R.id.btnApplyTemplate)
        btnSaveAsTemplate = view.findViewById(R.id.btnSaveAsTemplate)

        btnApplyTemplate.setOnClickListener { showApplyTemplateDialog() }
        btnSaveAsTemplate.setOnClickListener { showSaveTemplateDialog() }

        // Initialize date text
        updateDateDisplay()

        // Fetch initial state
        fetchFoodState()

        return view
    }

    /**
     * On first display this runs right after onCreateView, so this fetch cancels the one started
     * there. It also reloads after returning from another activity.
     */
    override fun onResume() {
        super.onResume()
        fetchFoodState()
    }

    /**
     * Calendar.add on DAY_OF_YEAR carries over month and year boundaries, so repeated presses keep
     * producing valid dates.
     */
    private fun changeDay(amount: Int) {
        selectedCalendar.add(Calendar.DAY_OF_YEAR, amount)
        updateDateDisplay()
        fetchFoodState()
    }

    /**
     * Both instants are formatted to yyyy-MM-dd before comparing, so the time of day carried by
     * selectedCalendar does not matter. Only the calendar day decides whether "Dnes" is shown.
     */
    private fun updateDateDisplay() {
        val today = Date()
        val todayStr = dateFormatter.format(today)
        val selectedStr = dateFormatter.format(selectedCalendar.time)

        if (todayStr == selectedStr) {
            txtFoodDate.text = "Dnes"
        } else {
            // Slovak weekday names are lowercase, so the first character is uppercased. The
            // isNotEmpty check keeps substring(1) from failing on an empty string.
            var dateText = displayDateFormatter.format(selectedCalendar.time)
            if (dateText.isNotEmpty()) {
                dateText = dateText[0].uppercase() + dateText.substring(1)
            }
            txtFoodDate.text = dateText
        }
    }

    /**
     * The date is captured before launching, so the request uses the day that was selected at call
     * time even if the user switches days while it runs.
     */
    fun fetchFoodState() {
        val selectedDate = dateFormatter.format(selectedCalendar.time)
        // A newer fetch cancels the one before, so an older day's answer cannot fill the cards
        // under the newer date label.
        fetchJob?.cancel()
        fetchJob = viewLifecycleOwner.lifecycleScope.launch {
            // A new API client is built for every request from the current context. requireContext
            // throws if the fragment is no longer attached.
            val api = DradaVelApi.create(requireContext())
            try {
                val res = withContext(Dispatchers.IO) {
                    api.getFoodState(date = selectedDate)
                }
                // A response with success false leads to logout, but only when the host activity
                // is a MainActivity. Otherwise it is silently ignored and the previous content
                // stays on screen.
                if (res.success) {
                    // The custom-food list is replaced on every successful fetch, including with
                    // an empty list when the field is null. The add-meal dialog reads this cache.
                    customFoodsList = res.custom_foods ?: emptyList()
                    val plan = res.plan
                    val totals = plan?.totals
                    if (plan != null && totals != null) {
                        // toInt truncates toward zero, so 1234.9 kcal shows as 1234.
                        val consumedKcal = totals.calories.toInt()
                        val targetKcal = 2200
                        
                        txtFoodCalories.text = "$consumedKcal / $targetKcal kcal"
                        // Integer percentage of the fixed 2200 kcal target: 1100 kcal gives
                        // 1100*100/2200 = 50. 3300 kcal gives 150, which coerceAtMost caps to 100
                        // so the bar is just full.
                        val percent = (consumedKcal * 100) / targetKcal
                        pbCalories.progress = percent.coerceAtMost(100)

                        txtProteins.text = "${totals.protein.toInt()} g"
                        txtCarbs.text = "${totals.carbs.toInt()} g"
                        txtFats.text = "${totals.fat.toInt()} g"
                    } else {
                        // With no plan or no totals, the summary is reset to zeros so the previous
                        // day's figures are not left showing.
                        txtFoodCalories.text = "0 / 2 200 kcal"
                        pbCalories.progress = 0
                        txtProteins.text = "0 g"
                        txtCarbs.text = "0 g"
                        txtFats.text = "0 g"
                    }

                    // A missing plan or a missing meal key passes null to updateMealCard, which
                    // draws that card's empty state.
                    val meals = plan?.meals ?: emptyMap()
                    updateMealCard(meals["breakfast"], txtBreakfastKcal, layoutBreakfastItems)
                    updateMealCard(meals["lunch"], txtLunchKcal, layoutLunchItems)
                    updateMealCard(meals["dinner"], txtDinnerKcal, layoutDinnerItems)
                    updateMealCard(meals["snack"], txtSnackKcal, layoutSnackItems)

                } else {
                    (activity as? MainActivity)?.logout()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a fetch cancelled by a newer one ends quietly
                // instead of showing the connection-error toast.
                if (e is CancellationException) throw e
                Toast.makeText(context, "Chyba pripojenia. Skontrolujte sieť.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Rebuilds one meal card from scratch. The old rows are removed first, so repeated fetches
     * never stack duplicate rows.
     */
    private fun updateMealCard(meal: FoodMeal?, txtKcal: TextView, layoutItems: LinearLayout) {
        layoutItems.removeAllViews()
        if (meal != null && meal.items.isNotEmpty()) {
            // The card total is the plain sum of each item's calories. For items of 150.6 and
            // 200.7 kcal it shows "351 kcal", since only the sum is truncated.
            var mealCalories = 0.0
            for (item in meal.items) {
                mealCalories += item.calories
            }
            txtKcal.text = "${mealCalories.toInt()} kcal"

            for (item in meal.items) {
                // Rows are built in code rather than from a layout file. The padding values are
                // raw pixels, not dp.
                val row = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, 8, 0, 8)
                    weightSum = 1f
                }

                val txtItem = TextView(context).apply {
                    // Width 0 with weights 0.85 and 0.15 over weightSum 1 gives the text 85% of
                    // the row and the delete button 15%.
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.85f)
                    text = "• ${item.food_name} (${item.quantity.toInt()} ${item.unit}) — ${item.calories.toInt()} kcal"
                    setTextColor(requireContext().getColor(R.color.text_primary))
                    textSize = 14f
                }

                val btnDelete = ImageButton(context).apply {
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.15f)
                    setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                    // Resource 0 clears the default button background, so only the tinted close
                    // icon shows.
                    setBackgroundResource(0)
                    setColorFilter(requireContext().getColor(R.color.text_secondary))
                    contentDescription = "Vymazať jedlo"
                    setOnClickListener {
                        // Each button captures its own item's id, so deleting targets exactly that
                        // plan entry.
                        removePlanItem(item.id)
                    }
                }

                row.addView(txtItem)
                row.addView(btnDelete)
                layoutItems.addView(row)
            }
        } else {
            // Used both when the meal is missing and when it has no items.
            txtKcal.text = "0 kcal"
            val txtEmpty = TextView(context).apply {
                text = "Žiadne zaznamenané jedlá"
                setTextColor(requireContext().getColor(R.color.text_secondary))
                textSize = 13f
                setPadding(0, 8, 0, 8)
            }
            layoutItems.addView(txtEmpty)
        }
    }

    /**
     * Deletes one plan entry on the server. Only on success does it refetch, which redraws every
     * card and the totals.
     */
    private fun removePlanItem(itemId: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val api = DradaVelApi.create(requireContext())
            try {
                val res = withContext(Dispatchers.IO) {
                    api.removePlanItem(body = mapOf("item_id" to itemId))
                }
                if (res.success) {
                    Toast.makeText(context, "Položka bola vymazaná", Toast.LENGTH_SHORT).show()
                    fetchFoodState()
                } else {
                    Toast.makeText(context, "Chyba pri mazaní", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, "Sieťová chyba pri mazaní", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows a picker over the cached custom foods for one meal slot. No network search is done
     * here; the only request is the save on confirm.
     */
    private fun showAddMealDialog(mealType: String, mealLabel: String) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_meal, null)
        
        val txtTitle = dialogView.findViewById<TextView>(R.id.txtAddMealTitle)
        val editSearch = dialogView.findViewById<EditText>(R.id.editFoodSearch)
        val btnSearch = dialogView.findViewById<Button>(R.id.btnFoodSearch)
        val searchResultsLayout = dialogView.findViewById<LinearLayout>(R.id.layoutSearchResults)
        val txtSelectedFood = dialogView.findViewById<TextView>(R.id.txtSelectedFoodName)
        val editQuantity = dialogView.findViewById<EditText>(R.id.editFoodQuantity)
        val editUnit = dialogView.findViewById<EditText>(R.id.editFoodUnit)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancelAddMeal)
        val btnConfirm = dialogView.findViewById<Button>(R.id.btnConfirmAddMeal)

        txtTitle.text = "Pridať do: $mealLabel"

        // This is local to each dialog, so opening a new dialog starts with nothing selected. The
        // row click handlers set it and the confirm handler reads it.
        var selectedFood: FoodCatalogItem? = null

        // Replaces the visible results with the given list. An empty list shows a single "none
        // found" line instead of rows.
        fun populateSearchResults(list: List<FoodCatalogItem>) {
            searchResultsLayout.removeAllViews()
            if (list.isEmpty()) {
                val none = TextView(context).apply {
                    text = "Žiadne vlastné potraviny nenájdené"
                    setPadding(8, 8, 8, 8)
                }
                searchResultsLayout.addView(none)
                return
            }
            for (item in list) {
                val row = TextView(context).apply {
                    text = "${item.displayName} — ${item.calories.toInt()} kcal / ${item.displayUnit}"
                    setPadding(12, 12, 12, 12)
                    setTextColor(requireContext().getColor(R.color.text_primary))
                    setBackgroundResource(android.R.drawable.list_selector_background)
                    isClickable = true
                    setOnClickListener {
                        selectedFood = item
                        txtSelectedFood.text = item.displayName
                        editUnit.setText(item.displayUnit)
                        
                        // Highlight selection
                        for (i in 0 until searchResultsLayout.childCount) {
                            // Every TextView child is reset to the normal colour, and then only
                            // the clicked row is recoloured, so at most one row looks selected.
                            val c = searchResultsLayout.getChildAt(i)
                            if (c is TextView) {
                                c.setTextColor(requireContext().getColor(R.color.text_primary))
                            }
                        }
                        setTextColor(requireContext().getColor(R.color.primary))
                    }
                }
                searchResultsLayout.addView(row)
            }
        }

        // The dialog opens with every cached custom food. If no fetch has completed yet, the list
        // is empty.
        populateSearchResults(customFoodsList)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()

        // Matching is a case-insensitive substring test on the display name. A blank or
        // whitespace-only query restores the full cached list.
        btnSearch.setOnClickListener {
            val query = editSearch.text.toString().trim()
            if (query.isEmpty()) {
                populateSearchResults(customFoodsList)
                return@setOnClickListener
            }
            val filtered = customFoodsList.filter { 
                it.displayName.contains(query, ignoreCase = true) 
            }
            populateSearchResults(filtered)
        }

        btnCancel.setOnClickListener { dialog.dismiss() }

        btnConfirm.setOnClickListener {
            val sel = selectedFood
            if (sel == null) {
                Toast.makeText(context, "Vyberte jedlo zo zoznamu", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // toFloatOrNull rejects non-numbers and decimal commas: "1.5" parses but "1,5" does
            // not. Zero and negative values are also refused.
            val qty = editQuantity.text.toString().toFloatOrNull()
            if (qty == null || qty <= 0) {
                Toast.makeText(context, "Zadajte platné množstvo", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The food's nutrition values are sent unchanged alongside the quantity and the typed
            // unit. The unit field may have been edited or left empty after a selection.
            val payload = mapOf<String, Any>(
                "date" to dateFormatter.format(selectedCalendar.time),
                "meal_type" to mealType,
                "food_name" to sel.displayName,
                "calories" to sel.calories,
                "protein" to sel.protein,
                "carbs" to sel.carbs,
                "fat" to sel.fat,
                "quantity" to qty,
                "unit" to editUnit.text.toString().trim()
            )

            // The dialog is dismissed only after a successful save, so on failure the user keeps
            // their selection and can retry.
            viewLifecycleOwner.lifecycleScope.launch {
                val api = DradaVelApi.create(requireContext())
                try {
                    val res = withContext(Dispatchers.IO) { api.savePlanItem(body = payload) }
                    if (res.success) {
                        Toast.makeText(context, "Jedlo bolo zaznamenané", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        fetchFoodState()
                    } else {
                        Toast.makeText(context, "Uloženie zlyhalo", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Toast.makeText(context, "Chyba ukladania", Toast.LENGTH_SHORT).show()
                }
            }
        }

        dialog.show()
    }

    /**
     * Asks for a name and saves the selected day's plan as a template. A blank name closes the
     * dialog without sending anything.
     */
    private fun showSaveTemplateDialog() {
        val input = EditText(context).apply {
            hint = "Názov šablóny (napr. Pracovný deň)"
            setSingleLine(true)
        }
        // The input is wrapped in a padded FrameLayout so it is inset from the dialog edges; the
        // padding values are pixels.
        val container = FrameLayout(requireContext()).apply {
            setPadding(40, 20, 40, 0)
            addView(input)
        }

        AlertDialog.Builder(requireContext())
            .setTitle("Uložiť ako šablónu")
            .setView(container)
            .setNegativeButton("Zrušiť", null)
            .setPositiveButton("Uložiť") { _, _ ->
                val name = input.text.toString().trim()
                if (name.isNotEmpty()) {
                    val selectedDate = dateFormatter.format(selectedCalendar.time)
                    viewLifecycleOwner.lifecycleScope.launch {
                        val api = DradaVelApi.create(requireContext())
                        try {
                            val res = withContext(Dispatchers.IO) {
                                api.saveFoodTemplate(body = mapOf("from_date" to selectedDate, "name" to name))
                            }
                            // A response with success false gives no feedback; only exceptions
                            // show the error toast.
                            if (res.success) {
                                Toast.makeText(context, "Šablóna uložená", Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            Toast.makeText(context, "Chyba pri ukladaní šablóny", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            .show()
    }

    /**
     * Loads the template list first and shows the picker only if at least one template exists. A
     * null or empty list gets the "no templates" toast.
     */
    private fun showApplyTemplateDialog() {
        viewLifecycleOwner.lifecycleScope.launch {
            val api = DradaVelApi.create(requireContext())
            try {
                val res = withContext(Dispatchers.IO) { api.getFoodTemplates() }
                if (res.success && !res.templates.isNullOrEmpty()) {
                    val templates = res.templates
                    val items = templates.map { it.name }.toTypedArray()
                    
                    // Labels are built from templates in the same order, so the tapped index
                    // `which` selects the matching template id.
                    AlertDialog.Builder(requireContext())
                        .setTitle("Použiť šablónu")
                        .setItems(items) { _, which ->
                            applyTemplate(templates[which].id)
                        }
                        .setNegativeButton("Zrušiť", null)
                        .show()
                } else {
                    Toast.makeText(context, "Nemáte uložené žiadne šablóny", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, "Nepodarilo sa načítať šablóny", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The target day is read when a template is tapped, not when the picker opened. A successful
     * apply refetches so the new items appear.
     */
    private fun applyTemplate(templateId: Int) {
        val selectedDate = dateFormatter.format(selectedCalendar.time)
        viewLifecycleOwner.lifecycleScope.launch {
            val api = DradaVelApi.create(requireContext())
            try {
                val res = withContext(Dispatchers.IO) {
                    api.applyFoodTemplate(body = mapOf("template_id" to templateId, "to_date" to selectedDate))
                }
                if (res.success) {
                    Toast.makeText(context, "Šablóna bola použitá", Toast.LENGTH_SHORT).show()
                    fetchFoodState()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, "Nepodarilo sa použiť šablónu", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
