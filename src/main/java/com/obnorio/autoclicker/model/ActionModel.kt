/*
 * Gson-exposed action entry holding an icon, a name and a mutable inserted flag; data class
 * equality compares all three.
 */
package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose

data class ActionModel(
    @Expose val iconAction: String,
    @Expose val nameAction: String,
    @Expose var hasBeenInserted: Boolean
)
