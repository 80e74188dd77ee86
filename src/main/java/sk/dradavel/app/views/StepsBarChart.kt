/*
 * Draws a bar chart of integer counts, one bar per entry, on a custom view. setData stores the
 * list and asks for a redraw. onDraw splits the width into equal slots and centers a rounded bar
 * in each, scaled against the largest count plus 15% headroom. Each bar gets its count above it
 * and a weekday label below it.
 */
package sk.dradavel.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import java.text.SimpleDateFormat
import java.util.Locale

import sk.dradavel.app.R

class StepsBarChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Pairs of a date label, expected as yyyy-MM-dd, and the count drawn for that entry.
     */
    private var data: List<Pair<String, Int>> = emptyList()
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 28f
        textAlign = Paint.Align.CENTER
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    fun setData(newData: List<Pair<String, Int>>) {
        data = newData
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return

        val primaryColor = context.getColor(R.color.primary)
        val textColor = context.getColor(R.color.text_secondary)
        val gridColor = Color.parseColor("#33888888")

        barPaint.color = primaryColor
        textPaint.color = textColor
        gridPaint.color = gridColor

        val paddingH = 40f
        val paddingV = 40f
        val chartWidth = width - paddingH * 2
        // The extra 20 px shortens the plot further, leaving more room under the bars for the day
        // labels.
        val chartHeight = height - paddingV * 2 - 20f

        // The fallback is never used here, because empty data has already returned.
        val maxValue = data.maxOfOrNull { it.second } ?: 10000
        // The 15% headroom keeps the tallest bar and its label below the top: a maximum of 8000
        // gives 9200. When every count is 0, 10000 is used so the division never uses zero.
        val effectiveMax = if (maxValue > 0) maxValue * 1.15f else 10000f

        // Each entry gets a slot spacing wide, and its bar fills 55% of the slot: a width of 700
        // with 7 entries gives 100 px slots and 55 px bars.
        val barWidth = chartWidth / data.size * 0.55f
        val spacing = chartWidth / data.size

        val dayFormat = SimpleDateFormat("EE", Locale("sk"))
        val dateInput = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Grid lines
        for (i in 0..4) {
            val y = paddingV + chartHeight - (i.toFloat() / 4 * chartHeight)
            canvas.drawLine(paddingH, y, width - paddingH, y, gridPaint)
        }

        data.forEachIndexed { index, (label, steps) ->
            val x = paddingH + index * spacing + spacing / 2
            val barHeight = (steps.toFloat() / effectiveMax) * chartHeight
            val barTop = paddingV + chartHeight - barHeight

            val left = x - barWidth / 2
            val right = x + barWidth / 2

            canvas.drawRoundRect(
                RectF(left, barTop, right, paddingV + chartHeight),
                12f, 12f, barPaint
            )

            // Step count label
            if (steps > 0) {
                canvas.drawText(steps.toString(), x, barTop - 10f, textPaint)
            }

            // Day label below
            val displayDay = try {
                val d = dateInput.parse(label)
                // The day name is formatted in the locale given and its first letter is
                // capitalized; if parsing fails, the raw label is shown.
                dayFormat.format(d!!).replaceFirstChar { it.uppercase() }
            } catch (e: Exception) { label }
            canvas.drawText(displayDay, x, paddingV + chartHeight + 40f, textPaint)
        }
    }
}
