/*
 * When an animator starts, runs the supplied callback, then switches the ring view's fill paint to
 * fill-and-stroke and enables drawing. Counters shared by all instances are updated along the way.
 */
package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Paint

import app.util2.ConstantHelpers

class AnimationStartListener(private val onStart: () -> Unit, private val view: RingProgressView) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        component2 = (component1 + 59) % 128
        onStart()
        view.getFillPaint().style = Paint.Style.FILL_AND_STROKE
        view.enableDrawing()
        val aux = component2
        component1 = ConstantHelpers.wrapIndex(aux and 72, aux or 72, 1, 128)
    }

    companion object {
        private var component1 = 1
        private var component2 = 0
    }
}
