package com.jallelor.sdk.overlay

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup

import com.jallelor.sdk.utils.AnimatorUtils

internal class RingProgressView : ViewGroup {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object

    // region Fields
    private var drawBounds: RectF? = null
    private var busy = false
    private var blobShape: BlobShape? = null
    private var overlayState: OverlayState? = null
    var animating = false
    private var waiting = false
    private var hueStart = 0f
    private var hueEnd = 0f
    private var frameRect: Rect? = null
    private var faceRect: Rect? = null
    private var drawingEnabled = true
    private var baseShape = OutlineShape()

    // Copies of the base outline shifted up and down by 6 px
    private var topShape = OutlineShape().apply { offset(0f, -6f) }
    private var bottomShape = OutlineShape().apply { offset(0f, 6f) }
    private var outlinePath = Path()
    /**
     * Starts as the full outline, so a clip exists before any sweep has run.
     */
    private var clipPath: Path = baseShape.buildPath()
    private val baseRect = Rect(0, 0, 300, 400)
    var strokeColor = Color.WHITE
    var accentColor = Color.parseColor("#01AC41")
    private val colorPrimary = Color.parseColor("#1703fc")
    private val colorError = Color.parseColor("#9c0e0e")
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val glowPaint = Paint()
    private val errorPaint = Paint()
    private val trackPaint = Paint()
    private val upperTrackPaint = Paint()
    private val lowerTrackPaint = Paint()
    private var glowHsv = FloatArray(3)
    private var endHsv = FloatArray(3)
    private var alphaFactor = 0.3f
    private var enabled = true

    // Semi-transparent black drawn behind existing content
    private val shadePaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4D000000")
        // DST_OVER paints beneath what is already drawn, so the shade shows only where pixels are
        // still transparent, such as areas cleared by strokePaint.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }
    // endregion

    // region Init
    private fun initView() {
        // ViewGroup skips its own onDraw by default; this setting is needed for any drawing here
        // to happen.
        alpha = 1f; setWillNotDraw(false)
        initProgressPaint()
        initTrackPaints()
        applyStrokeStyle(glowPaint, colorPrimary)
        applyStrokeStyle(errorPaint, colorError)
        colorToHsv(colorPrimary, glowHsv)
        colorToHsv(colorError, endHsv)
        // Index 0 of the HSV array is the hue, in degrees from 0 to 360.
        hueStart = glowHsv.first()
        hueEnd = endHsv.first()
        strokePaint.style = Paint.Style.FILL
        strokePaint.isAntiAlias = true
        strokePaint.color = Color.TRANSPARENT
        // With CLEAR the paint erases the pixels it covers to full transparency, so its
        // transparent color has no effect on the result.
        strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        invalidate()
    }

    private fun applyStrokeStyle(paint: Paint, color: Int) {
        paint.apply {
            style = Paint.Style.STROKE; strokeWidth = 6f; strokeCap =
            Paint.Cap.ROUND; isAntiAlias = true; this.color = color
        }
    }

    /**
     * Only the red, green and blue channels are read, so alpha is dropped.
     */
    private fun colorToHsv(color: Int, hsv: FloatArray) {
        Color.RGBToHSV(
            Color.red(color), Color.green(color), Color.blue(color), hsv
        )
    }
    // endregion

    // region Animation
    private fun createSweepAnimator(
        f1: Float, f2: Float, duration: Long
    ): ValueAnimator = AnimatorUtils.createFloatAnimator(f1, f2, duration) { v ->
        clipPath = baseShape.getPartialPath(v); invalidate()
    }
    // endregion

    init {
        // This init block sits after every property initializer, and Kotlin runs them in
        // declaration order, so all paints and shapes exist before initView uses them.
        initView()
    }
}
