package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose as a_2

/**
 * holdDuration is required here, unlike PointModel; pointType stays overridable so ZoomModel can
 * reuse this constructor.
 */
open class SwipeModel : PointModel {
    @a_2 var endPoint: MyPoint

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
