/*
 * Holds a view size and uploads it as the vec3 uniform iResolution (width, height, 1) through the
 * inherited GlUniforms helpers. setSize must run before uploadResolution, because size is lateinit
 * and reading it earlier throws UninitializedPropertyAccessException. This class keeps its own
 * counters. Its staticState is never written here, so it stays 0 and every counter value below is
 * fixed.
 */
package com.jallelor.sdk.blur

import android.util.Size

class ResolutionUniform : GlUniforms() {
    private lateinit var size: Size
    private val requireSize: Size
        /**
         * With counter always 0, importState is first 0 + 36 − 1 = 35, then next = (0 and 83) + (0
         * or 83) = 83, odd, so the stored size is returned.
         */
        private get() {
            val counter = staticState
            importState =
                (-2 - ((counter xor 36) + ((counter and 36) shl 1)).inv()) % 128
            val current = size
            val low = counter and 83
            val mixed = (counter xor 83) or low
            val next = (low and mixed) + (mixed or low)
            importState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return current
        }

    fun uploadResolution(programId: Int) {
        // −2 − x.inv() equals x − 1, so importState becomes 113; arguments are evaluated left to
        // right, so the location lookup runs before size is read twice.
        importState = (-2 - (staticState + 114).inv()) % 128
        setUniform3f(
            getUniformLocation(programId, "iResolution"),
            requireSize.width.toFloat(),
            requireSize.height.toFloat(),
            1f
        )
        importState = ((staticState and 53) + (staticState or 53)) % 128
    }

    fun setSize(
        width: Int,
        height: Int
    ) {
        size = Size(width, height)
        // By the same x − 1 identity importState is 119, odd, so setSize returns normally.
        importState =
            (-2 - (staticState + 120).inv()) % 128
        if (importState % 2 == 0) {
            val trap = 35 / 0
        }
    }

    companion object {
        // Control-flow counters; some parities lead into trap paths.
        private var importState = 1
        private var staticState = 0

        init {
            val low = staticState and 115
            val mixed = (staticState or 115) and low.inv()
            val carry = low shl 1
            // mixed and carry are the sum and carry parts of staticState + 115, so importState
            // starts at 115 once the class loads.
            importState = ((mixed xor carry) + ((mixed and carry) shl 1)) % 128
        }
    }
}
