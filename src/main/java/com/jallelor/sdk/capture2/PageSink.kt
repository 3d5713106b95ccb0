package com.jallelor.sdk.capture2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout

/** The flash page: a white page over the whole screen, shown from start to end (milliseconds from now). */
class PageSink(private val screen: FrameLayout) {

    private val page = ColorDrawable(Color.WHITE)

    fun show(start: Long, end: Long) {
        screen.postDelayed({ screen.foreground = page }, start)
        screen.postDelayed({ if (screen.foreground === page) screen.foreground = null }, end)
    }
}
