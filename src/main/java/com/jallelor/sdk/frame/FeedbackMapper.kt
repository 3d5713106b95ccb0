/*
 * Converts capture feedback states to analysis results and back, matching values by meaning.
 */
package com.jallelor.sdk.frame

import com.jallelor.sdk.analysis.AnalysisResult

/**
 * Has no else branch, so these five cases cover every snapshot value; NO_TARGET is the one whose
 * name differs, becoming NO_FACE.
 */
fun CountdownEvent.CaptureStateSnapshot.toStatus(): AnalysisResult {

    return when (this) {
        CountdownEvent.CaptureStateSnapshot.NO_TARGET -> AnalysisResult.NO_FACE
        CountdownEvent.CaptureStateSnapshot.TOO_FAR -> AnalysisResult.TOO_FAR
        CountdownEvent.CaptureStateSnapshot.TOO_CLOSE -> AnalysisResult.TOO_CLOSE
        CountdownEvent.CaptureStateSnapshot.TOO_BRIGHT -> AnalysisResult.TOO_BRIGHT
        CountdownEvent.CaptureStateSnapshot.READY -> AnalysisResult.READY
    }
}

/**
 * Reverses toStatus, so toStatus followed by toFeedback returns the starting snapshot, but several
 * results can collapse into NO_TARGET.
 */
fun AnalysisResult.toFeedback(): CountdownEvent.CaptureStateSnapshot {

    return when (this) {
        AnalysisResult.TOO_FAR -> CountdownEvent.CaptureStateSnapshot.TOO_FAR
        AnalysisResult.TOO_CLOSE -> CountdownEvent.CaptureStateSnapshot.TOO_CLOSE
        AnalysisResult.TOO_BRIGHT -> CountdownEvent.CaptureStateSnapshot.TOO_BRIGHT
        AnalysisResult.READY -> CountdownEvent.CaptureStateSnapshot.READY
        // Any other result, such as NO_FACE, means no usable target.
        else -> CountdownEvent.CaptureStateSnapshot.NO_TARGET
    }
}
