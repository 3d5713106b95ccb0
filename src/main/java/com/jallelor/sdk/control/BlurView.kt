package com.jallelor.sdk.control

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat

/**
 * The capture screen's renderer view (jallelor__rendererView). The GL surface that draws the camera
 * frames through the shaders is a plain stand-in here: the view keeps the inner blur progress and
 * draws it as a veil; it asks its [PermissionRequester] for the camera when it resumes without it,
 * and holds the texture the camera's preview goes to.
 */
class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Asked to obtain the camera permission when the view resumes without it. */
    fun interface PermissionRequester {
        fun askForPermissions()
    }

    var permissionRequester: PermissionRequester? = null

    /** 0 = sharp, 1 = fully blurred. */
    var innerBlurProgress = 0f
        private set

    var isRunning = false
        private set

    /** The texture the camera draws its preview into (the GL renderer's external texture; here a plain one). */
    val previewTexture: SurfaceTexture by lazy { SurfaceTexture(0) }

    fun setInnerBlurProgress(progress: Float) {
        innerBlurProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    /** The part of the camera frame the renderer shows, and the frame's size. */
    var cropRect: Rect? = null
        private set
    var frameSize: Size? = null
        private set

    private var hiddenUntil = 0L

    fun update(rect: Rect, size: Size) {
        cropRect = rect
        frameSize = size
        invalidate()
    }

    /** Draws no blur for [durationMillis] (a flash page is shown meanwhile), then the blur again. */
    fun hide(durationMillis: Long) {
        hiddenUntil = SystemClock.uptimeMillis() + durationMillis
        invalidate()
        postDelayed({ invalidate() }, durationMillis)
    }

    fun onResume() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionRequester?.askForPermissions()
            return
        }
        isRunning = true
    }

    fun onPause() {
        isRunning = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (SystemClock.uptimeMillis() < hiddenUntil) return
        canvas.drawColor(Color.argb((innerBlurProgress * 255).toInt(), 255, 255, 255))
    }
}
