package app.analytics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import com.obnorio.autoclicker.model.MyPoint

/**
 * Formatting and drawing helpers shared by the settings rows, the markers and the curves.
 */
object DrawUtils {
    /** Seconds as "HH:MM:SS"; for example 3725 gives "01:02:05". */
    fun formatTime(seconds: Int): String =
        String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)

    /** The drawable named by an action's icon; 0 when there is none. */
    fun getDrawableId(name: String, context: Context): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    fun makePaint(color: Int, width: Float): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = width
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** A ring inside radius with the label centred in it; no label without a text paint. */
    fun drawLabeledCircle(x: Float, y: Float, radius: Float, text: String, canvas: Canvas, textPaint: TextPaint?, strokePaint: Paint) {
        canvas.drawCircle(x, y, radius - strokePaint.strokeWidth / 2, strokePaint)
        if (textPaint != null) {
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    /** A polyline through the points, in order. */
    fun buildPath(points: List<MyPoint>): Path = Path().apply {
        points.forEachIndexed { i, p ->
            if (i == 0) moveTo(p.x.toFloat(), p.y.toFloat()) else lineTo(p.x.toFloat(), p.y.toFloat())
        }
    }
}
