package com.jallelor.sdk.analysis

import com.jallelor.sdk.base.ScoreThresholds

/** One frame's analysis with the scores it was judged by. */
class CaptureOutcome(val analysis: AnalysisResult, val thresholds: ScoreThresholds?) {
    fun isReady(): Boolean = analysis == AnalysisResult.READY
}
