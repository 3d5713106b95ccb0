package com.jallelor.sdk.capture

import u8.h
import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraController2
import com.jallelor.sdk.cameray.CameraControllerFactory
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.CameraCharacteristics2 as CameraProperties
import com.jallelor.sdk.cameray.CameraSource2
import android.util.Size as CameraUpdate
import com.jallelor.sdk.capture2.ScreenOrientationHelper
import com.jallelor.sdk.core.CameraConfig
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.graphics.FrameTimer
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.callbacks.SizeListener as CameraMetadata
import com.jallelor.sdk.catch_.SessionConfig as SessionSettings
import com.jallelor.sdk.frame.ProcessingScope
import com.jallelor.sdk.frame.CameraEvent as SourceEvent
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.OrientationUtils
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import com.jallelor.sdk.cameray.CameraController as CameraFacing
import com.jallelor.sdk.capture.CaptureConfig
import kotlinx.coroutines.CoroutineDispatcher
import q8.U_2
import kotlinx.coroutines.flow.MutableSharedFlow as I_2
import kotlinx.coroutines.flow.MutableStateFlow as J_2
import kotlinx.coroutines.flow.Flow as N_2
import kotlinx.coroutines.flow.emptyFlow
import com.jallelor.sdk.frame.CameraMessage
import com.jallelor.sdk.frame.CameraSetting

/**
 * Capture session camera source. Creates the [CameraController2] for the configured lenses,
 * forwards the controller callbacks into the session flows and releases the preview
 * [SurfaceTexture] when the camera is stopped.
 */
class CameraSession internal constructor(
    internal val context: Context,
    private val cameraStateFlow: J_2<CameraSource2>,
    private val cameraUpdateFlow: J_2<CameraUpdate?>,
    private val surfaceTextureFlow: N_2<SurfaceTexture>,
    private val eventFlow: I_2<SourceEvent>,
    private val frameFlow: I_2<CameraFrame>,
    private val cameraMetadata: CameraMetadata,
    private val cameraPropertiesFlow: J_2<CameraProperties>,
    private val torchRequestFlow: N_2<Boolean>,
    private val torchStateFlow: I_2<Boolean>,
    captureConfig: CaptureConfig,
    sessionSettings: SessionSettings,
    dispatcher: CoroutineDispatcher = U_2.b,
    // The camera's settings (exposure lock, focal length, exif data) for the frame judge, and the
    // judge's requests to the camera.
    private val settingsChannel: I_2<CameraSetting> = I_2(),
    cameraMessages: N_2<CameraMessage> = emptyFlow(),
) : BaseCoroutineScope(dispatcher), ProcessingScope {

    private val camera: CameraController2

    private val frameTimer: FrameTimer = FrameTimer()

    private val cameraListener: CameraListenerImpl = CameraListenerImpl(this)

    // Preview texture, released once the camera has stopped
    private var surfaceTexture: SurfaceTexture? = null

    init {
        // A back camera request also accepts an external camera
        val cameras = if (captureConfig.cameraFacing() == CameraFacing.FRONT) {
            arrayOf(CameraController.FRONT)
        } else {
            // Order matters: the external camera is listed ahead of the back camera.
            arrayOf(CameraController.EXTERNAL, CameraController.BACK)
        }
        // Passing the init work on to launch would be unsafe here: camera is only assigned at this
        // point, so the torch collector below must not run before the controller exists.
        camera = CameraControllerFactory(
            sessionSettings,
            cameraListener,
            CameraConfig(sessionSettings),
            *cameras
        ).doCreate(context, ScreenOrientationHelper.isLandscapeDisplay(context))
        // Supported sizes and properties are recorded before any flow is published, so collectors
        // see filled-in metadata.
        cameraMetadata.setSupportedSizes(camera.supportedSizes())
        cameraMetadata.setCameraProperties(camera.cameraProperties())
        cameraPropertiesFlow.h(camera.cameraProperties())
        cameraStateFlow.h(camera.cameraSource())
        launch {
            torchRequestFlow.collect { enabled ->
                launch {
                    camera.setTorch(enabled)
                }
            }
        }
        // The texture collector starts only after the camera exists, because attachPreviewTexture
        // calls startPreview on it; every new texture replaces the stored one.
        launch {
            surfaceTextureFlow.collect { texture ->
                surfaceTexture = texture
                attachPreviewTexture(texture)
            }
        }
        launch {
            cameraMessages.collect(CameraStateCollector(this@CameraSession))
        }
    }

    private class CameraListenerImpl(
        private val scanContext: CameraSession
    ) : CameraController2.CameraControllerListener {
        override fun onSize(source: CameraSource2, size: Size) {
            scanContext.launch {
                ZoomFlowCollector(scanContext, size, source).invoke(this)
            }
        }

        override fun onReady() {
            // The frame timer starts only once the controller reports it is ready, not when the
            // session is created.
            scanContext.frameTimer.start()
        }

        override fun onCameraError(error: Exception) {
            scanContext.launch {
                scanContext.eventFlow.f(SourceEvent.CameraError(CameraException(scanContext.context, error)))
            }
        }

        override fun onUpdate(update: CameraUpdate?) {
            scanContext.launch {
                scanContext.cameraUpdateFlow.h(update)
            }
        }

        override fun onTorch(on: Boolean) {
            scanContext.launch {
                scanContext.torchStateFlow.f(on)
            }
        }

        override fun onExposureLock(locked: Boolean) {
            scanContext.launch {
                TorchFlowCollector(scanContext, locked).invoke(this)
            }
        }

        override fun onFrame(frame: CameraFrame) {
            scanContext.launch {
                scanContext.frameFlow.f(frame)
                scanContext.emitExifSetting(frame)
            }
        }

        override fun onError(error: CameraController2.CameraFrame2, cause: Exception?) {
            // Frame errors are logged only; unlike onCameraError, they never emit a Failure event,
            // so the session keeps running.
            IPLog.e(
                OrientationUtils.currentOrientation(this),
                error.toString()
            )
            cause?.printStackTrace()
        }
    }

    // ─── Surface lifecycle ──────────────────────────────────────────────────────────────

    /** Releases the stored SurfaceTexture if present; on a release failure the reference is kept. */
    private fun releaseSurface() {
        try {
            // If release throws, return before clearing the field, so the reference stays set and
            // a later stop can try the release again.
            surfaceTexture?.release()
        } catch (e: Exception) {
            return
        }
        surfaceTexture = null
    }

    /** Hands the preview texture to the camera controller. */
    internal fun attachPreviewTexture(texture: SurfaceTexture) {
        camera.startPreview(texture)
    }

    // The members the session's collectors (CameraErrorEmitter, SurfaceTextureCollector) call.
    internal val errorChannel: I_2<SourceEvent> get() = eventFlow

    internal fun getFrameChannel(): I_2<CameraSetting> = settingsChannel

    internal fun getCamera(): CameraController2 = camera

    internal fun storeSurfaceTexture(texture: SurfaceTexture) {
        surfaceTexture = texture
    }

    // ─── Lifecycle stop ──────────────────────────────────────────────────────────────────

    /**
     * Called on lifecycle stop. Stops the camera and releases the surface once it has stopped.
     */
    override fun doStop() {
        // The surface is released only inside the stop callback, so the controller is not left
        // drawing into a texture that has already been released.
        camera.stop {
            releaseSurface()
        }
    }

    // ─── Coroutine error handling ───────────────────────────────────────────────────────

    override fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
        // The failure is emitted to eventFlow before the base handler runs, so observers learn
        // that the source failed.
        eventFlow.f(SourceEvent.CameraError(CameraException(this.context, throwable)))
        super.handleCoroutineException(context, throwable)
    }

    companion object {
        // The channels the camera's setting senders (TorchFlowCollector, ZoomFlowCollector) use.
        internal fun getFrameChannel(owner: CameraSession): I_2<CameraSetting> = owner.settingsChannel

        internal fun getCameraStateFlow(owner: CameraSession): J_2<CameraUpdate?> = owner.cameraUpdateFlow
    }
}

// The flow, metadata and timer calls under the names this file uses for them.
private fun <T> I_2<T>.f(value: T) = tryEmit(value)
private fun CameraMetadata.setSupportedSizes(sizes: List<Size>) = onSupportedSizes(sizes)
private fun CameraMetadata.setCameraProperties(properties: CameraProperties) = setSession(properties)
private fun FrameTimer.start() = tick()
