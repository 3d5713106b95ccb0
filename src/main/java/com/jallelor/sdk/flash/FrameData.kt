package com.jallelor.sdk.flash

import androidx.annotation.ColorRes

/** One frame of a flashing run. (Guess: what the flashing step reads of it.) */
interface FrameData {
    /** The colour resource the frame flashes. */
    @ColorRes
    fun frameBytes(): Int
}
