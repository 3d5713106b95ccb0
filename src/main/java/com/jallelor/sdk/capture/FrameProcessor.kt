/*
 * Turns incoming camera frame messages into encoded frames and keeps a single encoder session
 * alive across camera, codec-setting and preview-size changes. Frames from frameFlow are timed
 * into a FIFO queue and handed to the current FrameSource. Chunks it produces go back through
 * mutableFrameFlow to a ByteStreamCollector built on this processor, which calls the internal
 * accessors and emitFrames. Each emitted result pairs with the oldest queued timing entry, so
 * timing and timestamps stay aligned only while chunks come back in frame order. Started, Idle and
 * Failure outcomes go to errorSink.
 */
package com.jallelor.sdk.capture

import android.content.Context
import android.util.Size

import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.CoroutineUtils
import com.jallelor.sdk.utils.ElapsedTime
import com.jallelor.sdk.utils.RollingStats as TimingStats

import java.io.ByteArrayOutputStream
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import com.jallelor.sdk.callbacks.LifecycleListener
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.codec.ChunkReader
import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.codec.EncoderException
import com.jallelor.sdk.codec.FrameSource
import com.jallelor.sdk.frame.EncodedFrame
import com.jallelor.sdk.frame.IdleScope
import com.jallelor.sdk.frame.SendFrame
import com.jallelor.sdk.frame.FrameMessage
import com.jallelor.sdk.frame.Outcome.Failure
import com.jallelor.sdk.frame.Outcome.Idle
import com.jallelor.sdk.frame.Outcome.Started

/**
 * Frames are dropped, not queued, until both a codec configuration and a session exist, so
 * startEncoder must have run at least once.
 */
internal class FrameProcessor(
    internal val context: Context,
    private val cameraSource: StateFlow<CameraSource2?>,
    private val previewSize: StateFlow<Size?>,
    private val sessionConfigSource: StateFlow<CodecSelector?>,
    private val apiClient: MutableStateFlow<String>,
    private val frameFlow: SharedFlow<FrameMessage>,
    private val errorSink: MutableSharedFlow<Any>,
    private val resultSink: MutableSharedFlow<SendFrame>,
    private val statsReporter: LifecycleListener,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), IdleScope {

    private var keyFrameIndex = 0
    /**
     * Holds the expected frame count of the most recent frame message, read back through
     * getProcessedCount.
     */
    private var consumedCount = 0
    internal var session: FrameSource? = null
    /**
     * Counts non-supplementary frames sent to a started encoder since the last start or finish,
     * and is compared against the expected frame count.
     */
    private var totalFrames = 0

    // Last codec configuration chunk, prepended to key frames
    private var listener: ChunkReader? = null

    /**
     * Filled in onNewFrame and drained one entry per result in emitFrameResult, so its length is
     * the number of frames still waiting for output.
     */
    private val outstandingFrames: Queue<HeldFrameData> = LinkedBlockingQueue<HeldFrameData>()
    internal val mutableFrameFlow = MutableSharedFlow<ChunkReader>()

    private val frameTimer = TimingStats(100)
    /**
     * Divisor that turns System.nanoTime differences into seconds, e.g. 25,000,000 ns becomes
     * 0.025.
     */
    private val nanosPerUnit = 1E9

    init {
        launch {
            frameFlow.collect { frame ->
                val config = sessionConfigSource.value
                val encoder = session
                if (config != null && encoder != null) onNewFrame(frame, config, encoder)
            }
        }
        // Restart the encoder whenever camera, codec settings or preview size change
        launch {
            // combine emits only once each of the three sources has produced a non-null value,
            // then again on any later change. startEncoder rereads the current values and does not
            // use the combined pair.
            cameraSource.filterNotNull()
                .combine(sessionConfigSource.filterNotNull()) { camera, config -> camera to config }
                .combine(previewSize.filterNotNull()) { cameraAndConfig, size -> cameraAndConfig to size }
                .collect { startEncoder() }
        }
        launch {
            mutableFrameFlow.collect(ByteStreamCollector(this@FrameProcessor))
        }
    }

    private val videoEncoderListener: FrameSource.Listener get() = object : FrameSource.Listener {
        override fun onError(exception: Exception) {
            launch {
                errorSink.emit(Failure(UnexpectedErrorException(context, exception)))
            }
        }

        // Chunks are re-emitted on mutableFrameFlow rather than handled here, so the collector
        // launched in init processes them in its own coroutine.
        override fun onChunk(chunk: ChunkReader) {
            CoroutineUtils.awaitIdle(this)
            launch {
                mutableFrameFlow.emit(chunk)
            }
        }

        override fun onOpen() {
            CoroutineUtils.awaitIdle(this)
        }
    }

    private suspend fun reportStats(startTime: Long) {

        // Calculate elapsed time
        val elapsedTime = System.nanoTime() - startTime

        // Add to list
        frameTimer.tryAdd(elapsedTime / nanosPerUnit)

        statsReporter.onDataUpdate(
            ElapsedTime(
                frameTimer.mean(),
                frameTimer.min(),
                frameTimer.max(),
                frameTimer.stdDev(),
            )
        )
    }

    /**
     * If no timing entry is queued, the chunk is dropped without emitting a result or recording a
     * sample.
     */
    private suspend fun emitFrameResult(frame: ByteArray, isKeyFrame: Boolean) {
        // try to take known started time as base for metrics
        val heldFrame = outstandingFrames.poll() ?: return

        // Report capture frame timing
        reportStats(heldFrame.startTime)

        // Send frame result
        resultSink.emit(
            SendFrame(EncodedFrame(frame, isKeyFrame, heldFrame.timestamp, heldFrame.isSupplementary))
        )
    }

    /**
     * The timing entry is queued before the encoder check, so a frame that reaches a stopped
     * encoder still leaves an entry that a later chunk will consume.
     */
    private suspend fun onNewFrame(frame: FrameMessage, config: CodecSelector, encoder: FrameSource) {
        val systemTimeNs = System.nanoTime()
        outstandingFrames.offer(
            HeldFrameData(
                systemTimeNs, frame.cameraFrame.timestamp, frame.isSupplementary
            )
        )
        if (encoder.isStarted) {
            try {
                // Supplementary frames are encoded but not counted toward the expected total.
                if (!frame.isSupplementary) {
                    totalFrames++
                }
                CoroutineUtils.awaitIdle(this)
                // Encode frame
                encoder.processFrame(frame.cameraFrame.toImage(config.colorFormat))
            } catch (ex: EncoderException) {
                errorSink.emit(Failure(UnexpectedErrorException(context, ex)))
            }
        }

        // Finalize video encoder if the encoder has processed all the frames
        consumedCount = frame.expectedFrameCount
        // With an expected count of 3, the third counted frame makes totalFrames 3. The counter
        // resets, the encoder is finished and Idle is emitted. Any mismatch keeps the session
        // open.
        if (totalFrames != frame.expectedFrameCount) return
        totalFrames = 0
        encoder.finish()
        errorSink.emit(Idle)
    }

    /**
     * Returns silently if either the size or the configuration has gone null since the combine
     * fired.
     */
    private suspend fun startEncoder() {
        val size = previewSize.value ?: return
        val config = sessionConfigSource.value ?: return
        CoroutineUtils.awaitIdle(this)
        // The previous session is finished before the new one replaces it, and the frame counter
        // restarts at zero.
        session?.finish()
        totalFrames = 0
        val encoder = FrameSource(size, videoEncoderListener, config)
        encoder.start()
        statsReporter.reset()
        // Publishes the new encoder's codec description as a string on apiClient before the
        // session becomes visible to frame handling.
        apiClient.emit(encoder.codecInfo().toString())
        session = encoder
        errorSink.emit(Started)
    }

    // The members the encoder's collectors (FrameCollector, ErrorEmitter, ByteStreamCollector) call.
    internal val sessionConfig: StateFlow<CodecSelector?> get() = sessionConfigSource
    internal val errorFlow: MutableSharedFlow<Any> get() = errorSink
    /**
     * These delegates expose the private state and steps to the collector. emitFrames forwards its
     * second argument as the key-frame flag.
     */
    internal suspend fun startSession(frame: FrameMessage, config: CodecSelector, encoder: FrameSource) = onNewFrame(frame, config, encoder)
    internal fun getListener(): ChunkReader? = listener
    internal fun setListener(chunk: ChunkReader?) { listener = chunk }
    internal fun getPendingQueue(): Queue<HeldFrameData> = outstandingFrames
    internal fun getFrameCount(): Int = keyFrameIndex
    internal fun setFrameCount(count: Int) { keyFrameIndex = count }
    internal fun getProcessedCount(): Int = consumedCount
    internal suspend fun emitFrames(frame: ByteArray, isFinal: Boolean) = emitFrameResult(frame, isFinal)

    override fun doStop() {
        launch {
            session?.finish()
        }
    }

    /**
     * tryEmit is used because this handler cannot suspend. It may fail to deliver when errorSink
     * cannot take the value without suspending.
     */
    override fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
        errorSink.tryEmit(Failure(UnexpectedErrorException(this.context, throwable)))
        super.handleCoroutineException(context, throwable)
    }

    companion object {
        internal fun joinBytes(first: ByteArray, second: ByteArray): ByteArray = concatenate(first, second)

        @JvmStatic
        private fun concatenate(first: ByteArray, second: ByteArray): ByteArray {
            val stream = ByteArrayOutputStream()
            stream.write(first)
            stream.write(second)
            return stream.toByteArray()
        }
    }
}

// The statistics, frame and held-frame members under the names this file calls them by.
private fun TimingStats.tryAdd(seconds: Double) = addSample(seconds)
private fun TimingStats.mean() = average()
private fun TimingStats.min() = minimum()
private fun TimingStats.max() = maximum()
private fun TimingStats.stdDev() = deviation()
private fun LifecycleListener.reset() = onPause()
private val HeldFrameData.startTime: Long get() = startTimeFPS
/**
 * Each when has a single branch, so it compiles as an expression only because SendFrame covers
 * every FrameMessage case.
 */
private val FrameMessage.cameraFrame: CameraFrame get() = when (this) { is FrameMessage.SendFrame -> getCameraFrame() }
private val FrameMessage.isSupplementary: Boolean get() = when (this) { is FrameMessage.SendFrame -> isSupplementary() }
private val FrameMessage.expectedFrameCount: Int get() = when (this) { is FrameMessage.SendFrame -> getFrameCount() }
