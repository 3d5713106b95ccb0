package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.ViewGroup
import com.jallelor.sdk.try_.AnalysisResult

class RingProgressView(context: Context) : ViewGroup(context) {

    private var screenRect: Rect? = null
    private var hardReset = false
    private var portraitMode = false

    private var strokeColor: Int = 0
    private var progressArcColor: Int = 0

    private val dimPaint = Paint()
    private val innerFillPaint = Paint()
    private val progressPaint = Paint()

    private var transitionProgress = 0f

    private var currentState: FlowState? = null
    private var currentAnimation: AnimationController? = null

    /**
     * Bounds depend on the new view size, so they are recomputed on every size change.
     */
    public override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        updateBounds()
    }

    fun setScreenRect(rect: Rect?) {
        screenRect = rect
    }

    /**
     * Alpha is forced to 255 so the inner fill stays opaque, whatever alpha the tint carries.
     */
    fun setForegroundGColor(tint: Int) {
        strokeColor = tint
        innerFillPaint.color = tint
        innerFillPaint.alpha = 255
        invalidate()
    }

    /**
     * Sets a fixed transition progress of 0.3 and a white fill, and raises hardReset until
     * something clears it.
     */
    fun reset() {
        hardReset = true
        transitionProgress = 0.3f
        setFillColor(Color.WHITE)
    }

    fun setSurroundColor(tint: Int) {
        dimPaint.color = tint
        invalidate()
    }

    fun setPortraitMode(enabled: Boolean) {
        portraitMode = enabled
    }

    fun setHovalEndColor(tint: Int) {
        progressArcColor = tint
        progressPaint.color = tint
    }

    fun startAnimation() {
        // A new controller replaces the old one without stopping it, so callers must call
        // stopAnimation first if one may still be running.
        currentAnimation = AnimationController()
        currentAnimation!!.start()
    }

    fun stopAnimation() {
        currentAnimation?.apply {
            stop()
        }
    }

    fun notifyOverlay() {
        currentState?.cancelAnimation()
    }

    inner class AnimationController {

        private var done = false
        private var shrinkAnimator: ValueAnimator? = null
        private var cancelled = false
        /**
         * Must be assigned before first read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var transitionAnimator: ValueAnimator
        private var running = false
        /**
         * Both animators are built while the controller is being constructed, so the create
         * functions must not read properties declared below them, such as endAnimation.
         */
        private val transitionAnimation: AnimatorSet = createTransitionAnimatorSet()
        private val endAnimation: Animator = createEndAnimator()

        fun onAnalysisResult(result: AnalysisResult) {
            // One result gets its own animation, every other one the default.
            when (result) {
                AnalysisResult.PASSED -> animatePassed()
                else -> animateDefault()
            }
        }
    }

    companion object
}
