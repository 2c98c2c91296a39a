/*
 * Saved configuration with a nullable id, a name, a time value and a list of point actions; the
 * list defaults to empty but may be set to null.
 */
package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose

open class ConfigModel(
    @Expose var  id: Int?,
    @Expose var nameConfig: String,
    @Expose var time: Long,
    @Expose var arrPoint: ArrayList<PointModel>? = arrayListOf()
)
