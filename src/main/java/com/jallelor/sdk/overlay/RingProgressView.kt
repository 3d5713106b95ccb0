/*
 * Draws a blob-shaped outline scaled from a 300 x 400 coordinate space into a computed target
 * rectangle, with a dimmed surround, a partial sweep path along the outline and two vertically
 * offset copies tinted from HSV colours. Construction reads styled ring colours, prepares the
 * paints, and adds a halo image and a plain view as children that fill the whole view.
 * onSizeChanged recomputes the target rectangle, and onDraw maps into it and picks a draw order
 * from the busy and drawingEnabled flags. animateProgress sweeps the partial path onward from the
 * last stored value. AnimationController reacts to analysis results with fade and shrink
 * animators, and Config runs a colour fade followed by a pulse and a full sweep. Many private
 * getters are second names for the same fields, so a paint or shape changed under one name is the
 * one drawn under another.
 */
package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Style
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.LayoutDirection
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.abstract_.AlphaSetterLambda
import com.jallelor.sdk.abstract_.FloatForwardLambda
import com.jallelor.sdk.abstract_.FloatScaleLambda
import com.jallelor.sdk.abstract_.FloatStateLambda
import com.jallelor.sdk.abstract_.IntSettingLambda
import com.jallelor.sdk.abstract_.PointFlipLambda
import com.jallelor.sdk.analysis.AnalysisResult
import com.jallelor.sdk.utils.AnimatorUtils
import com.jallelor.sdk.utils.AnimatorUtils as Animators
import com.jallelor.sdk.utils.createBounds
import com.jallelor.sdk.utils.translateVertically
import kotlin.jvm.internal.Ref

/**
 * Drawing happens in this ViewGroup's own onDraw, which initView enables with
 * setWillNotDraw(false); the children are only the halo and glow views added in init.
 */
class RingProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {


    // region Fields
    private var drawBounds: RectF? = null
    /**
     * When true, onDraw skips the dim rectangle and the offset shapes and draws only the sweep,
     * the cleared shape and the outline; the end listener in animateProgress clears it after a
     * full sweep.
     */
    private var busy = false
    private var blobShape: BlobShape? = null
    private var overlayState: OverlayState? = null
    /**
     * While true, onDraw also draws the two offset shapes; setAnimating sets it, and building an
     * AnimationController sets it to true.
     */
    private var animating = false
    private var waiting = false
    /**
     * Base hues taken from the primary and error colours in initView; rotateBy always adds to
     * these, so repeated rotations do not pile up.
     */
    private var hueStart = 0f
    private var hueEnd = 0f
    private var frameRect: Rect? = null
    private var faceRect: Rect? = null
    /**
     * Chooses which comes first in onDraw, the sweep or the cleared base shape, which decides
     * whether the sweep stroke survives inside the shape.
     */
    private var drawingEnabled = true
    /**
     * Shared outline: its partial paths become clipPath, the pulse sets its point and scale, and
     * onDraw rebuilds the final outline from it on every frame.
     */
    private var baseShape = BlobShape()

    // Copies of the base outline shifted up and down by 6 px
    private var topShape = BlobShape().apply { setPoint(0f, -6f) }
    /**
     * The offset copies are drawn only while animating; AnimationController.stop checks whether
     * both sit at the zero point.
     */
    private var bottomShape = BlobShape().apply { setPoint(0f, 6f) }
    private var outlinePath = Path()
    /**
     * Starts as the full outline and is replaced by a partial path on each sweep frame; onDraw
     * strokes it with trackPaint under the name partialPath.
     */
    private var clipPath: Path = baseShape.buildPath()
    /**
     * Source space that scaleInto maps into the target rectangle; the 300 and 400 constants in
     * onProgressUpdate assume the same size.
     */
    private val baseRect = Rect(0, 0, 300, 400)
    var strokeColor = Color.WHITE
    /**
     * Overwritten in init by the styled attribute; it is the end colour of the Config colour fade
     * and of AnimationController's range animator.
     */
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
    /**
     * Filled from colorPrimary in initView; initPaints then overwrites saturation and value, and
     * rotateBy overwrites only the hue at index 0.
     */
    private var glowHsv = FloatArray(3)
    private var endHsv = FloatArray(3)
    /**
     * End of the last sweep. It starts at 0.3, the floor of animateProgress's mapped range, so the
     * first sweep begins from a visible 30 percent.
     */
    private var alphaFactor = 0.3f
    /**
     * onDraw draws nothing unless this is true.
     */
    private var enabled = true

    // Semi-transparent black drawn behind existing content
    private val shadePaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4D000000")
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }
    // endregion

    // region Init
    private fun initView() {
        // A ViewGroup skips onDraw by default; without setWillNotDraw(false) none of the paths
        // would appear.
        alpha = 1f; setWillNotDraw(false)
        initProgressPaint()
        initTrackPaints()
        // Both paints get stroke style here, but initPaints later switches them to FILL and
        // recomputes their colours from the HSV arrays.
        applyStrokeStyle(glowPaint, colorPrimary)
        applyStrokeStyle(errorPaint, colorError)
        colorToHsv(colorPrimary, glowHsv)
        colorToHsv(colorError, endHsv)
        // RGBToHSV puts the hue in index 0, in degrees from 0 to 360.
        hueStart = glowHsv.first()
        hueEnd = endHsv.first()
        strokePaint.style = Paint.Style.FILL
        strokePaint.isAntiAlias = true
        strokePaint.color = Color.TRANSPARENT
        // CLEAR erases whatever lies under the filled base shape, which punches the outline's
        // interior out of the dim rectangle drawn before it in onDraw.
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
     * Writes hue (0..360), saturation and value (0..1) into the caller's array in place.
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



    private val activeShape: AnimationController? get() = currentAnimation
    /**
     * Created once by the first showWithCallbacks call and never reset, so later calls find it set
     * and do nothing.
     */
    private var currentState: Config? = null

    private val basePath: BlobShape get() = baseShape




    private var clipPath2     = basePath.buildPath()

    private val bounds   = Rect(0, 0, 300, 400)


    private val insetPaint     = Paint()
    private val ringPaint      = Paint()
    private val overlayPaint   = Paint()
    private val markerPaint    = Paint()
    private val guidePaint     = Paint()

    private var colorHsv  = FloatArray(3)
    private var targetHsv = FloatArray(3)

    private var showOverlay = true

    /**
     * Drawn over the clipMask rectangle in onDraw under the name clipMaskPaint; DST_OVER places it
     * behind content already drawn, and setSurroundColor replaces its colour.
     */
    private val dimPaint: Paint = Paint().apply {
        style  = Paint.Style.FILL
        color  = Color.parseColor("#4D000000")
        this.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }


    /**
     * Progress in 0..1 sweeps from the previous end to the new one; for example, 0.5 maps to 0.5 *
     * 0.7 + 0.3 = 0.65, so the sweep runs from 0.3 to 0.65.
     */
    fun animateProgress(value: Float, durationMs: Long) {

        // Maps the 0..1 input onto the 0.3..1 range of the sweep
        val finalValue = value * 0.7f + 0.3f

        // Only a mapped end of 1f, a full sweep, gets the listener that clears busy when the
        // animation ends.
        val shouldReset = finalValue == 1f

        val animator = createSweepAnimator(alphaFactor, finalValue, durationMs)

        if (shouldReset) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    busy = false
                }
            })
        }

        // Stored before start, so a call made while this animation still runs starts from the new
        // end, not from the value currently on screen.
        alphaFactor = finalValue
        animator.start()
    }

    /**
     * onFinished becomes the pulse callback, run when the pulse ends, and onEnd runs when the
     * whole sequence ends; the 600 and 400 land in the reserved parameters, while buildSequence
     * uses its own 600 ms and 400 ms.
     */
    fun showWithCallbacks(onFinished: Function0<Unit>, onEnd: Runnable?) {
        if (currentState == null) {
            val state = Config(this)
            currentState = state
            state.startAnimation(onFinished, onEnd, 600, 400)
        }
    }

    /**
     * Does nothing until startAnimation has created a controller; after that, READY starts its
     * fade, and any other result shrinks it back.
     */
    fun notifyListener(value: AnalysisResult) {
        activeShape?.onAnalysisResult(value)
    }

    /**
     * fillPaint strokes the final outline in onDraw, so this retints the visible ring; the Config
     * colour fade and updateState both come through here.
     */
    private  fun setFillColor(newColor: Int) {
        fillPaint.color = newColor
        invalidate()
    }



    private val borderPaint = Paint()
    private val arcPaint = Paint()

    /**
     * Target rectangle for scaleInto, taken from overlayBounds in updateBounds; it stays null
     * until the first size change, and scaleFactorInternal returns 0.9 until then.
     */
    private var clipRect2: Rect? = null

    @ColorInt
    private var transparentColor = 0
    private var glowStartTime = 0L
    private var glowEndTime = 0L
    /**
     * Set false in initConfig; updateBounds pushes the bounds below the app bar only when it is
     * true.
     */
    private var ready = false
    /**
     * Created on first use, which is addView in initLayout; it starts fully transparent.
     */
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

    /**
     * initConfig runs before initView, so strokeColor and accentColor already hold the styled
     * values when the progress and track paints copy them.
     */
    init {
        fun initConfig() {
            ready = false
            val array = context.obtainStyledAttributes(attrs, ResourceIds.styleable.jalleLorProgressView, 0, 0)
            try {
                // The ring_color attribute picks one of three fixed colours; a missing attribute
                // reads as 1, which falls to the else branch.
                strokeColor = when (array.getInt(ResourceIds.styleable.jalleLorProgressView_ring_color, 1)) {
                    0    -> 0xFFE82420.toInt()
                    2    -> 0xFF28F6B8.toInt()
                    else -> 0xFFFFAA3B.toInt()
                }
                errorPinColor = array.getColor(ResourceIds.styleable.jalleLorProgressView_jallelor__ring_error_pin_color, 0xFFE82420.toInt())
                accentColor = array.getColor(ResourceIds.styleable.jalleLorProgressView_jallelor__ring_accent_color, 0xFF8AA82E.toInt())
            } finally {
                // In finally, so the TypedArray is recycled even when reading an attribute throws.
                array.recycle()
            }
        }

        fun initPaints() {
            transparentColor = ContextCompat.getColor(context, android.R.color.transparent)
            errorPaint.style = Paint.Style.FILL
            // Only saturation and value are set here; the hues taken in initView stay, so both
            // colours keep their base hue.
            glowHsv[1] = 0.79f
            glowHsv[2] = 0.99f
            endHsv[1] = 0.94f
            endHsv[2] = 0.99f
            updateHaloPaint()
            // Overrides the STROKE style that initView set, so the offset shapes are drawn filled.
            glowPaint.style = Paint.Style.FILL
            updateGlowPaint()
        }

        fun initLayout() {
            layoutDirection = LayoutDirection.LTR
            foregroundGravity = Gravity.NO_GRAVITY
            // Lets the halo and glow children draw beyond this view's bounds.
            clipChildren = false
            addView(halo)
            addView(glow)
        }

        initConfig()
        initView()
        initPaints()
        initProgressPaint()
        initTrackPaints()
        initLayout()
    }


    /**
     * Alpha is set after the colour because HSVToColor returns an opaque colour and assigning
     * color replaces the paint's alpha.
     */
    private fun updateGlowPaint() {
        glowPaint.color = Color.HSVToColor(glowHsv)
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

    /**
     * Returns 0 when the platform has no status_bar_height dimension.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0)
            resources.getDimensionPixelSize(resourceId)
        else
            0
    }

    /**
     * Sum of the app bar dimension, 6 dp of margin and the status bar; with a 168 px app bar,
     * density 3 and a 72 px status bar, the result is 168 + 18 + 72 = 258 px.
     */
    private fun getAppBarOffset() : Float {
        return resources.getDimensionPixelSize(ResourceIds.dimen.jallelor__app_bar_size) + resources.displayMetrics.density * 6f + getStatusBarHeight()
    }

    /**
     * Rebuilds overlayBounds for the current width and height through createBounds, then derives
     * clipRect2, which onDraw scales into.
     */
    private fun updateBounds() {
        overlayBounds = createBounds(width, height)
        if (ready) {
            // Keep the bounds below the app bar and the status bar
            val appBarOffset = getAppBarOffset()
            // With a top of 100 and an offset of 258, the bounds move down by 158, so the top
            // lands exactly at the offset.
            if (overlayBounds!!.top < appBarOffset)
                overlayBounds = translateVertically(overlayBounds!!, appBarOffset - overlayBounds!!.top)
        }
        overlayBounds!!.apply {
            // toInt truncates each edge toward zero, so the integer rectangle can be up to one
            // pixel smaller than the float bounds.
            clipRect2 = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        }
    }

    /**
     * Only stores the receiver; passing null removes it.
     */
    fun setOnErrorPulseAnimationEndReceiver(endReceiver: ((Boolean) -> Unit)?) {
        animationReceiver = endReceiver
    }

    /**
     * Fades the whole view's alpha from 1 to 0 over the given number of milliseconds.
     */
    private fun createAlphaAnimator(interpolation: Long): ValueAnimator = Animators.createFloatAnimator(1f, 0f, interpolation) { alpha = it }




    /**
     * Full-view rectangle for the dim fill. onLayout creates it once, so later size changes keep
     * the first size.
     */
    private var clipMask: Rect? = null

    private val clipRect: Rect? get() = clipRect2


    /**
     * These getters are second names for fields above; onDraw uses them, so busyPaint is
     * trackPaint and busyPartialPaint is the CLEAR-mode strokePaint.
     */
    private val firstPoint: BlobShape get() = baseShape
    private val leftPoint: BlobShape get() = topShape
    private val rightPoint: BlobShape get() = bottomShape

    private val path: Path get() = outlinePath
    private val partialPath: Path get() = clipPath

    private val clipArea: Rect get() = baseRect

    private var libraryColor = 0
    private val fillPaint2: Paint get() = glowPaint
    private val busyPaint: Paint get() = trackPaint
    private val busyPartialPaint: Paint get() = strokePaint

    private val hue: FloatArray get() = glowHsv
    private val huePartial: FloatArray get() = endHsv

    private val clipMaskPaint: Paint get() = dimPaint

    /**
     * Float % keeps the sign of the dividend, so negative results get 360 added; for example, base
     * hue 240 with adjustment -300 gives -60, then 300.
     */
    fun rotateBy(hueAdjustment: Float) {
        // Wrap each rotated hue back into the 0..360 range
        var rotatedStart = (hueStart + hueAdjustment) % 360f
        if (rotatedStart != 0f && Math.signum(rotatedStart) != Math.signum(360f)) {
            rotatedStart += 360f
        }
        hue[0] = rotatedStart

        var rotatedEnd = (hueEnd + hueAdjustment) % 360f
        if (rotatedEnd != 0f && Math.signum(rotatedEnd) != Math.signum(360f)) {
            rotatedEnd += 360f
        }
        huePartial[0] = rotatedEnd

        updateGlowPaint()
        updateHaloPaint()
        invalidate()
    }

    /**
     * Ratio of the target rectangle to the view along the shorter side; for example, a portrait
     * view 1080 wide with a target 810 wide gives 0.75.
     */
    fun scaleFactorInternal(): Float {
        val clipRect = this.clipRect ?: return 0.9f
        return when {
            width > height -> clipRect.height().toFloat() / height
            else -> clipRect.width().toFloat() / width
        }
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        if (enabled) {
            // The first save and scale serve the busy branch; the non-busy branch restores and
            // saves again so the dim rectangle is drawn in unscaled view pixels.
            c.save()
            scaleInto(c, clipArea, clipRect)
            if (!busy) {
                c.restore()
                c.save()
                // clipMask comes from onLayout, which the framework runs before the first draw.
                c.drawRect(clipMask!!, clipMaskPaint)
                // Reapplies the 300 x 400 to target mapping for every path drawn after the dim
                // rectangle.
                scaleInto(c, clipArea, clipRect)
                if (animating) {
                    c.drawPath(leftPoint.buildPath(), fillPaint2)
                    c.drawPath(rightPoint.buildPath(), errorPaint)
                }
                // Order matters with the CLEAR paint: the sweep drawn before the shape loses the
                // part of its stroke inside the shape, while the sweep drawn after it stays whole.
                if (!drawingEnabled) {
                    c.drawPath(partialPath, busyPaint)
                    c.drawPath(firstPoint.buildPath(), busyPartialPaint)
                } else {
                    c.drawPath(firstPoint.buildPath(), busyPartialPaint)
                    c.drawPath(partialPath, busyPaint)
                }
            } else {
                c.drawPath(partialPath, busyPaint)
                c.drawPath(firstPoint.buildPath(), busyPartialPaint)
            }
            // Rebuilt on every frame so the final outline follows the point and scale that the
            // pulse sets on the base shape.
            outlinePath = firstPoint.buildPath()
            c.drawPath(path, fillPaint)
            c.restore()
        }
    }

    /**
     * Every child gets the full view area; the layout arguments are ignored in favour of width and
     * height.
     */
    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        for (i in 0 until childCount) {
            getChildAt(i).layout(0, 0, width, height)
        }
        // Created only once, on the first layout pass.
        if (clipMask == null) {
            clipMask = Rect(0, 0, width, height)
        }
    }


    private var screenRect: Rect? = null
    private var hardReset = false
    private var portraitMode = false

    private var progressArcColor: Int = 0

    private val innerFillPaint = Paint()
    private val progressPaint = Paint()

    private var transitionProgress = 0f

    private var currentAnimation: AnimationController? = null

    /**
     * updateBounds reads the view's width and height, which already hold the new size when this is
     * called.
     */
    public override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        updateBounds()
    }

    fun setScreenRect(rect: Rect?) {
        screenRect = rect
    }

    /**
     * Changing strokeColor also changes pivotColor, so the next Config colour fade starts from
     * this tint; the outline's fillPaint keeps its colour until the next setFillColor.
     */
    fun setForegroundGColor(tint: Int) {
        strokeColor = tint
        innerFillPaint.color = tint
        innerFillPaint.alpha = 255
        invalidate()
    }

    /**
     * Sets the outline paint to white through setFillColor, which also redraws.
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

    /**
     * Constructing the controller builds its animator set, which already calls setAnimating(true),
     * so the offset shapes appear at once; any previous controller is simply replaced.
     */
    fun startAnimation() {
        currentAnimation = AnimationController()
        currentAnimation!!.start()
    }

    fun stopAnimation() {
        currentAnimation?.apply {
            stop()
        }
    }

    /**
     * Cancels the Config sequence; an Android AnimatorSet reports an end after a cancel, so an
     * attached end listener clears currentAnimator and runs its callback.
     */
    fun notifyOverlay() {
        currentState?.cancelAnimation()
    }


    /**
     * Property initialisers run in declaration order, so the transition set is built before
     * endAnimation exists; buildAnimatorSet reads fadeAnimator only later, inside its end
     * listener.
     */
    inner class AnimationController {

        private var shrinkAnimator: ValueAnimator? = null
        private lateinit var transitionAnimator: ValueAnimator
        private var running = false
        private val transitionAnimation: AnimatorSet = buildAnimatorSet()
        private val endAnimation: Animator = createListenerAnimator()

        fun onAnalysisResult(result: AnalysisResult) {
            // One result gets its own animation, every other one the default.
            when (result) {
                AnalysisResult.READY -> startAnimations()
                else -> finishAnimation()
            }
        }

        private var done: Boolean = false
        private var animator: ValueAnimator? = null
        private var cancelled: Boolean = false
        private lateinit var mainAnimator: ValueAnimator
        private var ended: Boolean = false
        private val owner: RingProgressView? get() = this@RingProgressView

        /**
         * Until the transition set has ended and markDone has run, the end animation plays
         * together with the fade; after that, only the fade plays, and cancelled marks a run that
         * finishAnimation may undo.
         */
        private fun startAnimations() {
            mainAnimator = createFadeAnimator()
            val until = AnimatorSet()
            if (this.done) {
                until.play(mainAnimator)
            } else {
                until.play(this.fadeAnimator)
                    .with(mainAnimator)
            }
            until.start()
            this.cancelled = true
        }

        /**
         * Acts only after startAnimations. A fade still running is cancelled, and its cancel
         * listener shrinks from the last value; a finished fade shrinks from 0.3, its end value.
         */
        private fun finishAnimation() {
            if (this.cancelled) {
                this.cancelled = false
                if (mainAnimator.isRunning) {
                    mainAnimator.cancel()
                } else {
                    animator = createShrinkAnimator(0.3f)
                    animator?.start()
                }
            }
        }

        /**
         * Called from the repeating animator's callback, and each call creates and starts a new
         * alpha animator with the end listener.
         */
        private fun beginExit() {
            createListenerAnimator().start()
            this.ended = true
        }

        /**
         * Plays the repeating and colour animators together; when the set ends, the end animation
         * is started at most once, guarded by isDone and markDone.
         */
        private fun buildAnimatorSet(): android.animation.AnimatorSet {
            val animator = createRepeatingAnimator()
            val animator2 = createColorAnimator()
            val set = android.animation.AnimatorSet()
            set.play(animator).with(animator2)
            val controller = this
            set.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    if (!controller.isDone) {
                        controller.fadeAnimator.start()
                        controller.markDone()
                    }
                }
            })
            owner!!.setAnimating(true)
            return set
        }


        private val animatorSet: AnimatorSet get() = transitionAnimation

        fun start() {
            animatorSet.start()
        }

        /**
         * If both offset shapes sit at the zero point, only the fill colour animates to
         * accentColor and the set keeps running; otherwise end() jumps the set to its end and
         * fires its end listener.
         */
        fun stop() {
            if (getStartPath().isPointZero() && getBottomPoint().isPointZero()) {
                val fromColor = getFillPaint().color
                createRangeAnimator(fromColor, accentColor).start()
                return
            }
            animatorSet.end()
        }

        /**
         * Goes from 0 to 0.3 over 2000 ms at a linear rate, and the value reaches the view through
         * FloatStateLambda.
         */
        private fun createFadeAnimator(): ValueAnimator {
            // Holds the last progress value so a cancelled run can shrink back from it
            val lastProgress = Ref.FloatRef()
            val animator = AnimatorUtils.buildFloatAnimator(0f, 0.3f, 2000L, FloatStateLambda(this@RingProgressView, lastProgress))
            animator.interpolator = LinearInterpolator()
            animator.addListener(object : AnimatorListenerAdapter() {
                // Stops any shrink still in progress so the two animators do not drive the value
                // at the same time.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    getShortAnimator()?.cancel()
                }

                // A cancel at 0.12 starts a 200 ms shrink from 0.12 to 0, so the value does not
                // jump back.
                override fun onAnimationCancel(animation: Animator) {
                    setAnimator(createShrinkAnimator(lastProgress.element))
                    val shortAnimator = getShortAnimator()
                    if (shortAnimator != null) {
                        shortAnimator.start()
                    }
                }
            })
            return animator
        }

        private fun createRangeAnimator(fromColor: Int, toColor: Int): ValueAnimator {
            val animator = AnimatorUtils.buildRangeAnimator(fromColor, toColor, IntSettingLambda(this@RingProgressView))
            return animator
        }

        private fun createListenerAnimator(): Animator {
            val animator = AnimatorUtils.buildAlphaAnimator(AlphaSetterLambda(this@RingProgressView))
            animator.addListener(AnimationEndListener(this@RingProgressView))
            return animator
        }

        private fun createColorAnimator(): ValueAnimator {
            // Runs from 0 to 255 over 2000 ms, and FloatForwardLambda hands each value to the
            // view.
            val animator = AnimatorUtils.buildTimedAnimator(0f, 255f, 2000L, 2, 2, FloatForwardLambda(this@RingProgressView))
            return animator
        }

        /**
         * Always ends at 0 after 200 ms, starting from the given value.
         */
        private fun createShrinkAnimator(fromValue: Float): ValueAnimator {
            val animator = AnimatorUtils.buildFloatAnimator(fromValue, 0f, 200L, FloatScaleLambda(this@RingProgressView))
            return animator
        }

        private fun createRepeatingAnimator(): ValueAnimator {
            val animator = AnimatorUtils.buildRepeating(PointFlipLambda(this@RingProgressView)) {
                beginExit()
            }
            return animator
        }

        /** The fade played with (or after) the progress: the end animation. */
        private val fadeAnimator: Animator get() = endAnimation

        /** The shrink animator the fade cancels and restarts. */
        private fun getShortAnimator(): ValueAnimator? = animator

        private fun setAnimator(value: ValueAnimator?) {
            animator = value
        }

        val isDone: Boolean get() = done

        fun markDone() {
            done = true
        }
    }

    /**
     * Strokes one circle centred in the view, with a radius of half the shorter side minus the
     * stroke width.
     */
    private class OuterRingView(context: Context?) : View(context) {
        private val debugMode = false
        private var drawStrokeWidth: Float = 0f
        private val paint = Paint(1)
        private var shapeColor: Int = 0
        private var shapeRadius: Float = 0f

        init {
            this.paint.style = Style.STROKE
            val outValue = TypedValue()
            // The stroke colour is the data of the theme attribute with this id, resolved once at
            // construction.
            this.context.theme.resolveAttribute(16842801, outValue, true)
            shapeColor = outValue.data
            paint.color = shapeColor
        }

        fun setStrokeWidth(n: Float) {
            this.drawStrokeWidth = n
            this.paint.strokeWidth = n
        }

        protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // A 400 x 300 spec gives a = 300, a 300 x 300 measured size and a radius of 150 minus
            // the stroke width.
            val a = kotlin.math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            ).toFloat()
            val n = a / 2f
            this.shapeRadius = n - this.drawStrokeWidth
            val x = kotlin.math.round(a).toInt()
            this.setMeasuredDimension(x, x)
        }

        protected override fun onSizeChanged(n: Int, n2: Int, n3: Int, n4: Int) {
            super.onSizeChanged(n, n2, n3, n4)
            val min = kotlin.math.min(n, n2)
            val n5 = min / 2f
            this.shapeRadius = n5 - this.drawStrokeWidth
            // Shadow blur and both offsets are a quarter of the stroke width; call setStrokeWidth
            // before the size is set, or the shadow keeps the old width.
            this.paint.setShadowLayer(
                this.drawStrokeWidth / 4f,
                this.drawStrokeWidth / 4f,
                this.drawStrokeWidth / 4f,
                this.shapeColor or -1 and 553648127
            )
        }

        protected override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // debugMode is a constant false, so the fill never runs.
            if (this.debugMode) {
                canvas.drawColor(-1)
            }
            canvas.drawCircle(
                (this.width / 2).toFloat(),
                (this.height / 2).toFloat(),
                this.shapeRadius,
                this.paint
            )
        }

        companion object {
            private var scratchA: Int = 0
            private var scratchB: Int = 0
        }
    }


// This file shows part of the class RingProgressView, the last section of its
// animation code. It covers the pulse and colour animators, the animation
// sequence that chains them with the progress animator, and the listeners that
// apply their values to the view.
// Members used here but declared in the other parts:
//   val basePoint: BlobShape
//   val pivotColor: Int
//   val accentColor: Int
//   fun updateState(color: Int)
//   fun buildAnimator(duration: Long): ValueAnimator

    class Config(private val view: RingProgressView) {
        /**
         * Non-null while a sequence runs; only the end listener attached when onFinished is given
         * resets it, so without onFinished later starts return early.
         */
        private var currentAnimator: AnimatorSet? = null

        // Runs the colour, pulse and progress sequence once; a running sequence is left alone.
        fun startAnimation(onPulse: () -> Unit, onFinished: Runnable?, firstReserved: Int, secondReserved: Int) {
            if (currentAnimator != null) {
                return
            }
            // Fixed at 600 ms and 400 ms; firstReserved and secondReserved are not read.
            val set = buildSequence(onPulse, 600L, 400L)
            currentAnimator = set
            if (onFinished != null) {
                set.addListener(object : OverlayState() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        currentAnimator = null
                        onFinished.run()
                    }
                })
            }
            currentAnimator?.start()
        }

        fun cancelAnimation() {
            currentAnimator?.cancel()
        }

        // The colour fade plays first, then the pulse together with the progress animator.
        private fun buildSequence(onPulse: () -> Unit, duration: Long, startDelay: Long): AnimatorSet {
            val colorAnimator = createColorAnimator()
            val pulseAnimator = createPulseAnimator(onPulse, duration)
            // The sweep runs from the view's last progress to full; alphaFactor itself is not
            // written here.
            val progressAnimator = view.createSweepAnimator(view.alphaFactor, 1f, duration)
            val set = AnimatorSet()
            set.startDelay = startDelay
            set.play(colorAnimator).before(pulseAnimator)
            set.play(pulseAnimator).with(progressAnimator)
            return set
        }

        private fun createPulseAnimator(onPulse: () -> Unit, duration: Long): ValueAnimator {
            // Scale goes from 1 to 2, speeding up toward the end, and onPulse runs once the pulse
            // ends.
            val animator = ValueAnimator.ofFloat(1.0f, 2.0f).setDuration(duration)
            animator.interpolator = AccelerateInterpolator()
            animator.addListener(object : OverlayState() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onPulse()
                }
            })
            animator.addUpdateListener(RingUpdateListener(view, 0))
            return animator
        }

        private fun createColorAnimator(): ValueAnimator {
            // Fades from the current stroke colour to accentColor over 200 ms; ArgbEvaluator
            // blends each channel, alpha included.
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), view.pivotColor, view.accentColor)
                .setDuration(200L)!!
            animator.addUpdateListener(RingUpdateListener(view, 1))
            return animator
        }

        companion object {
            // The two update listeners (RingUpdateListener kinds 0 and 1)
            @JvmStatic
            fun onProgressUpdate(view: RingProgressView, animation: ValueAnimator) {
                // The safe cast skips frames whose value is not a Float.
                val progress = animation.animatedValue as? Float
                if (progress != null) {
                    // Keeps the scaled 300 x 400 shape centred.
                    val x = (300.0f - progress * 300.0f) / 2.0f
                    val y = (400.0f - progress * 400.0f) / 2.0f
                    // For progress 1.5, x = (300 - 450) / 2 = -75 and y = (400 - 600) / 2 = -100,
                    // which centres the 450 x 600 shape on the 300 x 400 box.
                    view.basePoint.setPoint(x, y)
                    view.basePoint.setScale(progress)
                    view.invalidate()
                }
            }

            @JvmStatic
            fun onColorUpdate(view: RingProgressView, animation: ValueAnimator) {
                // Frames whose value is not an Int are ignored.
                val color = animation.animatedValue as? Int
                if (color != null) {
                    view.setFillColor(color)
                }
            }
        }
    }

    /** The outline the pulse scales and the sweep clips. */
    private val basePoint: BlobShape get() = baseShape

    /** The colour the end fade starts from. */
    private val pivotColor: Int get() = strokeColor

    /**
     * Public access to the upward-offset shape, which stop() checks for the zero point.
     */
    fun getStartPath(): BlobShape = topShape

    fun getBottomPoint(): BlobShape = bottomShape

    fun getFillPaint(): Paint = fillPaint

    /**
     * Redraws at once so the offset shapes appear or vanish on the next frame.
     */
    fun setAnimating(value: Boolean) {
        animating = value
        invalidate()
    }

    /**
     * Puts the sweep after the cleared shape in onDraw, so the sweep stroke is drawn whole.
     */
    fun enableDrawing() {
        drawingEnabled = true
        invalidate()
    }

    companion object {
        // Centres source inside target and scales it uniformly by the width ratio
        private fun scaleInto(canvas: Canvas, source: Rect?, target: Rect?) {
            // Both axes use scaleX, so the shape keeps its 3:4 proportions whatever the target's
            // height.
            val scaleX = target!!.width().toFloat() / source!!.width()
            val scaleY = target.height().toFloat() / source.height()
            val sourceHalfWidth  = source.width() / 2
            val sourceHalfHeight = source.height() / 2
            val targetHalfWidth  = target.width() / 2
            val targetHalfHeight = target.height() / 2
            // Source 300 x 400 into a target of 600 x 900 at (0, 100) gives scale 2 and a
            // translation of (300 - 300 + 0, 450 - 400 + 100) = (0, 150), so the scaled height of
            // 800 sits centred in 900.
            canvas.translate(
                targetHalfWidth - sourceHalfWidth * scaleX + target.left,
                targetHalfHeight - sourceHalfHeight * scaleX + target.top
            )
            canvas.scale(scaleX, scaleX)
        }
        private var scratchA: Int = 0
        private var scratchB: Int = 0

        // Accessors the animator lambdas (abstract_) call on a view
        @JvmStatic
        fun getBasePoint(view: RingProgressView): BlobShape = view.baseShape

        @JvmStatic
        fun getStartPath(view: RingProgressView): BlobShape = view.topShape

        @JvmStatic
        fun getBottomPoint(view: RingProgressView): BlobShape = view.bottomShape

        /**
         * Replaces the sweep path that onDraw strokes; no redraw is requested here.
         */
        @JvmStatic
        fun setClipPath(view: RingProgressView, path: Path) {
            view.clipPath = path
        }

        @JvmStatic
        fun getHighlightPaint(view: RingProgressView): Paint = view.glowPaint

        @JvmStatic
        fun getErrorPaint(view: RingProgressView): Paint = view.errorPaint

        /**
         * Goes through setFillColor, so the outline colour changes and the view redraws.
         */
        @JvmStatic
        fun updateState(view: RingProgressView, color: Int) {
            view.setFillColor(color)
        }
    }

}
