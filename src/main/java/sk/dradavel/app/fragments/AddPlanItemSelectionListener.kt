/*
 * Listens to the exercise spinner when a plan item is added, and when its final entry is picked,
 * asks the plan fragment to open the custom-exercise dialog for that same spinner.
 */
package sk.dradavel.app.fragments

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class AddPlanItemSelectionListener(
    private val exerciseNames: List<String>,
    private val fragment: PlanFragment,
    private val spinnerExercises: Spinner
) : AdapterView.OnItemSelectedListener {
    /**
     * With five names, only position 4 triggers the dialog, and an empty list never matches.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The last entry opens the dialog for creating a custom exercise
        if (position == exerciseNames.size - 1) {
            fragment.showCreateCustomExerciseDialog(spinnerExercises)
        }
    }

    /**
     * Losing the selection needs no action.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
