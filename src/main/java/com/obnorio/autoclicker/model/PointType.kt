/*
 * Names which gesture a PointModel describes; each subclass passes its own value at construction.
 */
package com.obnorio.autoclicker.model

enum class PointType {
    ZOOM_ACTION,
    CLICK_ACTION,
    INPUT_ACTION,
    SWIPE_ACTION,
    CURVER_ACTION,
    GLOBAL_ACTION
}
