/*
 * Describes a curve gesture as a PointModel of type CURVER_ACTION. On top of the inherited start
 * point, delay, repetitions and hold duration, it stores an offset, a width and height, a minimum
 * swipe duration, its own list of MyPoint and an android Path.
 */
package com.obnorio.autoclicker.model

import android.graphics.Path
import com.google.gson.annotations.Expose

class CurveModel : PointModel {

    @Expose
    var offset: MyPoint
    @Expose var width: Int
    @Expose var height: Int
    @Expose val minSwipeDuration: Long
    /**
     * This list holds MyPoint values tracing the curve, not PointModel actions like
     * ConfigModel.arrPoint.
     */
    @Expose var arrPoint: ArrayList<MyPoint>
    @Expose var path: Path

    /**
     * holdDuration is non-null here and goes to the base class; repetitions defaults to 1, and the
     * type is always CURVER_ACTION.
     */
    constructor(
        offset: MyPoint,
        width: Int,
        height: Int,
        minSwipeDuration: Long,
        holdDuration: Int,
        arrPoint: ArrayList<MyPoint>,
        path : Path,
        startPoint: MyPoint,
        delayDuration: Int,
        repetitions: Int = 1,
    ) : super(startPoint, delayDuration, repetitions, holdDuration, PointType.CURVER_ACTION) {
        this.offset = offset
        this.width = width
        this.height = height
        this.minSwipeDuration = minSwipeDuration
        this.arrPoint = arrPoint
        this.path = path
    }

}
