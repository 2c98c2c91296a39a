/*
 * Base of every gesture model: a start point, a delay, a repetition count, an optional hold
 * duration and a type. Only type is fixed after construction; it defaults to CLICK_ACTION, and
 * holdDuration defaults to null.
 */
package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose

open class PointModel{
    @Expose var startPoint: MyPoint
    @Expose var delayDuration: Int
    @Expose var repetitions: Int
    @Expose val type: PointType
    @Expose open var holdDuration: Int? = null

    constructor(startPoint: MyPoint, delayDuration: Int, repetitions: Int = 1, holdDuration: Int? = null, type: PointType = PointType.CLICK_ACTION) {
        this.startPoint = startPoint
        this.delayDuration = delayDuration
        this.repetitions = repetitions
        this.type = type
        this.holdDuration = holdDuration
    }
}
