/*
 * Exercises the health, steps, water, sleep and goals screens. Data is seeded through the test
 * backend's endpoints or its maps, each activity is started, and assertions wait for the
 * asynchronous loads. Dialog confirmations go through positive(), which clicks the latest dialog's
 * positive button and runs pending main-looper work, so toasts and follow-up requests have started
 * before the next check. Worked values such as BMI, BMR, step percentages and water goals follow
 * from the seeded numbers.
 */
package sk.dradavel.app

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import sk.dradavel.stub.Call
import sk.dradavel.stub.User

class TrackingTest : AppTest() {

    /**
     * Posts an update action with the given fields spread into the request body after the action
     * key.
     */
    private fun health(user: User, vararg values: Pair<String, Any?>) =
        backend.handle(Call("api_health.php", "POST", mapOf("action" to "update", *values), user))

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun positive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        android.os.Looper.getMainLooper().let { org.robolectric.Shadows.shadowOf(it).idle() }
    }

    @Test
    fun healthMetricsHistoryEditAndDelete() {
        val user = loggedIn()
        // Each update adds a history entry. The second one changes only weight and body fat, so
        // age, height and gender carry over from the first.
        health(user, "age" to 30.0, "height" to 180.0, "weight" to 75.0, "gender" to "male")
        health(user, "weight" to 72.0, "body_fat" to 18.5)
        val screen = start(HealthActivity::class.java)
        waitUntil { screen.text(R.id.txtWeight) == "72.0 kg" }
        // The BMI is 72 / 1.8² = 22.2, and the BMR is 10 × 72 + 6.25 × 180 − 5 × 30 + 5 = 1700 for
        // a male.
        assertEquals("22.2 (Normálna hmotnosť)", screen.text(R.id.txtBmi))
        assertEquals("1700.0 kcal", screen.text(R.id.txtBmr))
        // No bone value was ever sent, so it shows the placeholder.
        assertEquals("--", screen.text(R.id.txtBone))
        val history = screen.findViewById<LinearLayout>(R.id.layoutHealthHistory)
        assertEquals(2, history.childCount)

        screen.findViewById<Button>(R.id.btnEditHealth).performClick()
        val edit = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("72.0", edit.findViewById<EditText>(R.id.editWeight).text.toString())
        edit.findViewById<EditText>(R.id.editWeight).setText("70")
        positive()
        // Saving the edit adds a third history entry rather than changing the latest one.
        waitUntil { screen.text(R.id.txtWeight) == "70.0 kg" && history.childCount == 3 }

        ((history.getChildAt(0) as ViewGroup).getChildAt(1) as Button).performClick()
        // Confirms the delete in the dialog opened by row 0's button. Weight returns to 72.0, so
        // row 0 held the newest entry.
        positive()
        waitUntil { screen.text(R.id.txtWeight) == "72.0 kg" && history.childCount == 2 }
    }

    @Test
    fun stepsTodayGoalPresetAndManual() {
        val user = loggedIn()
        backend.steps[user.id] = mutableMapOf(LocalDate.now().toString() to 4000)
        val screen = start(StepsActivity::class.java)
        // The default goal is 10000 steps, so 4000 shows as 40%.
        waitUntil { screen.text(R.id.txtTodaySteps) == "4000" }
        assertEquals("40%", screen.text(R.id.txtStepsPercentage))

        val spinner = screen.findViewById<Spinner>(R.id.spinnerSteps)
        // The last spinner entry switches to manual input from the text field.
        spinner.setSelection(spinner.count - 1)
        screen.findViewById<EditText>(R.id.editStepCount).setText("")
        screen.findViewById<Button>(R.id.btnSaveSteps).performClick()
        assertEquals("Zadajte počet krokov", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.editStepCount).setText("-5")
        screen.findViewById<Button>(R.id.btnSaveSteps).performClick()
        assertEquals("Neplatný počet krokov", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.editStepCount).setText("7300")
        screen.findViewById<Button>(R.id.btnSaveSteps).performClick()
        // A manual value replaces today's count (4000 becomes 7300) rather than adding to it.
        waitUntil { screen.text(R.id.txtTodaySteps) == "7300" }

        // Preset 5 is 12000 steps.
        spinner.setSelection(5)
        screen.findViewById<Button>(R.id.btnSaveSteps).performClick()
        waitUntil { screen.text(R.id.txtTodaySteps) == "12000" }

        screen.findViewById<View>(R.id.btnEditStepsGoal).performClick()
        findEdit(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView).setText("8000")
        positive()
        assertEquals(8000, prefs().getInt("daily_steps_goal", 0))
        // The new goal is saved to preferences and the percentage is recalculated at once: 12000 /
        // 8000 = 150%.
        assertEquals("150%", screen.text(R.id.txtStepsPercentage))
    }

    @Test
    fun waterQuickCustomAndGoals() {
        val user = loggedIn()
        val screen = start(WaterActivity::class.java)
        // With no weight and no manual goal, the goal is 2500 ml.
        waitUntil { screen.text(R.id.txtWaterGoal) == "z 2500 ml" }

        screen.findViewById<Button>(R.id.btnQuick250).performClick()
        waitUntil { screen.text(R.id.txtWaterIntake) == "250 ml" }
        screen.findViewById<Button>(R.id.btnSaveWater).performClick()
        assertEquals("Zadajte množstvo vody", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.editWaterAmount).setText("0")
        screen.findViewById<Button>(R.id.btnSaveWater).performClick()
        assertEquals("Neplatné množstvo", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.editWaterAmount).setText("300")
        screen.findViewById<Button>(R.id.btnSaveWater).performClick()
        // Amounts add up: 250 + 300 = 550 ml.
        waitUntil { screen.text(R.id.txtWaterIntake) == "550 ml" }

        // With a known weight the automatic goal is 35 ml per kg.
        health(user, "weight" to 70.0)
        screen.findViewById<Button>(R.id.btnManualWater).performClick()
        findEdit(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView).setText("3000")
        positive()
        waitUntil { screen.text(R.id.txtWaterGoalSetting) == "Váš aktuálny cieľ: 3000 ml (Manuálny)" }
        screen.findViewById<Button>(R.id.btnRecommendWater).performClick()
        // With the seeded 70 kg, the recommended goal is 70 × 35 = 2450 ml, labelled automatic.
        waitUntil { screen.text(R.id.txtWaterGoalSetting) == "Váš aktuálny cieľ: 2450 ml (Automatický)" }
    }

    @Test
    fun sleepChecksSaveAndHistory() {
        loggedIn()
        val screen = start(SleepActivity::class.java)
        waitUntil { screen.text(R.id.txtTodaySleep) == "-- hod" }
        // The quality rating is checked first, so saving with no stars fails even before the hours
        // are looked at.
        screen.findViewById<Button>(R.id.btnSaveSleep).performClick()
        assertEquals("Zvoľte kvalitu spánku (1-5 hviezdičiek)", ShadowToast.getTextOfLatestToast())

        val spinner = screen.findViewById<Spinner>(R.id.spinnerSleepHours)
        spinner.setSelection(spinner.count - 1)
        // 17 is outside the accepted range of 0 to 16 hours.
        screen.findViewById<EditText>(R.id.editSleepHoursManual).setText("17")
        screen.findViewById<RatingBar>(R.id.ratingSleep).rating = 4f
        screen.findViewById<Button>(R.id.btnSaveSleep).performClick()
        assertEquals("Zadajte dĺžku spánku od 0 do 16 hodín", ShadowToast.getTextOfLatestToast())
        // A decimal comma is accepted and shown as 7.5.
        screen.findViewById<EditText>(R.id.editSleepHoursManual).setText("7,5")
        screen.findViewById<Button>(R.id.btnSaveSleep).performClick()
        waitUntil { screen.text(R.id.txtTodaySleep) == "7.5 hod" }
        assertEquals("Kvalita: ⭐⭐⭐⭐", screen.text(R.id.txtTodayQuality))
        val history = screen.findViewById<LinearLayout>(R.id.layoutSleepHistory)
        // The first history child becomes a row only after the history loads, so this waits for a
        // ViewGroup before casting.
        waitUntil { history.getChildAt(0) is ViewGroup }
        val row = history.getChildAt(0) as ViewGroup
        assertEquals("7.5 hod", (row.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun goalsProgressBadgesAndEdit() {
        val user = loggedIn()
        backend.handle(Call("api_goals.php", "POST", mapOf("action" to "save", "fitness_goal" to "weight_loss", "training_type" to "cardio",
            "weekly_training_count" to 3.0, "daily_calorie_goal" to 500.0, "daily_time_goal" to 30.0), user))
        // Two 30-minute runs, so two of the three weekly trainings are done.
        repeat(2) { backend.handle(Call("api_training.php", "POST", mapOf("type" to "Beh", "duration" to 30.0), user)) }
        val screen = start(GoalsActivity::class.java)
        waitUntil { screen.text(R.id.txtWeeklyProgressLabel) == "Splnené: 2 z 3 tréningov" }
        assertEquals("Chudnutie", screen.text(R.id.txtFitnessGoal))
        assertEquals("🏅 Získané odznaky (1 z 3)", screen.text(R.id.txtBadgesCount))
        screen.findViewById<LinearLayout>(R.id.layoutBadges).getChildAt(0).performClick()
        // The first badge is unlocked, and its dialog shows today's date as the unlock date.
        assertTrue(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("🔓 Odomknuté: ${LocalDate.now()}"))

        screen.findViewById<Button>(R.id.btnEditGoals).performClick()
        val edit = ShadowAlertDialog.getLatestAlertDialog()
        edit.findViewById<EditText>(R.id.editWeeklyTrainingCount).setText("9")
        positive()
        // 9 is outside 1 to 7, so the edit is refused with a toast.
        assertEquals("Týždenné tréningy musia byť od 1 do 7", ShadowToast.getTextOfLatestToast())
        screen.findViewById<Button>(R.id.btnEditGoals).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<EditText>(R.id.editWeeklyTrainingCount).setText("4")
        positive()
        waitUntil { screen.text(R.id.txtWeeklyProgressLabel) == "Splnené: 2 z 4 tréningov" }
        // Editing only the weekly count leaves the calorie goal at 500, and the backend holds it
        // as an Int.
        assertEquals(500, backend.goals[user.id]!!["daily_calorie_goal"])
    }
}
