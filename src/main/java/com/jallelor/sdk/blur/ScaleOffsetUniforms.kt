/*
 * Keeps a PreviewZoomState and exposes its scale and offset. It feeds that state the view aspect
 * ratio and a viewport rectangle and size, then uploads scaleX, scaleY, offsetX and offsetY as
 * float uniforms of a program. uploadScaleOffset reads the state at upload time, so it reflects
 * whatever setViewSize and setViewport passed before it. Each method also steps this class's own
 * importState and staticState by a fixed amount modulo 128 and checks the parity of the result, so
 * the path taken depends on the order of earlier calls.
 */
package com.jallelor.sdk.blur

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.graphics.PreviewZoomState

class ScaleOffsetUniforms : GlUniforms() {
    private val state = PreviewZoomState()

    fun setViewSize(
        width: Int,
        height: Int
    ) {
        val shifted = ((importState xor 43) or (importState and 43)) shl 1
        val negated = -((importState.inv() and 43) or (importState and 43.inv()))
        // shifted + negated reduces to importState + 43; with the initial importState 1 this is
        // 44, even, so no exception follows setAspectRatio.
        staticState = ((shifted and negated) + (negated or shifted)) % 128
        state.setAspectRatio(width, height)
        if (staticState % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun getScaleX(): Float {
        val low = staticState and 117
        val high = staticState or 117
        // low xor high plus the doubled high-and-low term is staticState + 117; after the 44 above
        // this is 161 % 128 = 33, odd, so the division is skipped.
        importState = ((low xor high) + ((high and low) shl 1)) % 128
        val result = state.getScaleX()
        if (importState % 2 == 0) {
            val trap = 95 / 0
        }
        val lowBits = importState and 23
        val mixed = (importState xor 23) or lowBits
        // importState + 23 mod 128; continuing, 33 + 23 = 56, even, so the scale is returned.
        staticState = ((lowBits xor mixed) + ((mixed and lowBits) shl 1)) % 128
        if (staticState % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    fun getOffsetY(): Float {
        // importState + 73 mod 128; with importState 33 left by getScaleX this is 106, even.
        staticState = (((importState or 73) shl 1) - (importState xor 73)) % 128
        val result = state.getOffsetY()
        if (staticState % 2 != 0) {
            val trap = 3 / 0
        }
        return result
    }

    fun setViewport(
        rect: Rect,
        size: android.util.Size
    ) {
        val low = staticState and 69
        // (staticState and 69) + (staticState or 69) = staticState + 69 mod 128; an even sum
        // throws once animateToFit has already run.
        importState = (low + ((staticState xor 69) or low)) % 128
        state.animateToFit(rect, size)
        if (importState % 2 == 0) {
            throw NullPointerException()
        }
        val bits = staticState and 117
        // Doubled (staticState or 117) minus (staticState xor 117) gives staticState + 117 mod
        // 128.
        importState = ((((staticState xor 117) or bits) shl 1) - ((staticState or 117) and bits.inv())) % 128
    }

    fun uploadScaleOffset(program: Int) {
        val shifted = (staticState or 113) shl 1
        val negated = -(staticState xor 113)
        // importState = staticState + 113 mod 128; these counters are separate from the ones
        // GlUniforms advances inside the four uploads.
        importState = ((shifted and negated) + (negated or shifted)) % 128
        // Each location is fetched just before its value; a name that does not match an active
        // shader uniform yields −1, and that upload is ignored.
        setUniform1f(getUniformLocation(program, "scaleX"), state.getScaleX())
        setUniform1f(getUniformLocation(program, "scaleY"), state.getScaleY())
        setUniform1f(getUniformLocation(program, "offsetX"), state.getOffsetX())
        setUniform1f(getUniformLocation(program, "offsetY"), state.getOffsetY())
        // staticState + 53 mod 128, with its parity checked after all four uniforms are set.
        importState = ((staticState and 53) + (staticState or 53)) % 128
        if (importState % 2 == 0) {
            val trap = 66 / 0
        }
    }

    companion object {
        // Control-flow counters; some parities lead into trap paths.
        private var importState = 1
        private var staticState = 0

        init {
            val low = importState and 1
            // (1 and 1) + ((1 xor 1) or 1) = 1 + 1, so staticState starts at 2.
            staticState = (low + ((importState xor 1) or low)) % 128
        }
    }
}
