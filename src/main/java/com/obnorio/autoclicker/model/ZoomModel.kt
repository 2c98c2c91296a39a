package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose

/**
 * swipeDurations is also passed to the parent as holdDuration; both are mutable, so the two values
 * can drift apart.
 */
class ZoomModel : SwipeModel {
    // Determine if this is a zoom-out or zoom-in gesture

    @Expose
    val isZoomOut: Boolean
    @Expose
    var swipeDurations: Int = 0
    // Constructor for ZoomModel
    constructor(
        startPoints: MyPoint,
        delayDuration: Int,
        endPoints: MyPoint,
        swipeDurations: Int,
        isZoomOut: Boolean = false,
        repetitions: Int = 1,
    ) : super(startPoints, delayDuration, endPoints, swipeDurations, repetitions, PointType.ZOOM_ACTION) {
        this.isZoomOut = isZoomOut // Store whether it's zoom-out or zoom-in
        this.swipeDurations = swipeDurations
    }
}
