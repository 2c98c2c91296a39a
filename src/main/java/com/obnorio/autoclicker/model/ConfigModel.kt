package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose as a_2

/**
 * arrPoint can be null; when omitted it starts as an empty list.
 */
open class ConfigModel(
    @a_2 var  id: Int?,
    @a_2 var nameConfig: String,
    @a_2 var time: Long,
    @a_2 var arrPoint: ArrayList<PointModel>? = arrayListOf()
)
