/*
 * Shows today's sleep entry and a list of recent entries fetched through DradaVelApi, and lets the
 * user save today's hours and quality. onCreate binds the views, wires the listeners and then
 * calls loadData, which fills the today fields and rebuilds the history list. saveSleep checks the
 * input, sends it for today's date and, on success, calls loadData again. The spinner index is
 * shared state read by all three paths: index i below the last means i + 5 hours, and the last
 * index means the hours come from the manual text field.
 */
package sk.dradavel.app

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.utils.setupBottomNavigation

class SleepActivity : AppCompatActivity() {

    /**
     * Created in onCreate before loadData runs, and used by the coroutines in both loadData and
     * saveSleep.
     */
    private lateinit var api: DradaVelApi
    
    private lateinit var txtTodaySleep: TextView
    private lateinit var txtTodayQuality: TextView
    private lateinit var spinnerSleepHours: Spinner
    private lateinit var layoutSleepHoursManual: View
    private lateinit var editSleepHoursManual: TextInputEditText
    private lateinit var ratingSleep: RatingBar
    private lateinit var btnSaveSleep: Button
    private lateinit var layoutSleepHistory: LinearLayout
    private lateinit var btnBack: ImageButton

    /**
     * The order matters: loadData and saveSleep convert between index and hours as index + 5, so 0
     * is 5 h and 5 is 10 h. The last entry must stay last because it is matched by options.size -
     * 1.
     */
    private val options = arrayOf("5 hodín", "6 hodín", "7 hodín", "8 hodín", "9 hodín", "10 hodín", "Zadať manuálne...")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sleep)
        // Must come before loadData at the end of onCreate, because the lateinit property is read
        // inside the launched coroutine.
        api = DradaVelApi.create(this)

        // Binding views
        txtTodaySleep = findViewById(R.id.txtTodaySleep)
        txtTodayQuality = findViewById(R.id.txtTodayQuality)
        spinnerSleepHours = findViewById(R.id.spinnerSleepHours)
        layoutSleepHoursManual = findViewById(R.id.layoutSleepHoursManual)
        editSleepHoursManual = findViewById(R.id.editSleepHoursManual)
        ratingSleep = findViewById(R.id.ratingSleep)
        btnSaveSleep = findViewById(R.id.btnSaveSleep)
        layoutSleepHistory = findViewById(R.id.layoutSleepHistory)
        btnBack = findViewById(R.id.btnBack)

        // Back button listener
        btnBack.setOnClickListener { finish() }

        // Nastavenie spinnera
        setupSpinner()

        // Save button listener
        btnSaveSleep.setOnClickListener { saveSleep() }

        // Bottom Navigation setup, -1 = no item highlighted
        setupBottomNavigation(
            this,
            findViewById<BottomNavigationView>(R.id.bottomNavigation),
            -1
        )

        // Load logic
        loadData()
    }

    /**
     * Attaches the options to the spinner and keeps the manual hours field visible only while the
     * last entry is selected. loadData later selects items by index into this same adapter.
     */
    private fun setupSpinner() {
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSleepHours.adapter = adapter

        spinnerSleepHours.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Also fires when loadData calls setSelection, so the visibility set there is
                // mirrored here.
                if (position == options.size - 1) {
                    layoutSleepHoursManual.visibility = View.VISIBLE
                } else {
                    layoutSleepHoursManual.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Runs two requests one after the other in the activity's lifecycle scope. If the first
     * throws, the history is never requested or redrawn, and a single toast reports the error. If
     * the first only returns success = false, the today fields are left as they were and the
     * history is still loaded.
     */
    private fun loadData() {
        // Same pattern as in saveSleep, so the day that is read and the day that is written match.
        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        lifecycleScope.launch {
            try {
                // 1. Fetch today's sleep log
                val todayResponse = api.getSleepLog(todayDate)
                if (todayResponse.success) {
                    val hours = todayResponse.hours_slept
                    val quality = todayResponse.quality

                    if (hours != null) {
                        txtTodaySleep.text = "$hours hod"
                        
                        // V nastaveni nastavime hodnotu v spinneri, ak ide o hodnotu 5-10 hodin
                        val hoursInt = hours.toInt()
                        // Presets are used only for whole numbers from 5 to 10. For example, 7.0
                        // selects index 2, while 7.5 or 11.0 select the manual entry and put "7.5"
                        // or "11.0" into the text field.
                        if (hours == hoursInt.toFloat() && hoursInt in 5..10) {
                            spinnerSleepHours.setSelection(hoursInt - 5) // 0 = 5h, 5 = 10h
                            layoutSleepHoursManual.visibility = View.GONE
                        } else {
                            // Manualna hodnota (mimo 5-10 hodin alebo desatinna)
                            spinnerSleepHours.setSelection(options.size - 1) // index presne "Zadať manuálne..."
                            editSleepHoursManual.setText(hours.toString())
                            layoutSleepHoursManual.visibility = View.VISIBLE
                        }
                    } else {
                        txtTodaySleep.text = "-- hod"
                        // With no hours logged for today, the form falls back to index 3, the "8
                        // hodín" option.
                        spinnerSleepHours.setSelection(3) // 8 hodin
                        editSleepHoursManual.setText("")
                        layoutSleepHoursManual.visibility = View.GONE
                    }

                    // A quality of 3 gives "Kvalita: ⭐⭐⭐" and three stars on the rating bar. A
                    // null or non-positive value clears both.
                    if (quality != null && quality > 0) {
                        txtTodayQuality.text = "Kvalita: ${"⭐".repeat(quality)}"
                        ratingSleep.rating = quality.toFloat()
                    } else {
                        txtTodayQuality.text = "Kvalita: --"
                        ratingSleep.rating = 0f
                    }
                }

                // 2. Fetch sleep history
                val historyResponse = api.getSleepHistory()
                // Clearing first keeps the list from doubling when loadData runs again after a
                // save.
                layoutSleepHistory.removeAllViews()

                if (historyResponse.success && historyResponse.history != null) {
                    // Entries with zero hours are dropped. If nothing is left, the single centered
                    // message is shown instead of rows.
                    val logs = historyResponse.history.filter { it.hours_slept > 0f }
                    if (logs.isEmpty()) {
                        val emptyMsg = TextView(this@SleepActivity).apply {
                            text = "Žiadne záznamy za posledných 7 dní"
                            textColor = getColor(R.color.text_secondary)
                            textSize = 14f
                            gravity = Gravity.CENTER
                            setPadding(0, 20, 0, 0)
                        }
                        layoutSleepHistory.addView(emptyMsg)
                    } else {
                        for (log in logs) {
                            val row = LinearLayout(this@SleepActivity).apply {
                                orientation = LinearLayout.HORIZONTAL
                                setPadding(0, 12, 0, 12)
                                weightSum = 3f
                            }

                            // Turns the yyyy-MM-dd date into a Slovak weekday name followed by
                            // day.month, with the first letter capitalized. Any parse failure,
                            // including the null that the !! turns into an exception, falls back
                            // to the raw date string.
                            val dateTxt = try {
                                val parser = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                val formatter = SimpleDateFormat("EEEE (d.M.)", Locale("sk"))
                                val date = parser.parse(log.date)!!
                                formatter.format(date).replaceFirstChar { it.uppercase() }
                            } catch (e: Exception) {
                                log.date
                            }

                            val tvDate = TextView(this@SleepActivity).apply {
                                // The weights 1.4 + 0.8 + 0.8 add up to the row's weightSum of 3,
                                // so the date column takes a little under half the width.
                                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.4f)
                                text = dateTxt
                                textColor = getColor(R.color.text_primary)
                                textSize = 14f
                            }

                            val tvHours = TextView(this@SleepActivity).apply {
                                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f)
                                text = "${log.hours_slept} hod"
                                textColor = getColor(R.color.primary)
                                textSize = 14f
                                textStyle = Typeface.BOLD
                            }

                            val tvQuality = TextView(this@SleepActivity).apply {
                                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f)
                                text = "⭐".repeat(log.quality)
                                textColor = getColor(R.color.text_primary)
                                textSize = 12f
                                gravity = Gravity.END
                            }

                            row.addView(tvDate)
                            row.addView(tvHours)
                            row.addView(tvQuality)

                            // A 1-pixel-high full-width line added after every row, including the
                            // last one.
                            val dividerView = View(this@SleepActivity).apply {
                                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
                                setBackgroundColor(getColor(R.color.card_bg_gray))
                            }

                            layoutSleepHistory.addView(row)
                            layoutSleepHistory.addView(dividerView)
                        }
                    }
                }

            } catch (e: Exception) {
                Toast.makeText(this@SleepActivity, "Chyba pri načítaní dát: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Works out the hours from the spinner or the manual field, then checks the hours and the
     * rating. Any failed check shows a toast and returns before any request is made.
     */
    private fun saveSleep() {
        // Extrahuj hodiny podla spinnera
        val hoursToLog: Float?
        val spinnerPos = spinnerSleepHours.selectedItemPosition

        if (spinnerPos == options.size - 1) {
            // Manualne
            val manualText = editSleepHoursManual.text?.toString() ?: ""
            if (manualText.isEmpty()) {
                Toast.makeText(this, "Zadajte počet hodín", Toast.LENGTH_SHORT).show()
                return
            }
            // Replacing the comma lets "7,5" parse as 7.5. Text that cannot be parsed gives null,
            // which the range check below rejects.
            hoursToLog = manualText.replace(",", ".").toFloatOrNull()
        } else {
            // Prednastavene 5-10h
            hoursToLog = (spinnerPos + 5).toFloat()
        }

        // Both ends are inclusive, so 0 and 16 are accepted.
        if (hoursToLog == null || hoursToLog < 0f || hoursToLog > 16.0f) {
            Toast.makeText(this, "Zadajte dĺžku spánku od 0 do 16 hodín", Toast.LENGTH_SHORT).show()
            return
        }

        // toInt truncates, so a 3.5-star rating is saved as 3, and an untouched bar (0) fails the
        // check below.
        val qualityToLog = ratingSleep.rating.toInt()
        if (qualityToLog !in 1..5) {
            Toast.makeText(this, "Zvoľte kvalitu spánku (1-5 hviezdičiek)", Toast.LENGTH_SHORT).show()
            return
        }

        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        // A successful write triggers loadData, so the today fields and the history show the saved
        // values.
        lifecycleScope.launch {
            try {
                val response = api.setSleepLog(
                    "set",
                    hoursToLog,
                    qualityToLog,
                    todayDate
                )

                if (response.success) {
                    Toast.makeText(this@SleepActivity, "Spánok úspešne uložený", Toast.LENGTH_SHORT).show()
                    loadData()
                } else {
                    // The server's error text is used when present; otherwise a generic message is
                    // shown.
                    Toast.makeText(this@SleepActivity, response.error ?: "Chyba pri zápise", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@SleepActivity, "Sieťová chyba: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Lets the apply blocks above set the color as a property; the getter reads back the current
     * text color.
     */
    private var TextView.textColor: Int
        get() = currentTextColor
        set(value) = setTextColor(value)

    /**
     * The setter passes a null typeface with the given style, so it keeps the default font family
     * and changes only the style, such as Typeface.BOLD.
     */
    private var TextView.textStyle: Int
        get() = typeface.style
        set(value) = setTypeface(null, value)
}
