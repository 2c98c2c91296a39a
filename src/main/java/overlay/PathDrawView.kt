package overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import app.analytics.DrawUtils
import app.settings.ConfigRepository
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import kotlin.math.abs
import kotlin.math.min

@SuppressLint(value = ["ClickableViewAccessibility", "ViewConstructor"])
class PathDrawView(
    context: Context,
    private val listener:PointModelCallback,
    private val owner: ControllerOverlay
) : View(context), View.OnTouchListener {

    private var points = ArrayList<MyPoint>()

    /**
     * Lazy so the stroke width reads ConfigRepository.targetSize at first draw, not at
     * construction.
     */
    private val paintLazy = lazy {
        DrawUtils.makePaint(
            Color.argb(100, 9, 16, 26),
            sizeText.toFloat()
        )
    }

    private val paint get() = paintLazy.value
    private var path = Path()
    /**
     * targetSize 90 gives a text size of 60 and an outline width of 7.
     */
    private val sizeText get() = (ConfigRepository.targetSize * 2) / 3
    private fun getOutlineWidth() = (ConfigRepository.targetSize * 2) / 25

    private val textPaint = TextPaint().apply {
        color = Color.parseColor("#FF6D00")
        textSize = sizeText.toFloat()
    }
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = getOutlineWidth().toFloat()
        color = Color.parseColor("#0074d4")
    }

    private var moved = false
    private var downX = 0f
    private var downY = 0f
    /**
     * Squared distance is compared against the squared threshold, avoiding a square root. Until it
     * is exceeded, moves add no point.
     */
    private val moveThreshold = 10

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // points is empty after the previous UP, so the down position always becomes the
                // first point.
                moved = false
                addPoint(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!moved) {
                    val dx = event.x - downX
                    val dy = event.y - downY
                    if ((dx * dx + dy * dy) > moveThreshold * moveThreshold) {
                        moved = true
                    }
                }
                if (!moved) return true
                addPoint(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (points.isNotEmpty()){
                    listener.accept(
                     if (points.size == 1){
                        val point = points.last()
                         point.y += MainActivity.statusBarHeight
                        PointModel(point, ConfigRepository.delayStartTarget)
                    }else {
                        val rectF = RectF()
                        path.computeBounds(rectF, true)
                        // Path length scaled by 2.2/3: a 300 px path gives 220.
                        val length = (PathMeasure(path, false).length * 2.2 / 3).toLong()
                        val size =(ConfigRepository.targetSize)
                        // Points are shifted so the smallest x and y land at size/2. With min x
                        // 140 and size 90, 140 becomes 45. The first map is run only for its side
                        // effect.
                        val points = if (points.isNotEmpty()) {
                            var minX = points.last().x
                            var minY = points.last().y
                            points.map {
                                minX = min(minX,it.x)
                                minY = min(minY,it.y)
                            }
                            points.map {
                                MyPoint(it.x - minX + size/2,it.y - minY + size/2)
                            }
                        }else{
                            points
                        }
                        CurveModel(
                            if (rectF.left - size/2 > 0)MyPoint(rectF.left.toInt() - size/2,(rectF.top.toInt() + MainActivity.statusBarHeight) - size/2)
                            else MyPoint(0,(rectF.top.toInt() + MainActivity.statusBarHeight)-size/2),
                            rectF.width().toInt() ,
                            rectF.height().toInt(),
                            length,
                            length.toInt(),
                            ArrayList(points),
                            DrawUtils.buildPath(points),
                            points.last(),
                            ConfigRepository.delayStartTarget,
                            ConfigRepository.repetitions
                        )
                    })
                    // The model holds its own list or point, so clearing here does not empty it.
                    // The next stroke starts a fresh path.
                    path = Path()
                    invalidate()
                    this.points.clear()
                }
                // A tap consumes UP. After a drag, the event falls through to return false.
                if (!moved) return true
            }
        }
        return false
    }


    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path,paint)
        if (points.isNotEmpty()){
            // Live circle at the latest point, labelled with owner.getViewsSize().
            DrawUtils.drawLabeledCircle(
                points.last().x.toFloat(),
                points.last().y.toFloat(),
                ConfigRepository.targetSize/2f,
                owner.viewsSize.toString(),
                canvas,
                textPaint,
                strokePaint
            )
        }
    }

    fun addPoint(x: Float, y: Float) {
        // The first point is always accepted. Later points are filtered by this check.
        if (abs(downX - x) < 10 && abs(downY - y) < 10) {
            if (points.isNotEmpty()) return
        }
        downX = x
        downY = y
        if (points.isEmpty()) {
            // The first point starts the path with moveTo and later ones extend it, so path and
            // points stay in step.
            path.moveTo(x,y)
        } else {
            path.lineTo(x,y)
        }
        points.add(MyPoint(x.toInt(), y.toInt()))
        invalidate()
    }
}
