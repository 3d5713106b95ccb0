/*
 * Translates between analysis results and guidance callback states in both directions, one
 * constant to its counterpart. Both methods also update the shared counters phase and counter
 * before returning. Every branch keeps phase even and counter odd, whichever method runs and in
 * whatever order: each update adds an odd number to counter to set phase, or to phase to set
 * counter, and reducing modulo 128 leaves parity unchanged.
 */
package com.jallelor.sdk.frame

import com.jallelor.sdk.frame.FrameSource2.ThisCallback
import com.jallelor.sdk.analysis.AnalysisResult

object GuidanceMapper {

    // Rolling counters; phase stays even and counter odd, so the parity checks below never trip.
    private var phase = 0
    private var counter = 1

    @JvmStatic
    fun toGuidanceState(result: AnalysisResult): ThisCallback {
        // From the starting state, counter 1 gives phase 26 here. A FACE_PATH result then computes
        // next 82, sets phase to 82 and returns HAS_TARGET without throwing.
        phase = (counter + 25) % 128
        return when (result) {
            AnalysisResult.END_FACE_PATH -> {
                phase = (counter + 77) % 128
                ThisCallback.FINISHED
            }
            AnalysisResult.FACE_PATH -> {
                val next = counter + 81
                phase = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                ThisCallback.HAS_TARGET
            }
            AnalysisResult.NO_FACE_PATH -> {
                val next = phase + 65
                counter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                ThisCallback.NO_TARGET
            }
            AnalysisResult.TOO_CLOSE_FACE_PATH -> {
                phase = (counter + 41) % 128
                ThisCallback.TOO_CLOSE
            }
            AnalysisResult.TOO_FAR_FACE_PATH -> {
                phase = (counter + 121) % 128
                ThisCallback.TOO_FAR
            }
            else -> {
                // Any result without its own branch is reported as NO_TARGET; phase plus 9 is odd,
                // so counter stays odd.
                val next = phase + 9
                counter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                ThisCallback.NO_TARGET
            }
        }
    }

    @JvmStatic
    fun toFacePathState(state: ThisCallback): AnalysisResult {
        // Since phase is even, counter becomes odd here. Branches that add an odd step to counter
        // therefore yield an even phase, and those that add one to phase yield an odd counter.
        counter = (phase + 55) % 128
        return when (state) {
            ThisCallback.FINISHED -> {
                val next = counter + 13
                phase = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                AnalysisResult.END_FACE_PATH
            }
            ThisCallback.HAS_TARGET -> {
                val next = phase + 33
                counter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                AnalysisResult.FACE_PATH
            }
            ThisCallback.NO_TARGET -> {
                counter = (phase + 1) % 128
                AnalysisResult.NO_FACE_PATH
            }
            ThisCallback.TOO_CLOSE -> {
                val next = phase + 121
                counter = next % 128
                if (next % 2 == 0) {
                    // Like the other guarded branches, this throw needs an even sum, which the
                    // parity of phase rules out.
                    throw ArithmeticException("/ by zero")
                }
                AnalysisResult.TOO_CLOSE_FACE_PATH
            }
            ThisCallback.TOO_FAR -> {
                val next = counter + 55
                phase = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                AnalysisResult.TOO_FAR_FACE_PATH
            }
        }
    }
}
