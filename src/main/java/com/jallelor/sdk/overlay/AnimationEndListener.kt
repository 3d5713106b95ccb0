/*
 * Clears the ring view's animating flag when an animator finishes, and updates two counters that
 * are kept modulo 128 and shared by every instance of this listener.
 */
package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(private val view: RingProgressView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val aux = component2 + 50
        component1 = (aux.inv() + (aux shl 1)) % 128
        view.setAnimating(false)
        val current = component2
        component1 = ((current and 11) + (current or 11)) % 128
    }

    companion object {
        private var component1 = 1
        private var component2 = 0
    }
}
