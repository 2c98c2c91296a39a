package overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

@SuppressLint(value = ["ViewConstructor"])
class StrokeSizeView(context: Context,size:Int) : View(context) {
    /**
     * onDraw reads size. Changing it shows only after the next invalidate.
     */
    var size = size
    private var startX = 0
    private var startY = 0
    private var endX = 0
    private var endY = 0

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#A0008cff")
    }

    /** The preview stroke runs across the middle of the view, from edge to edge. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        startX = 0
        startY = h / 2
        endX = w
        endY = h / 2
    }

    override fun onDraw(canvas: Canvas) {
        // Recomputed on each draw: size 50 gives a 30 px line.
        paint.strokeWidth = size * 3/5f
        canvas.drawLine(startX.toFloat(),startY.toFloat(),endX.toFloat(),endY.toFloat(), paint)
    }
}
