/*
 * Shows monthly training totals for a chosen month and year, a calendar of that month's training
 * days, three history charts and a list of recent trainings. month (1 to 12) and year hold the
 * shared selection. The spinners, the previous and next buttons and loadMonth keep them in step,
 * and loadMonth refreshes the totals and the calendar. The status answer also lists the years with
 * data, which replaces the year list. The charts and recent activities load once, when the view is
 * created, and _binding is null between onDestroyView and the next onCreateView.
 */
package sk.dradavel.app.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import sk.dradavel.app.MainActivity
import sk.dradavel.app.R
import sk.dradavel.app.TrainingHistoryActivity
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.TrainingStats
import sk.dradavel.app.databinding.FragmentStatsBinding

/**
 * Stats tab: totals of the chosen month, a calendar of its training days, the steps, calories and
 * sleep charts and the recent activities.
 */
class StatsFragment : Fragment() {

    private var _binding: FragmentStatsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Code that may run after the view is gone
     * reads _binding instead.
     */
    private val binding get() = _binding!!
    private lateinit var api: DradaVelApi

    private val monthNames = listOf(
        "Január", "Február", "Marec", "Apríl", "Máj", "Jún",
        "Júl", "August", "September", "Október", "November", "December"
    )
    /**
     * Calendar's month is zero-based, so adding 1 makes January 1.
     */
    private var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Years offered by the year spinner, newest first once merged. The list starts with only the
     * current year.
     */
    private var years: List<Int> = listOf(year)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        api = DradaVelApi.create(requireContext())

        binding.spinnerMonth.adapter = spinnerAdapter(monthNames)
        binding.spinnerMonth.setSelection(month - 1)
        // Setting an adapter or selection can fire this listener. The comparison keeps an
        // unchanged pick from triggering another reload.
        binding.spinnerMonth.onItemSelectedListener = onSelected { position ->
            if (position + 1 != month) { month = position + 1; loadMonth() }
        }
        showYears()
        binding.spinnerYear.onItemSelectedListener = onSelected { position ->
            val chosen = years.getOrNull(position)
            // getOrNull guards against a position outside years while the list is being swapped.
            if (chosen != null && chosen != year) { year = chosen; loadMonth() }
        }
        binding.btnPrevMonth.setOnClickListener { moveMonth(-1) }
        binding.btnNextMonth.setOnClickListener { moveMonth(1) }
        binding.chkIncludeGym.isChecked = true
        // Toggling the gym option reloads only the totals; the calendar stays as it is.
        binding.chkIncludeGym.setOnCheckedChangeListener { _, _ -> loadStatus() }
        binding.btnViewFullHistory.setOnClickListener {
            startActivity(Intent(requireContext(), TrainingHistoryActivity::class.java))
        }

        loadMonth()
        loadCharts()
        loadRecent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun spinnerAdapter(items: List<Any>) =
        ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    private fun onSelected(action: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = action(position)
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    private fun showYears() {
        binding.spinnerYear.adapter = spinnerAdapter(years)
        binding.spinnerYear.setSelection(years.indexOf(year).coerceAtLeast(0))
    }

    private fun moveMonth(delta: Int) {
        month += delta
        // Wraps across years, so stepping back from January gives December of the previous year.
        if (month < 1) { month = 12; year-- }
        if (month > 12) { month = 1; year++ }
        // A year reached by the arrows is added and the list re-sorted. For example, stepping back
        // from January 2024 with years [2024] gives [2024, 2023].
        if (year !in years) { years = (years + year).sortedDescending(); showYears() }
        loadMonth()
    }

    private fun loadMonth() {
        // Moves the spinners to the current selection when the change came from the arrows.
        binding.spinnerMonth.setSelection(month - 1)
        binding.spinnerYear.setSelection(years.indexOf(year).coerceAtLeast(0))
        binding.txtCalendarMonth.text = "${monthNames[month - 1]} $year"
        loadStatus()
        loadCalendar()
    }

    private fun loadStatus() {
        binding.statsProgressBar.visibility = View.VISIBLE
        // The server receives the gym flag as "1" or "0".
        val includeGym = if (binding.chkIncludeGym.isChecked) "1" else "0"
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val status = api.getUserStatus(year.toString(), month.toString(), includeGym)
                // A logged-out status calls MainActivity's logout when the host is a MainActivity,
                // and nothing else is shown.
                if (!status.logged_in) {
                    (activity as? MainActivity)?.logout()
                    return@launch
                }
                status.training_stats?.let { showStats(it) }
                val available = status.available_years?.sortedDescending()
                if (available != null && available.isNotEmpty() && available != years) {
                    // The current year stays selectable even when the server lists no data for it.
                    years = if (year in available) available else (available + year).sortedDescending()
                    showYears()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown, so leaving the view stops the coroutine instead of
                // showing an error toast.
                if (e is CancellationException) throw e
                Toast.makeText(context, "Chyba pri načítaní štatistík", Toast.LENGTH_SHORT).show()
            } finally {
                // Reads _binding because the view may already be destroyed when the request ends.
                _binding?.statsProgressBar?.visibility = View.GONE
            }
        }
    }

    private fun showStats(stats: TrainingStats) {
        binding.txtStatTotalWorkouts.text = "${stats.total_trainings}"
        binding.txtStatTotalCalories.text = "${stats.total_calories} kcal"
        binding.txtStatTotalDuration.text = "${stats.total_duration} min"
        binding.txtStatTotalDistance.text = "${stats.total_distance} km"
        binding.txtStatMonthlyCalories.text = "${stats.monthly_calories ?: 0} kcal"
        binding.txtStatStreak.text = "${stats.streak ?: 0} dní"
        // Weekly averages are truncated to whole numbers, so 412.8 shows as 412.
        binding.txtStatWeeklyCalories.text = "${(stats.avg_weekly_calories ?: 0f).toInt()} kcal / týždeň"
        binding.txtStatWeeklyDuration.text = "${(stats.avg_weekly_duration ?: 0f).toInt()} min / týždeň"
    }

    private fun loadCalendar() {
        // The selection is captured so that a late answer for an older month is dropped rather
        // than drawn over the newer one.
        val shownMonth = month
        val shownYear = year
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val data = api.getCalendarData(shownMonth, shownYear)
                if (shownMonth == month && shownYear == year) showCalendar(data.training_days ?: emptyList())
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // On failure the grid is drawn for the currently selected month with no training
                // days marked.
                showCalendar(emptyList())
            }
        }
    }

    private fun showCalendar(trainingDays: List<String>) {
        val grid = _binding?.gridCalendarDays ?: return
        grid.removeAllViews()
        // Calendar months are zero-based, hence month - 1, and the day is set to the first.
        val cal = Calendar.getInstance().apply { set(year, month - 1, 1) }
        // Monday first: Calendar counts Sunday as 1.
        val offset = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val days = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Seven weekday headers come first, then the blank cells before day one, then one cell per
        // day.
        listOf("Po", "Ut", "St", "Št", "Pi", "So", "Ne").forEach { grid.addView(dayCell(it, false)) }
        repeat(offset) { grid.addView(dayCell("", false)) }
        for (day in 1..days) {
            // Builds the yyyy-MM-dd form that is matched exactly against training_days, e.g.
            // "2024-03-05".
            val date = String.format("%04d-%02d-%02d", year, month, day)
            grid.addView(dayCell(day.toString(), date in trainingDays))
        }
    }

    private fun dayCell(label: String, trained: Boolean) = TextView(requireContext()).apply {
        text = label
        gravity = Gravity.CENTER
        setPadding(8, 12, 8, 12)
        // Zero width with weight 1 in the column spec makes every cell take an equal share of the
        // row.
        layoutParams = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply { width = 0 }
        if (trained) {
            setTypeface(null, Typeface.BOLD)
            setTextColor(requireContext().getColor(android.R.color.white))
            setBackgroundColor(requireContext().getColor(R.color.primary))
        } else {
            setTextColor(requireContext().getColor(R.color.text_primary))
        }
    }

    private fun loadCharts() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The three histories load one after another in a single try block, so a failure
                // leaves that chart and any later ones unloaded.
                api.getStepsHistory().history?.let { h -> binding.chartStepsHistory.setData(h.map { it.date to it.step_count }) }
                api.getTrainingHistory().history?.let { h -> binding.chartCaloriesHistory.setData(h.map { it.date to it.calories }) }
                api.getSleepHistory().history?.let { h -> binding.chartSleepHistory.setData(h.map { it.date to it.hours_slept }) }
            } catch (e: Exception) {
                // The charts keep their empty state.
            }
        }
    }

    private fun loadRecent() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val trainings = api.getRecentTrainings().trainings ?: emptyList()
                binding.layoutRecentActivities.removeAllViews()
                binding.txtNoActivities.visibility = if (trainings.isEmpty()) View.VISIBLE else View.GONE
                for (t in trainings) {
                    binding.layoutRecentActivities.addView(TextView(requireContext()).apply {
                        // A custom type name takes precedence over the standard type.
                        text = "${t.date}  ${t.custom_type_name ?: t.type}  ${t.duration} min, ${t.calories} kcal"
                        setTextColor(requireContext().getColor(R.color.text_primary))
                        setPadding(0, 8, 0, 8)
                    })
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // On failure the empty text is shown, while rows from an earlier load are only
                // removed on success.
                binding.txtNoActivities.visibility = View.VISIBLE
            }
        }
    }
}
