/*
 * Point action that adds an integer actionType. The constructor always passes a null holdDuration,
 * and pointType defaults to GLOBAL_ACTION so that subclasses such as InputModel can replace it.
 */
package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose

open class GlobalActionModel : PointModel {

    @Expose val actionType: Int

    constructor(
        startPoint: MyPoint,
        delayDuration: Int,
        actionType: Int,
        repetitions: Int = 1,
        pointType: PointType = PointType.GLOBAL_ACTION
    ) : super(startPoint, delayDuration, repetitions, null, pointType) {
        this.actionType = actionType
    }
}
