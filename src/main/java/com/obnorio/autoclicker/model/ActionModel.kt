package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose as a_2

/**
 * Being a data class, equality includes hasBeenInserted, which is mutable.
 */
data class ActionModel(
    @a_2 val iconAction: String,
    @a_2 val nameAction: String,
    @a_2 var hasBeenInserted: Boolean
)
