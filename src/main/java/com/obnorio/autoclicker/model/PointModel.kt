package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose as a_2

/**
 * Defaults are one repetition, no hold and CLICK_ACTION; type cannot change after construction.
 */
open class PointModel{
    @a_2 var startPoint: MyPoint
    @a_2 var delayDuration: Int
    @a_2 var repetitions: Int
    @a_2 val type: PointType
    @a_2 open var holdDuration: Int? = null

    constructor(startPoint: MyPoint, delayDuration: Int, repetitions: Int = 1, holdDuration: Int? = null, type: PointType = PointType.CLICK_ACTION) {
        this.startPoint = startPoint
        this.delayDuration = delayDuration
        this.repetitions = repetitions
        this.type = type
        this.holdDuration = holdDuration
    }
}
