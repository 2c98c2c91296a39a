/*
 * A circular marker with a numeric label, drawn through DrawUtils. Its ring width and text size
 * scale with size, and each measure pass records the view's on-screen centre, which point returns
 * as a MyPoint. Callers recolour it through setColorAndSelection or change its size through
 * resize, and both refresh the paints and redraw.
 */
package com.obnorio.autoclicker.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import app.analytics.DrawUtils
import com.obnorio.autoclicker.model.MyPoint

class PointView : View {
    constructor(context: Context, size: Int, label: Int, selected: Boolean) : super(context) {
        this.selected = selected
        this.label = label
        this.size = size
        updatePaints()
    }

    /**
     * size stays 0 here, so the ring width and text size are 0 until resize is called.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        label = 0
        selected = false
        updatePaints()
    }

    private var label: Int = 0
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var strokeColor = Color.parseColor("#0074d4")
    private var textColor = Color.parseColor("#FF6D00")
    private var selected = false
    var size: Int = 0
    var centerX = 0
    var centerY = 0

    companion object {
        /**
         * Recolours the ring, sets selection and any given label number, and redraws. The label
         * text is only painted while selected.
         */
        fun setColorAndSelection(view: PointView, color: Int, isSelected: Boolean = true, labelOrder: Int? = null) {
            view.strokeColor = color
            view.selected = isSelected
            if (labelOrder != null) view.label = labelOrder
            view.updatePaints()
            view.invalidate()
        }
    }

    /**
     * Integer maths. Size 75 gives text size 50 and stroke width 6, and size 30 gives 20 and 2.
     */
    private val sizeText: Int
        get() = size * 2 / 3

    private val strokeWidth: Int
        get() = size * 2 / 25

    fun updatePaints() {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.color = strokeColor
        textPaint.color = textColor
        textPaint.textSize = sizeText.toFloat()
    }

    /**
     * Requires layoutParams to be set already, as it is once the view has been added with params.
     */
    fun resize(newSize: Int) {
        size = newSize
        val params = layoutParams
        params.height = newSize
        params.width = newSize
        layoutParams = params
        updatePaints()
        invalidate()
    }


    /**
     * The centre comes from size and the screen location, not from the measured width, and it is
     * refreshed only when measure runs. Size 100 at screen position (40, 200) gives the centre
     * (90, 250).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val location = IntArray(2)
        getLocationOnScreen(location)
        centerX = size / 2 + location[0]
        centerY = size / 2 + location[1]
    }

    val point: MyPoint
        get() = MyPoint(centerX, centerY)

    /**
     * Centre and radius both come from width/2. The text paint is passed only while selected.
     */
    override fun onDraw(canvas: Canvas) {
        DrawUtils.drawLabeledCircle(
            width / 2f, width / 2f, width / 2f, label.toString(), canvas, if (selected) textPaint else null, strokePaint
        )
    }
}
