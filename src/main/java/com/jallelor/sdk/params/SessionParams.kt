package com.jallelor.sdk.params

import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.frame.FrameAnalyzer
import com.jallelor.sdk.progress.ProgressStep

/**
 * What one liveness session runs with: the capture mode (the assurance the session gives), the
 * steps of its face path, the delays before and after the capture, the face-path settings, and the
 * face finder and frame analyzer the frames go through.
 */
class SessionParams(
    private val captureMode: AssuranceType,
    private val segments: List<ProgressStep>,
    private val timing: Timing,
    private val sessionConfig: SessionConfig,
    private val extractor: FaceFeatureExtractor,
    private val analyzer: FrameAnalyzer,
) {
    /** The delay before the capture starts and the one after it ends, in milliseconds. */
    class Timing(val startDelay: Long, val endDelay: Long)

    /**
     * The face-path settings: whether the final level is sampled by time (and how long, in ms), the
     * face sizes (share of the frame's width) accepted, and the levels with their frames each.
     */
    class SessionConfig(
        private val timeSampling: Boolean,
        private val frameSkip: Int,
        val minFaceLevel: Double,
        val maxFaceLevel: Double,
        val levels: Int,
        val framesPerLevel: Int,
    ) {
        fun isEnabled(): Boolean = timeSampling

        fun getFrameSkip(): Int = frameSkip
    }

    fun captureMode(): AssuranceType = captureMode

    fun segments(): List<ProgressStep> = segments

    fun timing(): Timing = timing

    fun config(): SessionConfig = sessionConfig

    fun getSessionConfig(): SessionConfig? = sessionConfig

    fun extractor(): FaceFeatureExtractor = extractor

    fun analyzer(): FrameAnalyzer = analyzer
}
