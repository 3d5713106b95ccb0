/*
 * Picks the highest-scoring camera frame for each stage of a face capture and forwards it
 * downstream. analyzeFrame runs once per camera frame, counts frames within the current face state
 * and pushes FrameState values into an internal channel. A coroutine started on the first frame
 * drains that channel. For each id it keeps the best frame by BitmapScorer score, and when a new
 * id arrives it sends the held frame to the constructor's channel. At levelThreshold a deadline
 * replaces the per-state frame count as the cut-off, and finished frames lead to a
 * HoldCheckpointData result on the callback.
 */
package com.jallelor.sdk.capture

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.analysis.AnalysisResult
import com.jallelor.sdk.callbacks.CallbackHolder
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.FrameAnalyzer
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.BitmapScorer
import com.jallelor.sdk.utils.BitmapUtils
import com.jallelor.sdk.utils.LogUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

class FaceCaptureSession(private val scope: SendChannel<FrameState>, private val callback: CallbackHolder) : BaseCoroutineScope(), FrameAnalyzer {

    /**
     * Overwritten with levelThreshold on every analyzeFrame call.
     */
    internal var threshold: Int = 10
    /**
     * Counts every analyzeFrame call, including frames that are never published; frameCountOffset
     * snapshots it when the face state changes.
     */
    internal val frameCount = AtomicInteger(0)

    /**
     * Face state seen on the previous call; a different incoming value restarts per-state counting
     * in analyzeFrame.
     */
    internal var faceState: Int = 0

    /**
     * Best frame held for the current id; read and replaced only by handleFrame and updateSample,
     * which both run in the consumer coroutine.
     */
    private var currentSample: CachedScore? = null

    /**
     * Send side of the internal channel; it stays null until the first analyzeFrame call, which is
     * how that call knows to start the consumer.
     */
    private var sampleJob: SendChannel<FrameState>? = null
    /**
     * System.nanoTime value at which the final level ends; it is set only on entering the final
     * level with time sampling on, and otherwise keeps its previous value, 0 at first.
     */
    internal var deadlineNanos: Long = 0L
    private var startNanos: Long = 0L

    private var lastScore = 0.0

    /**
     * Scores its frame on the first read of score and keeps the result in the backing field, so
     * each frame is scored once unless score is set back to null.
     */
    inner class CachedScore(val frame: FrameState) {

        var score: Double? = null
            get() = field ?: scoreOf(
                    frame
            ).also { field = it }
    }

    /**
     * Also cancels the consumer coroutine so no queued frame is handled after stop.
     */
    override fun doStop() {
        super.doStop()
        timeoutJob?.cancel(null)
        timeoutJob = null
    }

    /**
     * Returns previousResult for every frame except the one that ends the final level, which
     * returns END_FACE_PATH. With level = 3, the state-change frame is published as phase 1 and
     * the next two as phases 2 and 3. The fourth has frameIndex 4 > 3, so it and all later frames
     * are dropped until the face state changes.
     */
    override fun analyzeFrame(frame: CameraFrame2,
                              yuv: Bitmap,
                              features: FaceFeature?,
                              faceOvalRect: RectF,
                              previousResult: AnalysisResult,
                              faceState: Int,
                              levelThreshold: Int,
                              level: Int,
                              useTimeForSampling: Boolean,
                              sampleRateInMs: Int): AnalysisResult {

        // the sampling job is started lazily with the first frame
        if (sampleJob == null) {
            // The channel and consumer are built from this first call's arguments; later level
            // values do not resize the channel.
            startSampleJob(levelThreshold = levelThreshold, level = level, useTimeForSampling = useTimeForSampling)
        }

        frameCount.incrementAndGet()
        val frameIndex = ++phase
        threshold = levelThreshold

        var resetSampling = faceState != this.faceState
        val atFinalLevel = faceState == levelThreshold
        // below the final level the frame count decides, at the final level the deadline
        val outStandingEvent = if (!atFinalLevel) {
            frameIndex > level
        } else {
            deadlineNanos < System.nanoTime()
        }

        if (resetSampling) {
            stateMachine.startTiming()
            this.faceState = faceState
            // Guess: attempts (SampleStateCollector) count from the first frame of the new level.
            frameCountOffset = frameCount.get()
            LogUtils.tagOf(this)
            this.phase = 1
            if (atFinalLevel && useTimeForSampling) {
                LogUtils.tagOf(this)
                // sampleRateInMs is a duration in milliseconds: 2000 gives a deadline
                // 2,000,000,000 ns from now.
                deadlineNanos = sampleRateInMs * 1000000L + System.nanoTime()
            }
            // Published with phase already reset to 1, so the consumer opens a new sample with it.
            publishFrame(FrameState(frame, yuv, features, faceOvalRect, previousResult, faceState, atFinalLevel, phase))
            return previousResult
        }

        if (outStandingEvent) {
            LogUtils.tagOf(this)
            if (atFinalLevel) {
                startNanos = System.nanoTime()
                // The final frame is published with isFinished set and phase 1; the collector treats
                // it as the closing sample and reports END_FACE_PATH to the caller.
                publishFrame(FrameState(frame, yuv, features, faceOvalRect, previousResult, faceState, true, 1))
                return AnalysisResult.END_FACE_PATH
            }
            // Past the frame budget below the final level the frame is not published, and phase
            // keeps growing, so every further frame is dropped too.
            return previousResult
        }

        LogUtils.tagOf(this)
        stateMachine.startTiming()
        publishFrame(FrameState(frame, yuv, features, faceOvalRect, previousResult, faceState, atFinalLevel, phase))
        return previousResult
    }

    private fun startSampleJob(levelThreshold: Int, level: Int, useTimeForSampling: Boolean) {
        // Capacity is level * levelThreshold, for example 3 * 5 = 15 buffered frames; with either
        // at zero it is a rendezvous channel, and trySend succeeds only while the consumer is
        // waiting.
        val channel = Channel<FrameState>(level * levelThreshold)
        sampleJob = channel
        timeoutJob = launch {
            // a new frame id starts a new sample, further frames compete for the best score; the
            // final frame (phase 1, same id) also goes the new-sample way, which closes the session
            for (frame in channel) {
                if (frame.id != sampleIndex || frame.phase == 1) {
                    sampleIndex = frame.id
                    handleFrame(frame)
                } else {
                    updateSample(frame)
                }
            }
        }
    }

    private var phase = 1
    private val stateMachine = SegmentTimer()
    private var timeoutJob: Job? = null

    /**
     * trySend never suspends the camera caller: when the buffer is full, the frame is dropped.
     */
    private fun publishFrame(frame: FrameState) {
        sessionId.set(frame.id)
        sampleJob?.trySend(
            frame
        )
        stateMachine.setCurrentLevel(attemptCount.get())
    }

    /**
     * Runs when a new id or a phase-1 frame arrives, and first forwards the held frame to the
     * output channel. If the held frame is the finished one, it stops the timer, reports to the
     * callback and cancels the consumer. Otherwise it opens a timer segment and holds the incoming
     * frame. So the result is dispatched only when a frame arrives while the finished frame is
     * already held.
     */
    internal fun handleFrame(frame: FrameState) {
        val isFinished = currentSample?.frame?.isFinished == true
        if (isFinished) {
            LogUtils.tagOf(this)
            "FINISHED " + currentSample?.frame?.phase
            stateMachine.stopTiming()
            finishSession()
            dispatchResult()
        }

        if (frame.isFinished) {
            // The finished frame's own score is reported later as lastScore in HoldCheckpointData.
            lastScore = scoreOf(frame)
        }

        currentSample?.also {
            LogUtils.tagOf(this)
            it.frame.phase
            it.frame.movement
            scope.trySend(
                it.frame
            )
        }

        if (isFinished) {
            currentSample = null
            timeoutJob?.cancel(null)
            timeoutJob = null
        } else {
            stateMachine.addSegment()
            currentSample = CachedScore(frame)
        }
    }

    /**
     * Keeps the higher-scoring of the held and incoming frames for the same id; ties keep the held
     * frame, and nothing happens when no sample is held. For example, held 0.4 and incoming 0.7
     * swaps in the new frame with its score preset, so it is not scored again.
     */
    internal fun updateSample(frame: FrameState) {
        currentSample?.also {
            val score = scoreOf(frame)
            if (score > it.score ?: 0.0) {
                LogUtils.tagOf(this)
                frame.phase
                frame.movement
                currentSample = CachedScore(frame).also { it.score = score }
            } else {
                LogUtils.tagOf(this)
                frame.phase
                frame.movement
            }
            // Gets the movement of the previously held frame and of the incoming frame, whichever
            // one was kept.
            stateMachine.recordEvent(
                it.frame.movement,
                frame.movement)
        }
    }

    /**
     * Id of the sample being collected; -1 makes the consumer treat its first frame as a new
     * sample.
     */
    internal var sampleIndex = -1

    /** The frame count when the current level began (see SampleStateCollector). */
    internal var frameCountOffset = 0

    private val bitmapScorer = BitmapScorer()

    /**
     * Scores only the face bounding box when a face is present, otherwise the whole bitmap; a null
     * crop throws IllegalStateException inside the consumer coroutine.
     */
    private fun scoreOf(frame: FrameState): Double {
        var bitmap = frame.bitmap
        val face = frame.faceFeature
        if (face != null) {
            // cut the face out of the frame
            val box = face.boundingBox
            bitmap = BitmapUtils.crop(
                bitmap,
                box.left.toInt(),
                box.top.toInt(),
                (box.right - box.left).toInt(),
                (box.bottom - box.top).toInt()
            ) ?: error(
                "Bitmap can not be null"
            )
        }
        return bitmapScorer.score(
            bitmap
        )
    }

    /**
     * Combines the last timer segment's start, end and peak with attemptCount, the finished
     * frame's score and the held sample's score, or 0.0 if none; it runs before handleFrame clears
     * currentSample.
     */
    private fun dispatchResult() {
        val sample = stateMachine.getSegments().last()
        callback.setCallback(HoldCheckpointData(
            sample.end,
            sample.start,
            sample.peak,
            attemptCount.get(),
            lastScore,
            currentSample?.score ?: 0.0
        ))
    }


    private fun finishSession() {
        stateMachine.getSegments().forEach {
            it.start
            it.end
            it.peak
        }
        stateMachine.getElapsedNanos()
        LogUtils.tagOf(this)
    }

    /**
     * Id of the most recently published frame, written by publishFrame.
     */
    private val sessionId = AtomicInteger(-1)
    /**
     * Passed to the timer as its current level on each publish and reported in the callback
     * result.
     */
    internal val attemptCount = AtomicInteger(0)
}
