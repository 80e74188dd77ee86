/*
 * Draws a line chart of labelled float readings on a custom view. setData stores the list and asks
 * for a redraw, and onDraw then does all the work in one pass: it sets the colors, scales every
 * value into the padded plot area, draws five horizontal grid lines and joins the points in list
 * order, each with its value and date label. The paints are built once and recolored on every
 * draw, and no scaling state is kept between draws.
 */
package sk.dradavel.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import java.text.SimpleDateFormat
import java.util.Locale

import sk.dradavel.app.R

class HealthLineChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Each pair is a label, read as a date where possible, and the value to plot; list order sets
     * the left-to-right position.
     */
    private var data: List<Pair<String, Float>> = emptyList()

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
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

    fun setData(newData: List<Pair<String, Float>>) {
        data = newData
        // invalidate only schedules onDraw, so the new data appears on the next frame.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returning early on an empty list keeps the scaling below from dividing by a size of
        // zero.
        if (data.isEmpty()) return

        val primaryColor = context.getColor(R.color.primary)
        val textColor = context.getColor(R.color.text_secondary)
        val gridColor = Color.parseColor("#22888888")

        linePaint.color = primaryColor
        pointPaint.color = primaryColor
        textPaint.color = textColor
        gridPaint.color = gridColor

        val paddingH = 60f
        val paddingV = 60f
        val chartWidth = width - paddingH * 2
        val chartHeight = height - paddingV * 2

        val values = data.map { it.second }
        val minValue = values.minOrNull() ?: 0f
        val maxValue = values.maxOrNull() ?: 100f
        val range = maxValue - minValue
        // The bounds are widened by 15% of the spread, so points stay off the edges: 70..80 gives
        // 68.5..81.5. When all values are equal the range is 0, and ±10 is used so that
        // paddedRange never becomes zero.
        val paddedMin = if (range > 0) minValue - range * 0.15f else minValue - 10f
        val paddedMax = if (range > 0) maxValue + range * 0.15f else maxValue + 10f
        val paddedRange = paddedMax - paddedMin

        // A single point sits at paddingH, because index 0 always maps to x = paddingH.
        val stepX = if (data.size > 1) chartWidth / (data.size - 1) else chartWidth

        // Grid lines
        for (i in 0..4) {
            // i = 0 is the bottom edge and i = 4 is the top, so the lines split the plot height
            // into quarters.
            val y = paddingV + chartHeight - (i.toFloat() / 4 * chartHeight)
            canvas.drawLine(paddingH, y, width - paddingH, y, gridPaint)
        }

        val dateFormat = SimpleDateFormat("d.M.", Locale.getDefault())
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // These hold the previous point, so each segment joins two consecutive entries.
        var prevX = 0f
        var prevY = 0f

        data.forEachIndexed { index, (label, value) ->
            val x = paddingH + index * stepX
            // Canvas y grows downward, so the value is flipped: paddedMin maps to the bottom edge
            // and paddedMax to the top.
            val y = paddingV + chartHeight - ((value - paddedMin) / paddedRange * chartHeight)

            if (index > 0) {
                canvas.drawLine(prevX, prevY, x, y, linePaint)
            }

            // Point
            canvas.drawCircle(x, y, 12f, pointPaint)

            // Value label above point
            val valText = String.format(Locale.US, "%.1f", value)
            canvas.drawText(valText, x, y - 20f, textPaint)

            // Date label below
            val displayDate = try {
                // Only the text before the first space is parsed, so anything after a space is
                // ignored; if parsing fails, the raw label is shown instead.
                val d = inputFormat.parse(label.split(" ")[0])
                dateFormat.format(d!!)
            } catch (e: Exception) { label }
            canvas.drawText(displayDate, x, paddingV + chartHeight + 40f, textPaint)

            prevX = x
            prevY = y
        }
    }
}
