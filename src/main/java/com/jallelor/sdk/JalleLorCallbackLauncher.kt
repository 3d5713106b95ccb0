package com.jallelor.sdk

import android.content.Context
import com.jallelor.sdk.capture.CaptureConfig
import com.jallelor.sdk.capture2.CameraController
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.errors.SocketClient
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.navigation.ProovNavigationRouter
import com.jallelor.sdk.navigation.SdkSession
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Starts a capture against the streaming server at a URL with a token the backend issued, and
 * reports the capture's states (those of the engine's JalleLorState) to one [Listener].
 */
class JalleLorCallbackLauncher {

    /** What a capture reports: the connection, its progress, and how it ended. */
    interface Listener {
        fun onConnecting()
        fun onConnected()
        fun onProcessing(progress: Double, message: String)
        fun onSuccess(result: Any)
        fun onFailure(result: Any)
        fun onCanceled(canceler: Any)
        fun onError(exception: Exception)
    }

    var listener: Listener? = null
        private set

    fun setListener(listener: Listener): JalleLorCallbackLauncher {
        this.listener = listener
        return this
    }

    /**
     * Starts the capture of [token] streamed to [streamingUrl], drawn as [options] say: the
     * engine's session (navigation.SdkSession) is built and started, so its streamer connects to
     * the server and sends the session start; once the server has opened the session, the engine
     * opens the capture activity (capture2.ActivityLauncher), locked to the configured orientation.
     * What the streamer's socket client reports (connection, progress, verdict) goes to the listener.
     */
    fun launch(context: Context, streamingUrl: String, token: String, options: JalleLor.Options) {
        PayloadSource.setPayload(listener != null)
        val filter = when (options.filter) {
            is JalleLor.Options.Filter.NaturalFilter -> CaptureConfig.Filter.Natural(CaptureConfig.BlurMode.CLEAR)
            is JalleLor.Options.Filter.LineDrawingFilter -> CaptureConfig.Filter.LineDrawing
        }
        val config = CaptureConfig(
            CaptureConfig.Config(emptyList(), TIMEOUT_SECONDS),
            CaptureConfig.ElapsedTimer(filter),
            CaptureConfig.CameraOptions(enableScreenshots = options.enableScreenshots),
        )
        resetScreen()
        val appContext = context.applicationContext
        val session = SdkSession(ProovNavigationRouter(appContext), token, streamingUrl, config, DeviceInfo.of(appContext))
        session.streamer.observer = Reporter()
        session.start()
    }

    /**
     * The capture screen's bus is process-wide and some of its streams replay: what an earlier
     * capture left there (preview size, crop, scale progress, guidance, snapshot) is dropped.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun resetScreen() {
        val bus = CameraController.eventBus()
        bus.previewSizes.resetReplayCache()
        bus.crops.resetReplayCache()
        bus.uiStates.resetReplayCache()
        bus.guidance.value = null
        bus.snapshots.value = null
    }

    /** Passes what the streaming client reports on to the listener, as JalleLorState says it. */
    private inner class Reporter : SocketClient.Callbacks {
        override fun onConnecting() {
            listener?.onConnecting()
        }

        override fun onConnected() {
            listener?.onConnected()
        }

        override fun onCompleted() {}

        override fun onResult(result: CaptureResult) {
            if (result.isSuccessful()) {
                listener?.onSuccess(SuccessResult(null))
            } else {
                listener?.onFailure(FailureResult(ErrorModel.ErrorFactory.fromReason(result.failureReason()), null))
            }
        }

        override fun onError(exception: JalleLorException) {
            listener?.onError(exception)
        }

        override fun onDisconnected() {}

        override fun onProgress(value: Double) {
            listener?.onProcessing(value, "")
        }

        override fun onAborted() {}

        override fun onFaceSource(frameData: FaceSource) {}
    }

    private companion object {
        /** Seconds the streaming socket waits before it gives up. */
        const val TIMEOUT_SECONDS = 10L
    }
}
