package com.jallelor.sdk.overlay

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.LayoutDirection
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.utils.Animators
import com.jallelor.sdk.utils.createBounds
import com.jallelor.sdk.utils.translateVertically

class RingProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    private val fillPaint = Paint()
    private val glowPaint = Paint()
    private val errorPaint = Paint()
    private var drawingEnabled = false
    private val trackPaint = Paint()
    private val borderPaint = Paint()
    private val arcPaint = Paint()
    @ColorInt
    private var accentColor = 0

    private var clipRect2: Rect? = null

    @ColorInt
    private var strokeColor = 0
    @ColorInt
    private var transparentColor = 0
    private var glowHsv = FloatArray(3)
    private var endHsv = FloatArray(3)
    private var glowStartTime = 0L
    private var glowEndTime = 0L
    private var ready = false
    private val halo by lazy {
        ImageView(context).apply {
            alpha = 0f
            setImageResource(ResourceIds.drawable.jallelor__message__halo)
        }
    }
    private val glow by lazy { View(context) }
    private var sheetHidden = false

    private var overlayBounds: RectF? = null
    private var animationReceiver: ((Boolean) -> Unit)? = null

    private var interpolator: ValueAnimator? = null

    private var glowPosition = 0f
    private var errorPinColor = 0

    init {
        // Reads the styled attributes once at construction; ready is cleared so updateBounds skips
        // the app-bar offset until something sets it.
        fun initConfig() {
            ready = false
            val array = context.obtainStyledAttributes(attrs, ResourceIds.styleable.jalleLorProgressView, 0, 0)
            try {
                // ring_color picks one of three fixed stroke colors; 0 and 2 select their own, and
                // every other value, including the default 1, falls through to the else color.
                strokeColor = when (array.getInt(ResourceIds.styleable.jalleLorProgressView_ring_color, 1)) {
                    0    -> 0xFFE82420.toInt()
                    2    -> 0xFF28F6B8.toInt()
                    else -> 0xFFFFAA3B.toInt()
                }
                errorPinColor = array.getColor(ResourceIds.styleable.jalleLorProgressView_jallelor__ring_error_pin_color, 0xFFE82420.toInt())
                accentColor = array.getColor(ResourceIds.styleable.jalleLorProgressView_jallelor__ring_accent_color, 0xFF8AA82E.toInt())
            } finally {
                // The TypedArray is recycled in finally so it is returned even if a lookup throws.
                array.recycle()
            }
        }

        fun initPaints() {
            transparentColor = ContextCompat.getColor(context, android.R.color.transparent)
            errorPaint.style = Paint.Style.FILL
            glowHsv[1] = 0.79f
            glowHsv[2] = 0.99f
            endHsv[1] = 0.94f
            endHsv[2] = 0.99f
            updateHaloPaint()
            glowPaint.style = Paint.Style.FILL
            updateGlowPaint()
        }

        fun initLayout() {
            layoutDirection = LayoutDirection.LTR
            foregroundGravity = Gravity.NO_GRAVITY
            clipChildren = false
            addView(halo)
            addView(glow)
        }

        // Order matters: initConfig must run before the paint setup, because initProgressPaint and
        // initTrackPaints copy strokeColor and accentColor into their paints at this point and do
        // not pick up later changes.
        initConfig()
        initPaints()
        initProgressPaint()
        initTrackPaints()
        initLayout()
    }

    /**
     * Left empty, so halo and glow are added as children but never positioned or sized by this
     * group.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    private fun updateGlowPaint() {
        glowPaint.color = Color.HSVToColor(glowHsv)
        // Alpha is set after color because setting color replaces the alpha channel; 180 of 255 is
        // about 70% opacity.
        glowPaint.alpha = 180
    }

    private fun updateHaloPaint() {
        errorPaint.color = Color.HSVToColor(endHsv)
        errorPaint.alpha = 180
    }

    private fun initProgressPaint() {
        fillPaint.style = Paint.Style.STROKE
        fillPaint.strokeWidth = 6f
        fillPaint.strokeCap = Paint.Cap.SQUARE
        fillPaint.isAntiAlias = true
        fillPaint.color = strokeColor
    }

    private fun initTrackPaints() {
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = 6f
        trackPaint.strokeCap = Paint.Cap.ROUND
        trackPaint.isAntiAlias = true
        // The leading 7c is the alpha byte, 124 of 255, so the track is a half-transparent white.
        trackPaint.color = Color.parseColor("#7cFFFFFF")

        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 6f
        borderPaint.strokeCap = Paint.Cap.SQUARE
        borderPaint.isAntiAlias = true
        borderPaint.color = Color.WHITE

        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = 6f
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.isAntiAlias = true
        arcPaint.color = accentColor
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform status bar dimension by name; if it is not found the id is 0 and
        // the height counts as 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0)
            resources.getDimensionPixelSize(resourceId)
        else
            0
    }

    private fun getAppBarOffset() : Float {
        // App bar size plus 6dp of spacing plus the status bar, in pixels; at density 3 with a
        // 168px bar and a 72px status bar this is 168 + 18 + 72 = 258.
        return resources.getDimensionPixelSize(ResourceIds.dimen.jallelor__app_bar_size) + resources.displayMetrics.density * 6f + getStatusBarHeight()
    }

    private fun updateBounds() {
        overlayBounds = createBounds(width, height)
        if (ready) {
            // Keep the bounds below the app bar and the status bar
            val appBarOffset = getAppBarOffset()
            // Only moves the bounds down; bounds already below the offset are left as they are.
            if (overlayBounds!!.top < appBarOffset)
                overlayBounds = translateVertically(overlayBounds!!, appBarOffset - overlayBounds!!.top)
        }
        overlayBounds!!.apply {
            // The float bounds are truncated toward zero, so the clip rect may be up to a pixel
            // smaller than overlayBounds.
            clipRect2 = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        }
    }

    fun setOnErrorPulseAnimationEndReceiver(endReceiver: ((Boolean) -> Unit)?) {
        animationReceiver = endReceiver
    }

    /**
     * Fades this view's alpha from 1 to 0 over the given duration.
     */
    private fun createAlphaAnimator(interpolation: Long): ValueAnimator = Animators.createFloatAnimator(1f, 0f, interpolation) { alpha = it }

}
