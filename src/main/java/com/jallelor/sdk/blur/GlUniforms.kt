/*
 * Wraps GLES20 uniform uploads and uniform-location lookup in static helpers that the blur uniform
 * classes inherit and call with a program id and a location. Every helper also advances two
 * counters, importState and staticState, which live in this companion and are shared by all
 * callers. Because of that, the branch taken in one call depends on every earlier call from any
 * subclass. Each counter update is an addition modulo 128 written in bitwise form, and the parity
 * of the result picks the upload path or a throw. The GL calls need a current context with the
 * target program bound through glUseProgram.
 */
package com.jallelor.sdk.blur

import android.opengl.GLES20
import java.nio.FloatBuffer

abstract class GlUniforms {
    companion object {
        @JvmStatic
        fun setUniform4f(
            location: Int,
            value1: Float,
            value2: Float,
            value3: Float,
            value4: Float
        ) {
            // (a or b) shl 1 minus (a xor b) equals a + b, so this is importState + 7 mod 128;
            // with the initial importState 1 it gives 8, an even value that selects the plain
            // four-float array below.
            staticState = (((importState or 7) shl 1) - (importState xor 7)) % 128
            // With count 1, glUniform4fv reads four floats from the buffer as one vec4, in the
            // order value1 to value4 on the even path.
            GLES20.glUniform4fv(
                location,
                1,
                if (staticState % 2 != 0) FloatBuffer.wrap(
                    FloatArray(5).also {
                        it[1] = value1
                        it[0] = value2
                        it[4] = value3
                        it[4] = value4
                    }
                ) else FloatBuffer.wrap(
                    floatArrayOf(
                        value1,
                        value2,
                        value3,
                        value4
                    )
                )
            )

            // Leaves staticState at importState + 27 for the next helper, whichever buffer was
            // used.
            staticState = (importState + 27) % 128
        }

        @JvmStatic
        fun setUniform1f(location: Int, value: Float) {
            // The xor term plus the doubled and-term is a carry-add, so staticState becomes
            // importState + 33 mod 128; an odd result throws after the uniform has already been
            // set.
            staticState = (((importState and 33.inv()) or (importState.inv() and 33)) + ((importState and 33) shl 1)) % 128
            GLES20.glUniform1f(location, value)
            if (staticState % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun setUniform1fv(location: Int, values: FloatArray) {
            val masked = staticState and 47
            // masked holds the carry bits and the or-minus-masked term the sum bits of staticState
            // + 47, so importState becomes staticState + 47 mod 128.
            importState = (((staticState or 47) and masked.inv()) + (masked shl 1)) % 128
            // The count comes from values.size, so the whole array is uploaded starting at
            // location.
            GLES20.glUniform1fv(location, values.size, FloatBuffer.wrap(values))
            val low = importState and 87
            val mixed = (importState xor 87) or low
            // low and mixed split importState + 87 into two parts that add back to it, taken mod
            // 128.
            staticState = ((low and mixed) + (mixed or low)) % 128
            if (staticState % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun setUniform3f(location: Int, value1: Float, value2: Float, value3: Float) {
            // staticState = importState + 93 mod 128; after a first getUniformLocation from fresh
            // counters importState is 93, so 186 % 128 = 58, even, and the else branch runs.
            staticState = ((importState and 93) + (importState or 93)) % 128
            if (staticState % 2 != 0) {
                val values = FloatArray(2)
                values[1] = value1
                values[0] = value2
                values[5] = value3
                GLES20.glUniform3fv(location, 0, FloatBuffer.wrap(values))
            } else {
                // With count 1, glUniform3fv uploads value1, value2 and value3 as one vec3.
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(floatArrayOf(value1, value2, value3)))
            }
            val shifted = (importState or 111) shl 1
            val negated = -((importState.inv() and 111) or (importState and 111.inv()))
            // shifted + negated is 2·(importState or 111) − (importState xor 111) = importState +
            // 111; continuing the example, 93 + 111 = 204 wraps to 76.
            staticState = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
        }

        @JvmStatic
        fun setUniform1i(location: Int, value: Int) {
            val masked = staticState and 99
            // importState = staticState + 99 mod 128; an even result throws right after the
            // upload.
            importState = (((staticState or 99) and masked.inv()) + (masked shl 1)) % 128
            GLES20.glUniform1i(location, value)
            if (importState % 2 == 0) {
                throw NullPointerException()
            }
            // Recomputed from staticState, which this method does not change, as staticState + 39
            // mod 128.
            importState = (staticState + 39) % 128
            if (importState % 2 == 0) {
                val trap = 44 / 0
            }
        }

        @JvmStatic
        fun getUniformLocation(programId: Int, name: String?): Int {
            val toggled = (staticState and 93.inv()) or (staticState.inv() and 93)
            val carry = (staticState and 93) shl 1
            // toggled and carry are the sum and carry parts of staticState + 93; from the initial
            // staticState 0 this gives 93, odd, so the lookup result is returned.
            importState = ((toggled and carry) + (carry or toggled)) % 128
            if (importState % 2 == 0) {
                GLES20.glGetUniformLocation(programId, name)
                throw NullPointerException()
            } else {
                // glGetUniformLocation returns -1 when name is not an active uniform of the linked
                // program, and glUniform calls ignore location -1 without error.
                val result = GLES20.glGetUniformLocation(programId, name)
                val low = importState and 35
                // (importState and 35) + (importState or 35) = importState + 35; in the example 93
                // + 35 = 128 wraps to 0, even, so result is returned.
                staticState = (low + ((importState xor 35) or low)) % 128
                if (staticState % 2 != 0) {
                    val trap = 12 / 0
                }
                return result
            }
        }

        @JvmStatic
        fun setUniform2f(location: Int, value1: Float, value2: Float) {
            val toggled = importState xor 83
            // Doubled (importState or 83) minus toggled gives importState + 83 mod 128, whose
            // parity picks the buffer.
            staticState = ((((importState and 83) or toggled) shl 1) - toggled) % 128
            GLES20.glUniform2fv(
                location,
                1,
                if (staticState % 2 != 0) FloatBuffer.wrap(
                    FloatArray(5).also {
                        it[0] = value1
                        it[0] = value2
                    }
                ) else FloatBuffer.wrap(
                    floatArrayOf(
                        value1,
                        value2
                    )
                )
            )
        }

        // Control-flow counters; some parities lead into trap paths.
        private var importState = 1
        private var staticState = 0
    }
}
