/*
 * Swipe gesture from the inherited start point to endPoint. Unlike the base class, holdDuration is
 * required here, not nullable.
 */
package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose

open class SwipeModel : PointModel {
    @Expose var endPoint: MyPoint

    /**
     * pointType defaults to SWIPE_ACTION but can be overridden, as ZoomModel does by passing
     * ZOOM_ACTION.
     */
    constructor(
        startPoints: MyPoint,
        delayDuration: Int,
        endPoint: MyPoint,
        holdDuration: Int,
        repetitions: Int = 1,
        pointType: PointType = PointType.SWIPE_ACTION
    ) : super(startPoints, delayDuration, repetitions, holdDuration, pointType) {
        this.endPoint = endPoint
    }
}
