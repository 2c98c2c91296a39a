package com.obnorio.autoclicker.model

import s4.a_2

/**
 * Being a data class, equality includes hasBeenInserted, which is mutable.
 */
data class ActionModel(
    @a_2 val iconAction: String,
    @a_2 val nameAction: String,
    @a_2 var hasBeenInserted: Boolean
)
