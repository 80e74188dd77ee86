/*
 * Shows the user's past trainings as a list of cards fetched from the backend. onCreate binds four
 * views and calls loadHistory. loadHistory clears the list, shows the spinner and requests at most
 * 100 recent items off the main thread. Back on the main thread it builds one card per item with
 * createTrainingCard. txtEmpty serves as both the empty-list notice and the error message, and the
 * spinner is hidden however the request ends. Cards are built entirely in code, so their look
 * depends only on the item's fields and the screen density.
 */
package sk.dradavel.app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.dradavel.app.api.DradaVelApi
import sk.dradavel.app.api.RecentTrainingItem

class TrainingHistoryActivity : AppCompatActivity() {

    /**
     * These four views are assigned in onCreate before loadHistory runs; reading them before that
     * point throws UninitializedPropertyAccessException.
     */
    private lateinit var btnBack: ImageButton
    private lateinit var layoutContainer: LinearLayout
    private lateinit var txtEmpty: TextView
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_history)

        btnBack = findViewById(R.id.btnHistoryBack)
        layoutContainer = findViewById(R.id.layoutHistoryContainer)
        txtEmpty = findViewById(R.id.txtHistoryEmpty)
        progressBar = findViewById(R.id.historyProgressBar)

        btnBack.setOnClickListener { finish() }

        loadHistory()
    }

    /**
     * The list is cleared first so that calling this again replaces the cards rather than
     * appending a second copy.
     */
    private fun loadHistory() {
        progressBar.visibility = View.VISIBLE
        layoutContainer.removeAllViews()
        txtEmpty.visibility = View.GONE

        // lifecycleScope cancels this job when the activity is destroyed, so a late response never
        // touches views of a dead activity.
        lifecycleScope.launch {
            val api = DradaVelApi.create(this@TrainingHistoryActivity)
            try {
                // The request runs on the IO dispatcher. When withContext returns, execution
                // resumes on the main dispatcher, where the views below may be changed.
                val response = withContext(Dispatchers.IO) {
                    api.getRecentTrainings(limit = 100)
                }

                // A successful response with a null list falls through to the failure message, the
                // same as an unsuccessful one.
                if (response.success && response.trainings != null) {
                    if (response.trainings.isEmpty()) {
                        txtEmpty.visibility = View.VISIBLE
                    } else {
                        // Cards are appended in the order the server returned the items.
                        for (item in response.trainings) {
                            val card = createTrainingCard(this@TrainingHistoryActivity, item)
                            layoutContainer.addView(card)
                        }
                    }
                } else {
                    txtEmpty.text = "Nepodarilo sa načítať históriu"
                    txtEmpty.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that the job actually stops instead of showing a
                // connection error.
                if (e is CancellationException) throw e
                txtEmpty.text = "Chyba spojenia: ${e.message}"
                txtEmpty.visibility = View.VISIBLE
            } finally {
                // The finally block hides the spinner after success, failure and cancellation
                // alike.
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Builds one row with three parts: a coloured icon circle, a column with the type and date
     * that takes the remaining width, and a column of stats aligned to the end.
     */
    private fun createTrainingCard(context: Context, item: RecentTrainingItem): View {
        // Density converts dp to pixels. For example, at density 1.5 the 6dp margin is 6 × 1.5 = 9
        // px and the 16dp radius is 24 px. toInt truncates any fraction.
        val density = context.resources.displayMetrics.density

        // The training type selects the circle colour and the emoji. Any type not listed gets the
        // neutral fallback pair.
        val (bgColor, icon) = when (item.type) {
            "Posilňovňa" -> Pair("#FFF3E0", "🏋️")
            "Beh" -> Pair("#E8F5E9", "🏃")
            "Yoga" -> Pair("#F3E5F5", "🧘")
            "Plávanie" -> Pair("#E0F7FA", "🏊")
            "Bicykel" -> Pair("#E3F2FD", "🚲")
            else -> Pair("#ECEFF1", "⚡")
        }

        val card = MaterialCardView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, (6 * density).toInt(), 0, (6 * density).toInt())
            }
            radius = 16 * density
            cardElevation = 1 * density
            strokeWidth = 0
            setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
            setContentPadding((14 * density).toInt(), (14 * density).toInt(), (14 * density).toInt(), (14 * density).toInt())
        }

        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }

        // Icon circle
        val iconContainer = FrameLayout(context).apply {
            // A 44dp square with an oval background is drawn as a circle.
            layoutParams = LinearLayout.LayoutParams((44 * density).toInt(), (44 * density).toInt()).apply {
                marginEnd = (14 * density).toInt()
            }
            val circle = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(bgColor))
            }
            background = circle
        }
        iconContainer.addView(TextView(context).apply {
            text = icon
            textSize = 20f
            gravity = android.view.Gravity.CENTER
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        row.addView(iconContainer)

        // Type + Date
        val infoCol = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A zero width with weight 1 lets this column fill whatever space the icon and the
            // stats column leave.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }

        // For type "Posilňovňa" with a non-empty body_part, the label shows the body part in
        // parentheses. Otherwise a non-empty custom_type_name wins, for any type. Otherwise the
        // raw type is shown.
        val typeText = if (item.type == "Posilňovňa" && !item.body_part.isNullOrEmpty()) {
            "Posilňovňa (${item.body_part})"
        } else if (!item.custom_type_name.isNullOrEmpty()) {
            item.custom_type_name
        } else {
            item.type
        }

        infoCol.addView(TextView(context).apply {
            text = typeText
            textSize = 16f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#1C1C1E"))
        })

        // Converts a year-month-day string to day, month and year separated by dots. If parsing
        // throws, or returns null and the !! throws, the raw date string is shown instead.
        val dateFormatted = try {
            val inputFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val outputFmt = SimpleDateFormat("dd. MM. yyyy", Locale("sk"))
            val d = inputFmt.parse(item.date)
            outputFmt.format(d!!)
        } catch (e: Exception) { item.date }

        infoCol.addView(TextView(context).apply {
            text = dateFormatted
            textSize = 12f
            setTextColor(Color.parseColor("#8E8E93"))
            setPadding(0, (2 * density).toInt(), 0, 0)
        })
        row.addView(infoCol)

        // Right side: duration, calories, distance or weight
        val statsCol = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.END
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        statsCol.addView(TextView(context).apply {
            // Duration is always shown, unlike the optional lines below.
            text = "⏱️ ${item.duration} min"
            textSize = 13f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#2C2C2E"))
        })

        // Calories appear whenever they are zero or more.
        if (item.calories >= 0) {
            statsCol.addView(TextView(context).apply {
                text = "🔥 ${item.calories} kcal"
                textSize = 12f
                setTextColor(Color.parseColor("#FF9F0A"))
                setPadding(0, (2 * density).toInt(), 0, 0)
            })
        }

        // A positive distance takes priority. Weight is shown only when the distance is not
        // positive and the weight is present and positive. toInt drops the fraction, so 62.5
        // becomes 62 kg.
        if (item.distance > 0) {
            statsCol.addView(TextView(context).apply {
                text = "📍 ${item.distance} km"
                textSize = 12f
                setTextColor(Color.parseColor("#007AFF"))
                setPadding(0, (2 * density).toInt(), 0, 0)
            })
        } else if (item.exercise_weight != null && item.exercise_weight > 0) {
            statsCol.addView(TextView(context).apply {
                text = "💪 ${item.exercise_weight.toInt()} kg"
                textSize = 12f
                setTextColor(Color.parseColor("#30D158"))
                setPadding(0, (2 * density).toInt(), 0, 0)
            })
        }

        row.addView(statsCol)
        card.addView(row)
        return card
    }
}
