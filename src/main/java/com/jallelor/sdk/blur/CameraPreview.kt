/*
 * Maps each Renderer call onto a fixed set of component objects: most setters hand their argument
 * to one field, and drawFrame pushes the layout size to nearly all of them at once. Around every
 * call the two companion counters are advanced with modular arithmetic, and the parity of the
 * result decides whether an exception follows the forwarded work. The counters live in the
 * companion, so every CameraPreview instance shares and advances them. drawFrame must run before
 * setStrokeCap, because drawFrame is what assigns frameSession.
 */
package com.jallelor.sdk.blur

import android.graphics.Rect
import android.util.Size

import androidx.lifecycle.Z_2

import com.jallelor.sdk.capture.CaptureConfig.BlurMode

import com.jallelor.sdk.geometry.CropRect

class CameraPreview : Renderer {

    /**
     * Shared across all instances, so calls on one preview shift the values seen by every other
     * preview.
     */
    companion object {
        // Counters advanced on every call; their parity selects the throwing branches below.
        private var primaryCounter = 1
        private var secondaryCounter = 0
    }

    /**
     * Reassigned on every drawFrame; reading it through setStrokeCap before the first drawFrame
     * raises UninitializedPropertyAccessException.
     */
    private lateinit var frameSession: ResolutionUniform
    private var entryRouter:    BlurKernel    = BlurKernel()
    private var cameraManager:       ScaleOffsetUniforms         = ScaleOffsetUniforms()
    private var volumeController:       RingGeometry        = RingGeometry()
    /**
     * A separate long-lived ResolutionUniform, distinct from frameSession; setFlags uploads
     * through it and drawFrame resizes it.
     */
    private var timerController:    ResolutionUniform     = ResolutionUniform()
    private var displayController:    HovalAnimator  = HovalAnimator()
    private val bufferController:  ArcColorRenderer = ArcColorRenderer()
    private val bufferAdapter:      AlphaRenderer     = AlphaRenderer()
    private val frameRouter:     ThresholdPanel    = ThresholdPanel()
    private val scaleController:  CornerDragHandler    = CornerDragHandler()
    private val renderer:     MaskOverlay    = MaskOverlay()

    override fun setFlags(paddingTop: Int) {
        // Worked example: with the initial primaryCounter of 1, next is 116, which is even, so the
        // else branch runs and secondaryCounter becomes 116.
        val next = primaryCounter + 115
        secondaryCounter = next % 128
        if (next % 2 != 0) {
            timerController.uploadResolution(paddingTop)
            throw ArithmeticException("/ by zero")
        } else {
            timerController.uploadResolution(paddingTop)
        }
    }

    override fun setBrightness(brightness: Int) {
        val next = secondaryCounter + 89
        primaryCounter = next % 128
        if (next % 2 == 0) {
            displayController.updateFrame()
            displayController.applyAttributes(brightness)
            throw NullPointerException()
        }
        displayController.updateFrame()
        displayController.applyAttributes(brightness)
        val counter = primaryCounter
        val mixed = counter xor 0x55
        // Since 2·(a or b) − (a xor b) equals a + b, and (a and m) or (a xor m) is a or m, this
        // sets secondaryCounter to (primaryCounter + 85) % 128.
        secondaryCounter = ((((counter and 0x55) or mixed) shl 1) - mixed) % 128
    }

    override fun setPaddingTop(value: Int) {
        val seed = secondaryCounter
        // x.inv() is −x − 1, so −2 − x.inv() is x − 1; the inner sum is seed + 46, giving seed +
        // 45.
        primaryCounter = (-2 - ((seed xor 0x2e) + ((seed and 0x2e) shl 1)).inv()) % 128
        // The padding value reaches the animator only while it reports animating; otherwise the
        // value is dropped.
        if (displayController.isAnimating()) {
            primaryCounter = (secondaryCounter + 33) % 128
            displayController.updateFrame()
            displayController.applyAttributes(value)
            primaryCounter = (secondaryCounter + 95) % 128
        }
        val current = secondaryCounter
        val mixed = current xor 0x67
        val carry = (current and 0x67) shl 1
        // mixed + carry equals current + 0x67, so primaryCounter ends as (secondaryCounter + 103)
        // % 128.
        primaryCounter = (((mixed or carry) shl 1) - (carry xor mixed)) % 128
    }

    override fun drawFrame(
        layoutWidth: Int,
        layoutHeight: Int,
        rect: CropRect,
        manualMode: Boolean,
    ) {
        // A fresh uniform per draw means setStrokeCap always uploads the most recent layout size,
        // not the size from the first frame.
        val u = ResolutionUniform()
        u.setSize(layoutWidth, layoutHeight)
        frameSession = u
        frameRouter.setPoints(layoutWidth, layoutHeight)
        // manualMode adds only the scale-offset update from layout height and crop height; all
        // later component updates run in both modes.
        if (manualMode) {
            val seed = secondaryCounter
            val low = seed and 0x45
            val high = (seed or 0x45) and low.inv()
            val doubled = -(-(low shl 1))
            // high is seed xor 0x45 and doubled is twice the shared bits, so the sum is seed + 69,
            // reduced modulo 128.
            primaryCounter = (((high or doubled) shl 1) - (high xor doubled)) % 128
            cameraManager.setViewSize(layoutHeight, rect.height)
            val counter = primaryCounter
            // (a and m) + (a or m) equals a + m, giving primaryCounter + 55.
            secondaryCounter = ((counter and 0x37) + (counter or 0x37)) % 128
        }
        timerController.setSize(layoutWidth, layoutHeight)
        volumeController.computeRadii(layoutWidth, layoutHeight)
        displayController.setViewSize(layoutWidth, layoutHeight)
        entryRouter.setFrameSize(layoutWidth, layoutHeight)
        // The mask overlay is the only component given both the layout size and the crop
        // rectangle's size.
        renderer.setViewSizes(layoutWidth, layoutHeight, rect.width, rect.height)
        primaryCounter = (secondaryCounter + 49) % 128
    }

    override fun setStrokeCap(program: Int) {
        val next = (secondaryCounter + 61) % 128
        primaryCounter = next
        secondaryCounter = Z_2.z(next xor 0x33, ((next and 0x33) shl 1).inv(), 1, 128)
        frameSession.uploadResolution(program)
        val after = secondaryCounter + 119
        primaryCounter = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun setBlendMode(program: Int) {
        val counter = primaryCounter
        val low = counter and 0x4f
        secondaryCounter = Z_2.z((counter or 0x4f) and low.inv(), (low shl 1).inv(), 1, 128)
        volumeController.writeRadii(program)
        // By the same −2 − x.inv() = x − 1 rule, next is primaryCounter + 87.
        val next = -2 - (primaryCounter + 88).inv()
        secondaryCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun setLayer(index: Int) {
        // Equals primaryCounter + 75; an odd value takes the branch that renders and then throws.
        val next = -2 - (primaryCounter + 76).inv()
        secondaryCounter = next % 128
        if (next % 2 != 0) {
            bufferController.render(index)
            throw NullPointerException()
        }
        bufferController.render(index)
        val seed = secondaryCounter
        val low = seed and 0xb
        // high works out to seed or 0xb, so low + high equals seed + 11.
        val high = -(-((seed xor 0xb) or low))
        primaryCounter = (((low or high) shl 1) - (high xor low)) % 128
    }

    override fun setFilter(filter: Int) {
        val counter = primaryCounter
        // 2·(a or m) − (a xor m) is a + m, so this is primaryCounter + 43.
        secondaryCounter = (((counter or 0x2b) shl 1) - (counter xor 0x2b)) % 128
        cameraManager.uploadScaleOffset(filter)
        val next = primaryCounter + 23
        secondaryCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun setScaleX(scaleX: Float) {
        val shifted = secondaryCounter + 14
        // s.inv() + 2s equals s − 1, so next is secondaryCounter + 13; the same form appears in
        // setLineWidth, flushFrame and setEnabled.
        val next = shifted.inv() + (shifted shl 1)
        primaryCounter = next % 128
        val parity = next % 2
        displayController.setScale(scaleX)
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun setLineWidth(lineWidth: Int) {
        val shifted = primaryCounter + 38
        secondaryCounter = (shifted.inv() + (shifted shl 1)) % 128
        scaleController.restorePoints(lineWidth)
        val seed = secondaryCounter
        // XOR plus doubled AND is ordinary addition: seed + 47.
        primaryCounter = ((seed xor 0x2f) + ((seed and 0x2f) shl 1)) % 128
    }

    override fun clearCanvas() {
        val counter = primaryCounter
        val low = counter and 0x29
        val high = (counter xor 0x29) or low
        // low + high with high = counter or 0x29 gives primaryCounter + 41.
        val next = (low xor high) + ((high and low) shl 1)
        secondaryCounter = next % 128
        val parity = next % 2
        scaleController.endDrag()
        if (parity != 0) {
            throw NullPointerException()
        }
    }

    override fun setRotation(rotation: Float) {
        val seed = secondaryCounter
        val low = seed and 0x6d
        val high = seed or 0x6d
        primaryCounter = ((low xor high) + ((high and low) shl 1)) % 128
        bufferAdapter.setBlendAlpha(rotation)
        val counter = primaryCounter
        // (counter + 90) − 1, so secondaryCounter becomes primaryCounter + 89.
        secondaryCounter = (-2 - ((counter xor 0x5a) + ((counter and 0x5a) shl 1)).inv()) % 128
    }

    override fun setMatrixValues(padTop: FloatArray, padBottom: FloatArray) {
        val seed = secondaryCounter
        // Equals seed + 51; an even result throws after the colours have already been set.
        val next = (seed xor 0x33) + ((seed and 0x33) shl 1)
        primaryCounter = next % 128
        val parity = next % 2
        bufferController.setColors(padTop, padBottom)
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun applyConfig(blurMode: BlurMode) {
        val seed = secondaryCounter
        // Equals seed + 109; the mode is forwarded before the parity check, so it is applied even
        // when the call then throws.
        val next = (seed xor 0x6d) + ((seed and 0x6d) shl 1)
        primaryCounter = next % 128
        val parity = next % 2
        entryRouter.setMode(blurMode)
        if (parity == 0) {
            throw NullPointerException()
        }
    }

    override fun setScaleY(scaleY: Float) {
        val seed = secondaryCounter
        val mixed = seed xor 0x37
        primaryCounter = ((((seed and 0x37) or mixed) shl 1) - mixed) % 128
        entryRouter.setInnerBlurFactor(scaleY)
        val current = secondaryCounter
        // Overwrites the value from the earlier step with secondaryCounter + 123.
        primaryCounter = ((current and 0x7b) + (current or 0x7b)) % 128
    }

    override fun setTimestamp(timestamp: Long) {
        val next = secondaryCounter + 43
        primaryCounter = next % 128
        if (next % 2 == 0) {
            scaleController.setDuration(timestamp)
            throw NullPointerException()
        }
        scaleController.setDuration(timestamp)
        val seed = secondaryCounter
        val low = seed and 0x2d
        primaryCounter = Z_2.z((seed or 0x2d) and low.inv(), (-(-(low shl 1))).inv(), 1, 128)
    }

    override fun setColorIndex(colorId: Int) {
        val seed = secondaryCounter
        primaryCounter = ((seed and 0x7b) + (seed or 0x7b)) % 128
        // The colour id reaches the blur kernel only when it reports blur mode; in either case
        // primaryCounter ends as secondaryCounter + 113.
        if (entryRouter.isBlurMode) {
            primaryCounter = (secondaryCounter + 75) % 128
            entryRouter.applyBlurFactor(colorId)
            val current = secondaryCounter
            val shifted = ((current or 0x40) shl 1) - (current xor 0x40)
            // current + 64 minus 1, i.e. secondaryCounter + 63.
            primaryCounter = (shifted.inv() + (shifted shl 1)) % 128
        }
        val last = secondaryCounter
        primaryCounter = ((last xor 0x71) + ((last and 0x71) shl 1)) % 128
    }

    override fun setPaddingLeft(paddingStart: Int) {
        val counter = primaryCounter
        // Equals primaryCounter + 95; two parity checks follow, one on this sum and one on
        // secondaryCounter + 93.
        val next = (counter xor 0x5f) + ((counter and 0x5f) shl 1)
        secondaryCounter = next % 128
        val parity = next % 2
        entryRouter.applyParams(paddingStart)
        if (parity != 0) {
            throw ArithmeticException("/ by zero")
        }
        val after = secondaryCounter + 93
        primaryCounter = after % 128
        if (after % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun setTranslation(translateX: Float, translateY: Float) {
        val seed = secondaryCounter
        val next = (seed xor 0x5b) + ((seed and 0x5b) shl 1)
        primaryCounter = next % 128
        val parity = next % 2
        scaleController.setOffset(translateX, translateY)
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun flushFrame() {
        val shifted = secondaryCounter + 94
        // secondaryCounter + 94 − 1, i.e. + 93.
        primaryCounter = (shifted.inv() + (shifted shl 1)) % 128
        scaleController.beginDrag()
        val counter = primaryCounter
        val low = counter and 0x77
        val high = (counter or 0x77) and low.inv()
        val doubled = -(-(low shl 1))
        // high + doubled equals counter + 0x77, so secondaryCounter becomes primaryCounter + 119.
        val next = (high and doubled) + (high or doubled)
        secondaryCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun setMode(mode: Int) {
        val counter = primaryCounter
        val low = counter and 0x67
        val high = (counter or 0x67) and low.inv()
        val doubled = low shl 1
        // high xor doubled plus their carried AND adds counter and 0x67: primaryCounter + 103.
        val next = (high xor doubled) + ((high and doubled) shl 1)
        secondaryCounter = next % 128
        val parity = next % 2
        bufferAdapter.render(mode)
        if (parity != 0) {
            throw NullPointerException()
        }
    }

    override fun setGravity(gravity: Int) {
        val seed = secondaryCounter
        val low = seed and 0x71
        primaryCounter = (low + ((seed xor 0x71) or low)) % 128
        // Copies the scale-offset component's current scale X and offset Y into the mask overlay
        // before it saves with the gravity value.
        renderer.applyTranslation(cameraManager.getScaleX(), cameraManager.getOffsetY())
        renderer.saveToBundle(gravity)
        val current = secondaryCounter
        // (a and m) + (a or m) − 1 is current + 71; an even result throws after the save.
        val next = (current and 0x48) + (current or 0x48) - 1
        primaryCounter = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun onSizeChanged(newViewport: Rect, aspectRatio: Size) {
        val counter = primaryCounter
        secondaryCounter = ((counter xor 0x25) + ((counter and 0x25) shl 1)) % 128
        cameraManager.setViewport(newViewport, aspectRatio)
        // Runs on every size change, after the new viewport and aspect ratio are stored.
        renderer.playIntroAnimation()
        secondaryCounter = (primaryCounter + 47) % 128
    }

    override fun setEnabled(isRunning: Boolean) {
        val shifted = secondaryCounter + 82
        // secondaryCounter + 82 − 1, i.e. + 81.
        val next = shifted.inv() + (shifted shl 1)
        primaryCounter = next % 128
        val parity = next % 2
        displayController.setRunning(isRunning)
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun setDepth(color: Int) {
        val counter = primaryCounter
        val low = counter and 0x73
        // low + (counter or 0x73) equals primaryCounter + 115.
        val next = low + ((counter xor 0x73) or low)
        secondaryCounter = next % 128
        val parity = next % 2
        renderer.setMaskColor(color)
        if (parity != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun setAlpha(alpha: Int) {
        val seed = secondaryCounter
        val mixed = seed xor 0x33
        // Equals seed + 51; the threshold is applied on both branches.
        val next = (((seed and 0x33) or mixed) shl 1) - mixed
        primaryCounter = next % 128
        if (next % 2 == 0) {
            frameRouter.applyThreshold(alpha)
            throw NullPointerException()
        }
        frameRouter.applyThreshold(alpha)
        val counter = primaryCounter
        val low = counter and 3
        val high = (counter xor 3) or low
        // low + high with high = counter or 3 gives primaryCounter + 3.
        secondaryCounter = (((low or high) shl 1) - (high xor low)) % 128
    }
}
