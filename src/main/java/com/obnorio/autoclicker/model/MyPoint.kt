package com.obnorio.autoclicker.model

import com.google.gson.annotations.Expose

/**
 * A screen position in pixels.
 */
data class MyPoint(@Expose var x: Int, @Expose var y: Int)
