/*
 * Drives the training-plan tab of MainActivity through the UI and checks both the rendered rows
 * and what the test backend stores. Items are seeded straight into the backend with addItem before
 * the screen opens, then openPlan launches the activity on the plan tab and waits for it to finish
 * loading. Plan screens load asynchronously, so every check after a click waits on waitUntil or
 * idles the main looper before it reads views. Dialogs are reached through the most recently shown
 * AlertDialog, so each dialog must be fetched right after the click that opens it.
 */
package sk.dradavel.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.ChipGroup
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import sk.dradavel.stub.Call

class PlanTest : AppTest() {

    /**
     * Converts Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to Monday 1 to Sunday 7,
     * the numbering the plan uses. For Monday, (2 + 5) % 7 + 1 = 1; for Sunday, (1 + 5) % 7 + 1 =
     * 7.
     */
    private val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1

    /**
     * Seeds a plan item for that user as if the app had posted it, always with 3 sets of 10 reps
     * at 40.0 kg, which the row text assertions depend on.
     */
    private fun addItem(user: sk.dradavel.stub.User, day: Int, code: String) = backend.handle(
        Call("api_plan.php", "POST", mapOf("action" to "add_plan_item", "day_of_week" to day, "exercise_code" to code, "sets" to 3, "reps" to "10", "weight" to 40.0), user)
    )

    /**
     * Opens MainActivity already switched to the plan tab through the select_tab extra.
     */
    private fun openPlan(): MainActivity {
        val main = start(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", R.id.nav_plan))
        // The lookup is nullable because the plan views may not exist yet, and the add button
        // becomes visible only once the plan has loaded.
        waitUntil { main.findViewById<View?>(R.id.fabAddPlanItem)?.visibility == View.VISIBLE }
        return main
    }

    private fun MainActivity.rows() = rows(findViewById(R.id.rvExercises))

    /**
     * An empty day shows the rest-day layout rather than an empty list, so waiting for zero rows
     * waits for that layout to become visible.
     */
    private fun MainActivity.waitForRows(count: Int) = waitUntil {
        if (count == 0) findViewById<View>(R.id.layoutRestDay).visibility == View.VISIBLE else rows().size == count
    }

    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun weekDaysShowTheirExercises() {
        val user = loggedIn()
        addItem(user, today, "bench_press")
        val main = openPlan()
        main.waitForRows(1)
        val row = main.rows()[0]
        assertEquals("Tlak na lavičke", row.findViewById<TextView>(R.id.txtExerciseName).text.toString())
        assertEquals("3 série × 10 opakovaní @ 40.0 kg", row.findViewById<TextView>(R.id.txtExerciseDetails).text.toString())
        assertEquals("PUSH", row.findViewById<TextView>(R.id.txtFocusTag).text.toString())

        // Selects the chip for the day after today: with today 1 to 7, index today % 7 gives
        // Tuesday for Monday and wraps Sunday (7) to Monday (0). That day has no items, so the
        // rest-day layout must appear.
        val other = listOf(R.id.chipMonday, R.id.chipTuesday, R.id.chipWednesday, R.id.chipThursday, R.id.chipFriday, R.id.chipSaturday, R.id.chipSunday)[today % 7]
        main.findViewById<ChipGroup>(R.id.chipGroupDays).check(other)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutRestDay).visibility)
    }

    @Test
    fun addAnExerciseWithTheFab() {
        loggedIn()
        val main = openPlan()
        main.findViewById<View>(R.id.fabAddPlanItem).performClick()
        val dialog = latestDialog()
        // Entry 2 of the exercise spinner is the squat that the later assertion expects by name;
        // the weight is left at whatever the dialog defaults to.
        dialog.findViewById<Spinner>(R.id.spinnerExercises).setSelection(2)
        dialog.findViewById<EditText>(R.id.editSets).setText("4")
        dialog.findViewById<EditText>(R.id.editReps).setText("8")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.waitForRows(1)
        assertEquals("Drep", main.rows()[0].findViewById<TextView>(R.id.txtExerciseName).text.toString())
        // The add dialog saves to the selected day, which starts as today.
        assertEquals(today, backend.planItems.single()["day_of_week"])
    }

    @Test
    fun editAndDeleteAnItem() {
        val user = loggedIn()
        addItem(user, today, "bench_press")
        val main = openPlan()
        main.waitForRows(1)
        main.rows()[0].performClick()
        // A row click opens a list dialog in which entry 0 edits the item and entry 1 deletes it.
        shadowOf(latestDialog()).clickOnItem(0)
        val edit = latestDialog()
        assertEquals("10", edit.findViewById<EditText>(R.id.editReps).text.toString())
        edit.findViewById<EditText>(R.id.editReps).setText("12")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The row text changes only after the save round trip and a reload, so this waits for the
        // new rep count rather than reading it at once.
        waitUntil { main.rows().firstOrNull()?.findViewById<TextView>(R.id.txtExerciseDetails)?.text?.contains("12 opakovaní") == true }

        main.rows()[0].performClick()
        shadowOf(latestDialog()).clickOnItem(1)
        // Deleting asks for confirmation in a separate dialog, which is now the latest one.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.waitForRows(0)
        assertTrue(backend.planItems.isEmpty())
    }

    @Test
    fun createACustomExercise() {
        loggedIn()
        val main = openPlan()
        main.findViewById<View>(R.id.fabAddPlanItem).performClick()
        val add = latestDialog()
        val spinner = add.findViewById<Spinner>(R.id.spinnerExercises)
        // Choosing the last spinner entry opens the dialog for creating a custom exercise instead
        // of picking one.
        pickLast(spinner)
        val blank = latestDialog()
        blank.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the posted work so the validation toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Názov nesmie byť prázdny", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.customExercises.isEmpty())

        pickLast(spinner)
        val named = latestDialog()
        findEdit(named.window!!.decorView).setText("Výpady")
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The plan reloads with the new exercise in the catalogue, before the create entry.
        lateinit var again: AlertDialog
        waitUntil {
            main.findViewById<View>(R.id.fabAddPlanItem).performClick()
            again = latestDialog()
            (again.findViewById<Spinner>(R.id.spinnerExercises).count == 6).also { if (!it) again.dismiss() }
        }
        // Index 4 is the new exercise, which sits just before the create entry at index 5.
        again.findViewById<Spinner>(R.id.spinnerExercises).setSelection(4)
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.waitForRows(1)
        assertEquals("Výpady", main.rows()[0].findViewById<TextView>(R.id.txtExerciseName).text.toString())
    }

    @Test
    fun markTheDayDoneOnce() {
        val user = loggedIn()
        addItem(user, today, "plank")
        val main = openPlan()
        main.waitForRows(1)
        main.findViewById<View>(R.id.btnCompletePlanDay).performClick()
        // The first completion is confirmed with a toast that starts with the day label.
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Deň ") == true }
        main.findViewById<View>(R.id.btnCompletePlanDay).performClick()
        waitForToast("Tento deň už bol označený ako splnený")

        // Repeats a completion and a tab switch while requests fail, and expects nothing to be
        // thrown. Comparing against an empty list puts any caught throwables into the failure
        // message.
        assertEquals(emptyList<Throwable>(), crashesWhenRequestsFailAfter {
            main.findViewById<View>(R.id.btnCompletePlanDay).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_home
            shadowOf(Looper.getMainLooper()).idle()
        })
    }

    /** Picks the spinner's last entry as a user would; the spinner reports it on its next layout. */
    private fun pickLast(spinner: Spinner) {
        spinner.setSelection(spinner.count - 1)
        spinner.measure(0, 0)
        // A measure and layout at a fixed size forces the pass in which the spinner delivers its
        // pending selection, and the idle then runs the posted callback.
        spinner.layout(0, 0, 600, 100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
