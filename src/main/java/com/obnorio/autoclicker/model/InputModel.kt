package com.obnorio.autoclicker.model

import android.accessibilityservice.AccessibilityService
import com.google.gson.annotations.Expose as a_2

/**
 * The type is always INPUT_ACTION. Unless given, actionType is GLOBAL_ACTION_BACK and insertMode
 * is false.
 */
class InputModel : GlobalActionModel {

    @a_2 var inputText : String
    @a_2 var insertMode : Boolean

    constructor(
        startPoint: MyPoint,
        delayDuration: Int,
        repetitions: Int = 1,
        inputText : String,
        insertMode : Boolean = false,
        actionType: Int = AccessibilityService.GLOBAL_ACTION_BACK
    ) : super(
        startPoint,
        delayDuration,
        actionType,
        repetitions,
        pointType = PointType.INPUT_ACTION
    ) {
        this.inputText = inputText
        this.insertMode = insertMode
    }


}
