package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose as a_2

/**
 * A screen position in pixels.
 */
data class MyPoint(@a_2 var x: Int, @a_2 var y: Int)
