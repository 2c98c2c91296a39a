/*
 * Text-input action built on GlobalActionModel, adding the text to enter and an insertMode flag;
 * its type is always INPUT_ACTION.
 */
package com.obnorio.autoclicker.model

import android.accessibilityservice.AccessibilityService
import com.google.gson.annotations.Expose

class InputModel : GlobalActionModel {

    @Expose var inputText : String
    @Expose var insertMode : Boolean

    /**
     * actionType defaults to GLOBAL_ACTION_BACK. Because repetitions comes before the required
     * inputText, callers that want the default repetitions must pass inputText by name.
     */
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
