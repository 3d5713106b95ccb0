package com.jallelor.sdk.cameray

/** The screen's orientation, by its clockwise rotation from the natural portrait position. */
enum class Orientation(val degrees: Int) {
    PORTRAIT(0),
    LANDSCAPE(90),
    REVERSE_PORTRAIT(180),
    REVERSE_LANDSCAPE(270);

    fun isPortrait(): Boolean = this == PORTRAIT || this == REVERSE_PORTRAIT

    fun isLandscape(): Boolean = this == LANDSCAPE || this == REVERSE_LANDSCAPE

    companion object {
        /** The orientation for a rotation in degrees (any multiple of 90, also negative or above 360); null otherwise. */
        @JvmStatic
        fun fromDegrees(degrees: Int): Orientation? = values().firstOrNull { it.degrees == Math.floorMod(degrees, 360) }
    }
}
