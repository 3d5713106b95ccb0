package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup

import com.jallelor.sdk.analysis.AnalysisResult

import kotlin.jvm.functions.Function0

class RingProgressView(
    context:      Context,
    attrs:        AttributeSet?,
    defStyleAttr: Int
) : ViewGroup(context, attrs, defStyleAttr) {

    private var activeShape: ShapeRenderer? = null
    private var currentState: Config? = null
    /**
     * Initial sweep floor, matching the lowest value animateProgress produces.
     */
    private var animating          = false

    private var basePath           = BlobShape()
    private var leftShape          = BlobShape().apply { setPoint(0f, -6f) }
    private var bottomPoint        = BlobShape().apply { setPoint(0f,  6f) }




    private var clipPath      = Path()
    private var clipPath2     = basePath.buildPath()

    private val bounds   = Rect(0, 0, 300, 400)

    private var strokeColor      = Color.WHITE
    private var accentColor   = Color.parseColor("#01AC41")
    private val colorPrimary = Color.parseColor("#1703fc")
    private val colorError       = Color.parseColor("#9c0e0e")

    private val fillPaint      = Paint()
    private val strokePaint    = Paint()
    private val insetPaint     = Paint()
    private val ringPaint      = Paint()
    private val overlayPaint   = Paint()
    private val markerPaint    = Paint()
    private val guidePaint     = Paint()

    private var colorHsv  = FloatArray(3)
    private var targetHsv = FloatArray(3)

    private var alphaFactor = 0.3f
    private var showOverlay = true

    private val dimPaint: Paint = Paint().apply {
        style  = Paint.Style.FILL
        color  = Color.parseColor("#4D000000")
        // DST_OVER paints beneath pixels already drawn, so the dim shows only where nothing is
        // drawn yet.
        this.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    init {
        setUp()
    }

    fun animateProgress(value: Float, durationMs: Long) {

        // Maps the 0..1 input onto the 0.3..1 range of the sweep
        val finalValue = value * 0.7f + 0.3f

        // Only a full input of 1 reaches the top of the range; only that animation clears busy
        // when it ends.
        val shouldReset = finalValue == 1f

        val animator = createSweepAnimator(alphaFactor, finalValue, durationMs)

        if (shouldReset) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    busy = false
                }
            })
        }

        // Stored before start so the next call animates from this target, even if the current
        // animation is still running.
        alphaFactor = finalValue
        animator.start()
    }

    private var busy = false
    /**
     * Only the first call creates and starts a Config; later calls do nothing while currentState
     * is set.
     */
    fun showWithCallbacks(onFinished: Function0<Unit>, onEnd: Runnable?) {
        if (currentState == null) {
            val state = Config()
            currentState = state
            state.startAnimation(onFinished, onEnd, 600, 400)
        }
    }

    fun notifyListener(value: AnalysisResult) {
        // Does nothing until activeShape is set.
        activeShape?.applyState(value)
    }

    private  fun setFillColor(newColor: Int) {
        fillPaint.color = newColor
        // Redraws so the new fill appears on the next frame.
        invalidate()
    }

    companion object {
        // Centres source inside target and scales it uniformly by the width ratio
        private fun scaleInto(canvas: Canvas, source: Rect?, target: Rect?) {
            // Both arguments must be non-null or this throws; a source of zero width or height
            // gives an infinite scale.
            val scaleX = target!!.width().toFloat() / source!!.width()
            val scaleY = target.height().toFloat() / source.height()
            val sourceHalfWidth  = source.width() / 2
            val sourceHalfHeight = source.height() / 2
            val targetHalfWidth  = target.width() / 2
            val targetHalfHeight = target.height() / 2
            canvas.translate(
                targetHalfWidth - sourceHalfWidth * scaleX + target.left,
                targetHalfHeight - sourceHalfHeight * scaleY + target.top
            )
            canvas.scale(scaleX, scaleX)
        }
    }
}
