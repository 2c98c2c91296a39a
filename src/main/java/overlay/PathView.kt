package overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.view.View
import app.analytics.DrawUtils
import com.obnorio.autoclicker.model.MyPoint

@SuppressLint(value = ["ViewConstructor"])
class PathView(
    context: Context,
    val path: Path,
    private var size: Int,
    private var label: Int,
    val startPoint: MyPoint,
    private val endPoint: MyPoint,
    private val showCorners: Boolean
) : View(context) {

    /**
     * Stroke width is two thirds of size, so size 90 gives 60 px. resize keeps the same ratio.
     */
    private var pathPaint: Paint = DrawUtils.makePaint(Color.argb(100, 255, 255, 26),(size*2/3f))

    private var textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var pointPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Integer division: size 90 gives an outline width of 7.
     */
    private fun getOutlineWidth() = size * 2 / 25

    fun resize(newSize: Int) {
        size = newSize
        pathPaint.strokeWidth = newSize * 2 / 3f
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, pathPaint)
        if (showCorners){
            // 100 px L-shaped marks at the four corners, drawn only when showCorners is set.
            val corner = Path().apply {
                moveTo(0f, 100f)
                lineTo(0f, 0f)
                lineTo(left + 100f, 0f)

                moveTo(width - 100f, 0f)
                lineTo(width.toFloat(), 0f)
                lineTo(width.toFloat(), 100f)

                moveTo(0f, height - 100f)
                lineTo(0f, height.toFloat())
                lineTo(left + 100f, height.toFloat())

                moveTo(width - 100f, height.toFloat())
                lineTo(width.toFloat(), height.toFloat())
                lineTo(width.toFloat(), height - 100f)
            }
            canvas.drawPath(corner,cornerPaint)
        }
        // Both ends get a circle of radius size/2 and the same label. The end circle is passed no
        // text paint.
        DrawUtils.drawLabeledCircle(startPoint.x.toFloat(),startPoint.y.toFloat(),size/2f,label.toString(),canvas,textPaint,pointPaint)
        DrawUtils.drawLabeledCircle(endPoint.x.toFloat(),endPoint.y.toFloat(),size/2f,label.toString(),canvas,null,pointPaint)
    }
    /**
     * Property initializers and init run in textual order, so this is assigned before init styles
     * it.
     */
    private val cornerPaint = Paint()

    init {
        pointPaint.style = Paint.Style.STROKE
        // Outline width and text size are set once from the initial size. resize changes only the
        // path stroke.
        pointPaint.strokeWidth = getOutlineWidth().toFloat()
        pointPaint.color = Color.parseColor("#0074d4")
        textPaint.color = Color.parseColor("#FF6D00")
        textPaint.textSize = size * 2 / 3f
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.color = Color.RED
        cornerPaint.strokeWidth = 3f
        cornerPaint.strokeCap = Paint.Cap.SQUARE
    }
}
