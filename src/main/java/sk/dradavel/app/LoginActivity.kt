/*
 * Drives the sign-in screen, which holds a login panel and a registration panel in one layout and
 * swaps their visibility. Each submit button checks its fields locally, then sends a request
 * through DradaVelApi on the IO dispatcher and handles the reply on the main thread. A successful
 * login or registration goes through saveSessionAndContinue, which stores the session id as a
 * cookie and in shared preferences, opens the next screen and closes this one. setLoading wraps
 * every request: it is switched on before the coroutine starts and switched off on each failure
 * path.
 */
package sk.dradavel.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.User

class LoginActivity : AppCompatActivity() {

    /**
     * Login panel views. They are lateinit, so they are only usable after onCreate binds them.
     */
    private lateinit var layoutLoginPanel: LinearLayout
    private lateinit var etLoginUsername: EditText
    private lateinit var etLoginPassword: EditText
    private lateinit var btnLoginSubmit: Button
    private lateinit var txtGoToRegister: TextView

    /**
     * Registration panel views, bound in onCreate like the login ones.
     */
    private lateinit var layoutRegisterPanel: LinearLayout
    private lateinit var etRegisterUsername: EditText
    private lateinit var etRegisterEmail: EditText
    private lateinit var etRegisterPassword: EditText
    private lateinit var rgRegisterGender: RadioGroup
    private lateinit var btnRegisterSubmit: Button
    private lateinit var txtGoToLogin: TextView

    private lateinit var progressBar: ProgressBar

    /**
     * Every view must be bound before setupPanelToggles and setupButtons run, because the
     * listeners they attach read these lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        layoutLoginPanel = findViewById(R.id.layoutLoginPanel)
        etLoginUsername = findViewById(R.id.etLoginUsername)
        etLoginPassword = findViewById(R.id.etLoginPassword)
        btnLoginSubmit = findViewById(R.id.btnLoginSubmit)
        txtGoToRegister = findViewById(R.id.txtGoToRegister)

        layoutRegisterPanel = findViewById(R.id.layoutRegisterPanel)
        etRegisterUsername = findViewById(R.id.etRegisterUsername)
        etRegisterEmail = findViewById(R.id.etRegisterEmail)
        etRegisterPassword = findViewById(R.id.etRegisterPassword)
        rgRegisterGender = findViewById(R.id.rgRegisterGender)
        btnRegisterSubmit = findViewById(R.id.btnRegisterSubmit)
        txtGoToLogin = findViewById(R.id.txtGoToLogin)

        progressBar = findViewById(R.id.loginProgressBar)

        setupPanelToggles()
        setupButtons()
    }

    /**
     * Each link hides its own panel and shows the other, so after any toggle click exactly one
     * panel is visible.
     */
    private fun setupPanelToggles() {
        txtGoToRegister.setOnClickListener {
            layoutLoginPanel.visibility = View.GONE
            layoutRegisterPanel.visibility = View.VISIBLE
        }

        txtGoToLogin.setOnClickListener {
            layoutRegisterPanel.visibility = View.GONE
            layoutLoginPanel.visibility = View.VISIBLE
        }
    }

    private fun setupButtons() {
        btnLoginSubmit.setOnClickListener {
            // The password is trimmed like the username, so leading or trailing spaces are dropped
            // before it is sent.
            val username = etLoginUsername.text.toString().trim()
            val password = etLoginPassword.text.toString().trim()

            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Prosím vyplňte všetky prihlasovacie údaje", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            performLogin(username, password)
        }

        // The forgot-password view is looked up here instead of being kept in a field, since only
        // this listener uses it.
        findViewById<TextView>(R.id.btnForgotPassword).setOnClickListener {
            showForgotPasswordDialog()
        }

        btnRegisterSubmit.setOnClickListener {
            val username = etRegisterUsername.text.toString().trim()
            val email = etRegisterEmail.text.toString().trim()
            val password = etRegisterPassword.text.toString().trim()
            // Any checked id other than rbFemale gives "male", and so does -1 when no option is
            // checked.
            val gender = if (rgRegisterGender.checkedRadioButtonId == R.id.rbFemale) "female" else "male"

            if (username.isEmpty() || email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Prosím vyplňte všetky polia registrácie", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            performRegister(username, email, password, gender)
        }
    }

    /**
     * The buttons are disabled before the coroutine starts, so a second tap can't send another
     * request. On success they stay disabled, because the activity finishes.
     */
    private fun performLogin(username: String, password: String) {
        setLoading(true)

        lifecycleScope.launch {
            // A new API client is created for each request.
            val api = DradaVelApi.create(this@LoginActivity)
            try {
                val body = mapOf("username" to username, "password" to password)
                
                // Only the network call runs on IO. The code after it resumes on lifecycleScope's
                // main dispatcher, so it can touch views and show toasts.
                val response = withContext(Dispatchers.IO) {
                    api.login(body)
                }

                // All three conditions must hold. A reply with success true but no session_id
                // falls to the error branch and shows the server's error, or the default text when
                // there is none.
                if (response.success && response.user != null && response.session_id != null) {
                    saveSessionAndContinue(response.user, response.session_id)
                } else {
                    setLoading(false)
                    val errorMsg = response.error ?: "Nesprávne prihlasovacie údaje"
                    Toast.makeText(this@LoginActivity, errorMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Cancellation from lifecycleScope, for example when the activity is destroyed, is
                // rethrown so it isn't shown as a connection error.
                if (e is CancellationException) throw e
                setLoading(false)
                Toast.makeText(this@LoginActivity, "Chyba pripojenia. Skontrolujte internet.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Same flow as performLogin, except the gender chosen in the form is passed on, so it is
     * stored instead of the server's value.
     */
    private fun performRegister(username: String, email: String, password: String, gender: String) {
        setLoading(true)

        lifecycleScope.launch {
            val api = DradaVelApi.create(this@LoginActivity)
            try {
                val body = mapOf(
                    "username" to username,
                    "email" to email,
                    "password" to password,
                    "gender" to gender
                )

                val response = withContext(Dispatchers.IO) {
                    api.register(body)
                }

                if (response.success && response.user != null && response.session_id != null) {
                    // isRegistering sends the user to RegisterSetupActivity instead of
                    // MainActivity.
                    saveSessionAndContinue(response.user, response.session_id, isRegistering = true, gender = gender)
                } else {
                    setLoading(false)
                    val errorMsg = response.error ?: "Chyba registrácie"
                    Toast.makeText(this@LoginActivity, errorMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                setLoading(false)
                Toast.makeText(this@LoginActivity, "Chyba pripojenia. Skontrolujte internet.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Stores the session and profile, then opens the next screen. Login passes no gender, so the
     * user's own gender from the server is stored on that path, "male" when it has none.
     */
    private fun saveSessionAndContinue(user: User, sessionId: String, isRegistering: Boolean = false, gender: String = user.gender ?: "male") {
        // Manual injection for PHP session
        val cookieManager = android.webkit.CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The server's session id is written as a PHPSESSID cookie for the portal domain. flush
        // then persists the cookie store right away.
        cookieManager.setCookie("https://portal.example", "PHPSESSID=$sessionId; Domain=portal.example; Path=/")
        cookieManager.flush()

        // These are the values this screen stores for the logged-in user. The apply-free commit
        // below finishes before startActivity and finish run.
        val prefs = getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)
        prefs.edit()
            .putBoolean("is_logged_in", true)
            .putString("session_id", sessionId)
            .putString("username", user.username)
            .putString("avatar_url", user.avatar_url)
            .putInt("loyalty_points", user.loyalty_points)
            .putString("gender", gender)
            .commit() // synchronous write

        Toast.makeText(this, "Vitajte, ${user.username}!", Toast.LENGTH_SHORT).show()

        if (isRegistering) {
            startActivity(Intent(this, RegisterSetupActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishing removes this screen from the back stack, so Back from the next screen doesn't
        // return here.
        finish()
    }

    /**
     * Both submit buttons are switched together, so login and registration can't run at the same
     * time. The panel toggle links stay enabled.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            btnLoginSubmit.isEnabled = false
            btnRegisterSubmit.isEnabled = false
        } else {
            progressBar.visibility = View.GONE
            btnLoginSubmit.isEnabled = true
            btnRegisterSubmit.isEnabled = true
        }
    }

    /**
     * The dialog is built in code: one text field in a FrameLayout, so that margins can be applied
     * around it.
     */
    private fun showForgotPasswordDialog() {
        val container = android.widget.FrameLayout(this)
        val input = android.widget.EditText(this).apply {
            hint = "Používateľské meno alebo e-mail"
            maxLines = 1
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setPadding(40, 30, 40, 30)
        }
        val params = android.widget.FrameLayout.LayoutParams(
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
            android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixel values, not dp.
        params.leftMargin = 48
        params.rightMargin = 48
        params.topMargin = 16
        params.bottomMargin = 16
        input.layoutParams = params
        container.addView(input)

        // The positive button is given a null listener here and a real one after show(). That way
        // an empty field can keep the dialog open, instead of it closing on the click.
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Zabudli ste heslo?")
            .setMessage("Zadajte vaše používateľské meno alebo registrovaný e-mail. Zašleme vám nové dočasné heslo.")
            .setView(container)
            .setPositiveButton("Odoslať", null)
            .setNegativeButton("Zrušiť", null)
            .create()

        dialog.show()
        // getButton is called only after show(), when the dialog's buttons exist.
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val emailOrUsername = input.text.toString().trim()
            if (emailOrUsername.isEmpty()) {
                input.error = "Pole nesmie byť prázdne"
                return@setOnClickListener
            }
            // The dialog is closed before the request, so the progress bar on the activity is what
            // shows the wait.
            dialog.dismiss()
            
            // Send request
            setLoading(true)
            lifecycleScope.launch {
                val api = DradaVelApi.create(this@LoginActivity)
                try {
                    val response = withContext(Dispatchers.IO) {
                        // The body sends the entered text under "username", whether it is a name
                        // or an email, together with the action key.
                        api.resetPassword(mapOf("action" to "reset_password", "username" to emailOrUsername))
                    }
                    setLoading(false)
                    // The reply is an untyped map. Only a Boolean true counts as success, so a
                    // missing value or a non-Boolean one such as the string "true" takes the error
                    // branch.
                    if (response["success"] == true) {
                        // as? String falls back to the built-in message when "message" is missing
                        // or not a string. The error branch below does the same with "error".
                        Toast.makeText(this@LoginActivity, response["message"] as? String ?: "Dočasné heslo bolo úspešne odoslané na váš e-mail.", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@LoginActivity, response["error"] as? String ?: "Našiel sa žiaden používateľ.", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown here as in the other requests. Any other failure
                    // shows a connection toast and re-enables the buttons.
                    if (e is CancellationException) throw e
                    setLoading(false)
                    Toast.makeText(this@LoginActivity, "Chyba pripojenia k serveru", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
