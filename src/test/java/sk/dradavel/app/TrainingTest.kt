/*
 * Tests logging a workout, the statistics tab and the full history list. Workouts for the stats
 * and history tests are added straight into the backend's list with today's date, so date-based
 * filtering and calendar marks can be predicted. Screens load asynchronously, so checks wait for
 * counts and text with waitUntil.
 */
package sk.dradavel.app

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class TrainingTest : AppTest() {

    /**
     * Appends a workout map directly with the next sequential id, today's date, 30 minutes and
     * zero distance, without going through any endpoint or awarding points.
     */
    private fun workout(user: sk.dradavel.stub.User, type: String, calories: Int) {
        backend.workouts += mutableMapOf("id" to backend.workouts.size + 1, "user_id" to user.id, "type" to type, "calories" to calories,
            "duration" to 30, "distance" to 0f, "date" to LocalDate.now().toString(), "weight" to null)
    }

    @Test
    fun logAWorkout() {
        val user = loggedIn()
        val log = start(LogWorkoutActivity::class.java)
        val types = log.findViewById<LinearLayout>(R.id.layoutTypesContainer)
        // The type list is built after loading and holds five types.
        waitUntil { types.childCount == 5 }
        log.findViewById<Button>(R.id.btnSaveWorkout).performClick()
        assertEquals("Vyberte typ tréningu", ShadowToast.getTextOfLatestToast())

        types.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, log.findViewById<View>(R.id.cardGymSpecific).visibility)
        types.getChildAt(1).performClick()
        assertEquals(View.GONE, log.findViewById<View>(R.id.cardGymSpecific).visibility)
        // The selected type's button is disabled while the others stay enabled.
        assertEquals(listOf(true, false), (0..1).map { types.getChildAt(it).isEnabled })
        // Type 1 is a run, which shows the distance field and hides the gym-only card.
        assertEquals(View.VISIBLE, log.findViewById<View>(R.id.layoutDistance).visibility)
        log.findViewById<Button>(R.id.btnSaveWorkout).performClick()
        assertEquals("Zadajte trvanie tréningu", ShadowToast.getTextOfLatestToast())

        log.findViewById<EditText>(R.id.editDuration).setText("40")
        log.findViewById<EditText>(R.id.editDistance).setText("6.5")
        log.findViewById<Button>(R.id.btnSaveWorkout).performClick()
        waitUntil { log.isFinishing }
        val saved = backend.workouts.single()
        assertEquals("Beh", saved["type"])
        // The distance is stored as a Float, so 6.5f is compared, not 6.5.
        assertEquals(6.5f, saved["distance"])
        assertEquals(LocalDate.now().toString(), saved["date"])
        // Saving a workout through the screen awards 10 points.
        assertEquals(10, user.loyaltyPoints)
    }

    @Test
    fun statsTabTotalsCalendarAndRecent() {
        val user = loggedIn()
        workout(user, "Beh", 300)
        workout(user, "Posilňovňa", 200)
        val main = start(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", R.id.nav_stats))
        waitUntil { main.findViewById<TextView?>(R.id.txtStatTotalWorkouts)?.text?.toString() == "2" }
        // The totals add up: 300 + 200 = 500 kcal.
        assertEquals("500 kcal", main.findViewById<TextView>(R.id.txtStatTotalCalories).text.toString())
        waitUntil { main.findViewById<LinearLayout>(R.id.layoutRecentActivities).childCount == 2 }

        val grid = main.findViewById<GridLayout>(R.id.gridCalendarDays)
        // A calendar day counts as marked when its cell has a background.
        val marked = { (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.filter { it.background != null } }
        waitUntil { marked().isNotEmpty() }
        // Both workouts are dated today, so only today's day of the month is marked.
        assertEquals(listOf(LocalDate.now().dayOfMonth.toString()), marked().map { it.text.toString() })

        // Excluding gym workouts drops the gym workout from the totals, leaving 1.
        main.findViewById<CheckBox>(R.id.chkIncludeGym).isChecked = false
        waitUntil { main.findViewById<TextView>(R.id.txtStatTotalWorkouts).text.toString() == "1" }

        main.findViewById<View>(R.id.btnPrevMonth).performClick()
        // The previous month has no workouts, since both are dated today.
        waitUntil { main.findViewById<TextView>(R.id.txtStatTotalWorkouts).text.toString() == "0" }

        main.findViewById<View>(R.id.btnViewFullHistory).performClick()
        assertEquals(TrainingHistoryActivity::class.java.name, nextStarted(main))
    }

    @Test
    fun trainingHistoryListsWorkouts() {
        val user = loggedIn()
        workout(user, "Yoga", 120)
        val history = start(TrainingHistoryActivity::class.java)
        val list = history.findViewById<LinearLayout>(R.id.layoutHistoryContainer)
        waitUntil { list.childCount == 1 }
        // With at least one workout, the empty-state label is hidden.
        assertTrue(history.findViewById<View>(R.id.txtHistoryEmpty).visibility == View.GONE)
    }
}
