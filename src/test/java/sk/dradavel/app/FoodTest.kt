/*
 * Tests the food tab of MainActivity and the saved-foods screen. A user's custom foods and
 * day-plan items are seeded through foods_api.php, then the screen's totals, rows and dialogs are
 * checked. Plan items carry per-unit nutrients and a quantity, so the totals shown are products,
 * such as 3.8 kcal × 50 g = 190 kcal. Results appear only after the tab's network loads, so most
 * reads wait with waitUntil. Dialog tests take the latest AlertDialog from Robolectric.
 */
package sk.dradavel.app

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import sk.dradavel.stub.Call

class FoodTest : AppTest() {

    /**
     * Each test sets this before calling food, since food sends its calls as this user.
     */
    private lateinit var user: sk.dradavel.stub.User

    private fun food(vararg params: Pair<String, Any?>) =
        backend.handle(Call("foods_api.php", "POST", mapOf(*params), user))

    /**
     * Saves 380 kcal per 100 g serving; the screens show it per gram, as 3.8.
     */
    private fun oats() = food("action" to "save_custom_food", "name" to "Ovsené vločky", "calories" to 380.0, "protein" to 13.0,
        "carbs" to 60.0, "fat" to 7.0, "serving_quantity" to 100.0, "serving_unit" to "g")

    /**
     * Logs oats as breakfast on the given day, today by default, with per-gram values of 3.8 kcal,
     * 0.13 g protein, 0.6 g carbs and 0.07 g fat, multiplied by the grams.
     */
    private fun logOats(grams: Double, date: String = LocalDate.now().toString()) = food("action" to "save_plan_item", "date" to date,
        "meal_type" to "breakfast", "food_name" to "Ovsené vločky", "calories" to 3.8, "protein" to 0.13, "carbs" to 0.6, "fat" to 0.07,
        "quantity" to grams, "unit" to "g")

    private fun openFood(): MainActivity {
        val main = start(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", R.id.nav_food))
        // Waits until the fragment exists and its first load has filled the calorie text.
        waitUntil { main.findViewById<TextView?>(R.id.txtFoodCalories)?.text?.isNotEmpty() == true }
        return main
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.breakfastRows() = findViewById<LinearLayout>(R.id.layoutBreakfastItems)
    /**
     * A plan or food row is a group whose first child is its label; the second child, used below,
     * is its delete button.
     */
    private fun rowText(row: View) = ((row as ViewGroup).getChildAt(0) as TextView).text.toString()

    @Test
    fun foodTabShowsTheDay() {
        user = loggedIn()
        logOats(50.0)
        val main = openFood()
        assertEquals("Dnes", main.text(R.id.txtFoodDate))
        waitUntil { main.text(R.id.txtBreakfastKcal) == "190 kcal" }
        assertEquals("• Ovsené vločky (50 g) — 190 kcal", rowText(main.breakfastRows().getChildAt(0)))
        // 50 g gives 190 kcal and 0.6 × 50 = 30 g of carbs, against the 2200 kcal target shown;
        // 190 / 2200 is 8.6%, and the bar shows 8.
        assertEquals("190 / 2200 kcal", main.text(R.id.txtFoodCalories))
        assertEquals("30 g", main.text(R.id.txtCarbs))
        assertEquals(8, main.findViewById<ProgressBar>(R.id.pbCalories).progress)

        // The previous day has no items, and Next returns to today's label.
        main.findViewById<View>(R.id.btnPrevDay).performClick()
        assertTrue(main.text(R.id.txtFoodDate) != "Dnes")
        waitUntil { main.text(R.id.txtBreakfastKcal) == "0 kcal" }
        main.findViewById<View>(R.id.btnNextDay).performClick()
        assertEquals("Dnes", main.text(R.id.txtFoodDate))
    }

    @Test
    fun addAMealFromMyFoods() {
        user = loggedIn()
        oats()
        food("action" to "save_custom_food", "name" to "Banán", "calories" to 90.0, "serving_quantity" to 1.0, "serving_unit" to "ks")
        val main = openFood()
        main.findViewById<View>(R.id.btnAddBreakfast).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val results = dialog.findViewById<LinearLayout>(R.id.layoutSearchResults)
        // The add dialog lists both saved foods before any search; searching for "ban" leaves one.
        assertEquals(2, results.childCount)
        dialog.findViewById<EditText>(R.id.editFoodSearch).setText("ban")
        dialog.findViewById<Button>(R.id.btnFoodSearch).performClick()
        assertEquals(1, results.childCount)

        // Confirming with no food picked, or with a quantity of 0, is refused at once with a
        // toast.
        dialog.findViewById<Button>(R.id.btnConfirmAddMeal).performClick()
        assertEquals("Vyberte jedlo zo zoznamu", ShadowToast.getTextOfLatestToast())
        results.getChildAt(0).performClick()
        dialog.findViewById<EditText>(R.id.editFoodQuantity).setText("0")
        dialog.findViewById<Button>(R.id.btnConfirmAddMeal).performClick()
        assertEquals("Zadajte platné množstvo", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.editFoodQuantity).setText("2")
        dialog.findViewById<Button>(R.id.btnConfirmAddMeal).performClick()
        // The banana is 90 kcal per piece, so 2 ks gives 180 kcal.
        waitUntil { main.text(R.id.txtFoodCalories) == "180 / 2200 kcal" }
        assertEquals("• Banán (2 ks) — 180 kcal", rowText(main.breakfastRows().getChildAt(0)))
    }

    @Test
    fun removeAnItem() {
        user = loggedIn()
        logOats(100.0)
        val main = openFood()
        waitUntil { main.text(R.id.txtBreakfastKcal) == "380 kcal" }
        ((main.breakfastRows().getChildAt(0) as ViewGroup).getChildAt(1) as ImageButton).performClick()
        // The row's delete button removes the item from the backend, and the day reloads to 0
        // kcal.
        waitUntil { main.text(R.id.txtBreakfastKcal) == "0 kcal" }
        assertTrue(backend.foodItems.isEmpty())
    }

    @Test
    fun saveAndApplyATemplate() {
        user = loggedIn()
        logOats(100.0)
        val main = openFood()
        // With no saved templates, the apply button only shows a toast.
        main.findViewById<View>(R.id.btnApplyTemplate).performClick()
        waitForToast("Nemáte uložené žiadne šablóny")
        waitUntil { main.text(R.id.txtBreakfastKcal) == "380 kcal" }
        main.findViewById<View>(R.id.btnSaveAsTemplate).performClick()
        val save = ShadowAlertDialog.getLatestAlertDialog()
        // The name dialog builds its field in code, so findEdit is used to reach it.
        findEdit(save.window!!.decorView).setText("Bežný deň")
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForToast("Šablóna uložená")

        // Tomorrow is empty, and applying the template there copies its breakfast item to that
        // date.
        main.findViewById<View>(R.id.btnNextDay).performClick()
        waitUntil { main.text(R.id.txtBreakfastKcal) == "0 kcal" }
        main.findViewById<View>(R.id.btnApplyTemplate).performClick()
        // The template list arrives over the network, so the test waits for a dialog other than
        // the save dialog.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== save }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        waitUntil { main.text(R.id.txtBreakfastKcal) == "380 kcal" }
        assertEquals(LocalDate.now().plusDays(1).toString(), backend.foodItems.last()["date"])
    }

    @Test
    fun myFoodsListCreateAndDelete() {
        user = loggedIn()
        oats()
        val mainController = org.robolectric.Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", R.id.nav_food)).setup()
        val main = mainController.get()
        main.findViewById<View>(R.id.btnMySavedFoods).performClick()
        // Pauses and stops the main screen the way opening another activity would, so it can be
        // resumed later.
        mainController.pause().stop()
        // The saved-foods screen is built from the intent that MainActivity fired.
        val intent = shadowOf(main).nextStartedActivity
        val controller = org.robolectric.Robolectric.buildActivity(MyFoodsActivity::class.java, intent).setup()
        val foods = controller.get()
        val list = foods.findViewById<LinearLayout>(R.id.layoutMyFoodsList)
        waitUntil { list.childCount == 1 }
        // 3.8 kcal per gram is shown as 3 kcal / 1 g.
        assertEquals("Ovsené vločky – 3 kcal / 1 g", rowText(list.getChildAt(0)))

        foods.findViewById<View>(R.id.btnCreateFood).performClick()
        val create = ShadowAlertDialog.getLatestAlertDialog()
        create.findViewById<EditText>(R.id.editNewFoodName).setText("Tvaroh")
        create.findViewById<Button>(R.id.btnConfirmCreateFood).performClick()
        // A name without calories is refused.
        assertEquals("Zadajte názov a kalórie", ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.editNewFoodCalories).setText("120")
        create.findViewById<EditText>(R.id.editNewFoodServingQty).setText("100")
        create.findViewById<Button>(R.id.btnConfirmCreateFood).performClick()
        waitUntil { list.childCount == 2 }
        // 120 kcal for a 100 g serving is saved per gram, as 1.2.
        assertEquals(1.2f, backend.customFoods.last()["calories"])

        ((list.getChildAt(0) as ViewGroup).getChildAt(1) as Button).performClick()
        // Confirms deleting the first row, the oats, so only the new food remains.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { list.childCount == 1 }
        assertEquals("Tvaroh", backend.customFoods.single()["name"])

        // Back on the tab (its onResume reloads the state), the new food is offered in the add dialog.
        controller.pause().stop().destroy()
        // Resuming the main screen reloads the food data, which the add dialog offers.
        mainController.start().resume()
        // The reload runs asynchronously, so each round opens the lunch dialog, reads its first
        // offered food and dismisses it, until the new food shows with 1.2 kcal per gram displayed
        // as 1.
        waitUntil {
            main.findViewById<View>(R.id.btnAddLunch).performClick()
            val add = ShadowAlertDialog.getLatestAlertDialog()
            val offered = rowText2(add.findViewById(R.id.layoutSearchResults))
            add.dismiss()
            offered == "Tvaroh — 1 kcal / g"
        }
    }

    /**
     * Rows in the add dialog are plain TextViews, unlike the grouped rows that rowText reads.
     */
    private fun rowText2(layout: LinearLayout) = (layout.getChildAt(0) as TextView).text.toString()
}
