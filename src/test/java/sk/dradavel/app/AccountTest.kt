/*
 * Drives the login, registration, first-run setup and password-reset screens against the
 * in-process Backend, then checks both what the screens show and what the backend stored. Each
 * test builds an activity with start, types into fields and clicks. The app answers on network
 * threads, so results are read after waitUntil or waitForToast. When a screen finishes,
 * nextStarted reports which activity it opened next, and the test then starts that activity
 * itself.
 */
package sk.dradavel.app

import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTest() {

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun logIn() {
        loggedIn("jana", "tajne123")
        // Wipes the session that loggedIn stored so the login screen starts signed out, keeping
        // only onboarding_complete; the user still exists in the backend.
        prefs().edit().clear().putBoolean("onboarding_complete", true).commit()
        val login = start(LoginActivity::class.java)

        login.findViewById<Button>(R.id.btnLoginSubmit).performClick()
        // The empty form is refused before any waiting, so this toast comes at once, and the
        // submit button stays enabled.
        assertEquals("Prosím vyplňte všetky prihlasovacie údaje", ShadowToast.getTextOfLatestToast())
        assertTrue(login.findViewById<Button>(R.id.btnLoginSubmit).isEnabled)

        login.type(R.id.etLoginUsername, "jana")
        login.type(R.id.etLoginPassword, "zle")
        login.findViewById<Button>(R.id.btnLoginSubmit).performClick()
        // A wrong password is refused by the server, so the toast has to be awaited.
        waitForToast("Nesprávne meno alebo heslo")

        login.type(R.id.etLoginPassword, "tajne123")
        login.findViewById<Button>(R.id.btnLoginSubmit).performClick()
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(login))
        assertTrue(prefs().getBoolean("is_logged_in", false))
        // The gender comes from the server's answer; loggedIn registered this user as female.
        assertEquals("female", prefs().getString("gender", null))

        val main = start(MainActivity::class.java)
        // A fresh MainActivity greets the user by the username saved at login.
        assertEquals("Ahoj, jana", main.findViewById<TextView>(R.id.txtWelcomeName).text.toString())
    }

    @Test
    fun registerAndSetUp() {
        val login = start(LoginActivity::class.java)
        login.findViewById<TextView>(R.id.txtGoToRegister).performClick()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.layoutRegisterPanel).visibility)
        login.type(R.id.etRegisterUsername, "peter")
        login.type(R.id.etRegisterEmail, "peter@example.sk")
        login.type(R.id.etRegisterPassword, "heslo1")
        login.findViewById<RadioButton>(R.id.rbMale).isChecked = true
        login.findViewById<Button>(R.id.btnRegisterSubmit).performClick()
        waitUntil { login.isFinishing }
        // Registration opens the setup screen rather than MainActivity.
        assertEquals(RegisterSetupActivity::class.java.name, nextStarted(login))

        val setup = start(RegisterSetupActivity::class.java)
        setup.findViewById<Button>(R.id.btnSetupStep1Next).performClick()
        assertEquals("Prosím vyplňte vek, výšku aj váhu", ShadowToast.getTextOfLatestToast())
        setup.findViewById<EditText>(R.id.etSetupAge).setText("30")
        setup.findViewById<EditText>(R.id.etSetupHeight).setText("180")
        setup.findViewById<EditText>(R.id.etSetupWeight).setText("72")
        // The BMI status updates as the fields change, before Next is pressed: 72 kg at 1.80 m is
        // 72 / 3.24 ≈ 22.2.
        assertEquals("Status: Normálna hmotnosť", setup.findViewById<TextView>(R.id.txtSetupBmiStatus).text.toString())
        setup.findViewById<Button>(R.id.btnSetupStep1Next).performClick()
        assertEquals(View.VISIBLE, setup.findViewById<View>(R.id.layoutStep2).visibility)
        setup.findViewById<EditText>(R.id.etSetupCalorieGoal).setText("500")
        setup.findViewById<EditText>(R.id.etSetupTimeGoal).setText("45")
        setup.findViewById<Button>(R.id.btnSetupSave).performClick()
        waitUntil { setup.isFinishing }

        // Saving puts the height on the user, adds a first health row with the weight and stores
        // the goals, with 500 as daily_calorie_goal and weight_loss as the fitness goal.
        val user = backend.users.single()
        assertEquals(180f, user.height)
        assertEquals(72f, backend.health[user.id]!!.single()["weight"])
        assertEquals("weight_loss", backend.goals[user.id]!!["fitness_goal"])
        assertEquals(500, backend.goals[user.id]!!["daily_calorie_goal"])
        assertEquals(MainActivity::class.java.name, nextStarted(setup))
    }

    @Test
    fun takenUsernameIsRefused() {
        loggedIn("peter")
        val login = start(LoginActivity::class.java)
        // The register fields are filled without opening the panel; this name differs from the
        // existing one only in case and is still refused.
        login.type(R.id.etRegisterUsername, "Peter")
        login.type(R.id.etRegisterEmail, "iny@example.sk")
        login.type(R.id.etRegisterPassword, "heslo1")
        login.findViewById<Button>(R.id.btnRegisterSubmit).performClick()
        waitForToast("Používateľské meno je obsadené")
        assertFalse(login.isFinishing)
        assertEquals(1, backend.users.size)
    }

    @Test
    fun setupWithoutSessionShowsServerError() {
        // The backend never issued this session id, so the save gets past the form and is rejected
        // by the server.
        prefs().edit().putString("session_id", "neplatna").commit()
        val setup = start(RegisterSetupActivity::class.java)
        setup.findViewById<EditText>(R.id.etSetupAge).setText("30")
        setup.findViewById<EditText>(R.id.etSetupHeight).setText("180")
        setup.findViewById<EditText>(R.id.etSetupWeight).setText("72")
        setup.findViewById<Button>(R.id.btnSetupStep1Next).performClick()
        setup.findViewById<EditText>(R.id.etSetupCalorieGoal).setText("500")
        setup.findViewById<EditText>(R.id.etSetupTimeGoal).setText("45")
        setup.findViewById<Button>(R.id.btnSetupSave).performClick()
        waitForToast("Nie ste prihlásený")
        // Nothing was stored, and the screen stays open for another try.
        assertTrue(backend.health.isEmpty())
        assertFalse(setup.isFinishing)
    }

    @Test
    fun forgotPassword() {
        val user = loggedIn("jana", "tajne123")
        val login = start(LoginActivity::class.java)
        // Opens a new reset dialog each time, types into its only field and presses the positive
        // button, then returns the dialog so the caller can check whether it stayed open.
        fun ask(text: String): AlertDialog {
            login.findViewById<TextView>(R.id.btnForgotPassword).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            findEdit(dialog.window!!.decorView).setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            return dialog
        }
        val empty = ask("")
        // With an empty answer the dialog stays open and shows an error on its field, which takes
        // email-address input.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, findEdit(empty.window!!.decorView).inputType)
        assertTrue(empty.isShowing)
        assertEquals("Pole nesmie byť prázdne", findEdit(empty.window!!.decorView).error)
        empty.dismiss()

        // A name the backend doesn't know is refused by the server.
        ask("nikto")
        waitForToast("Používateľ neexistuje")

        ask("jana@example.sk")
        waitForToast("Dočasné heslo bolo odoslané na jana@example.sk")
        // The backend replaced this user's stored password with a temporary one, and the login
        // below succeeds with it.
        assertFalse(user.password == "tajne123")

        login.type(R.id.etLoginUsername, "jana")
        login.type(R.id.etLoginPassword, user.password)
        login.findViewById<Button>(R.id.btnLoginSubmit).performClick()
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(login))
    }
}
