package com.jallelor.sdk.io

import com.jallelor.sdk.callbacks.CallbackHolder
import com.jallelor.sdk.callbacks.ComponentProvider
import com.jallelor.sdk.callbacks.FloatSource
import com.jallelor.sdk.callbacks.FrameListener
import com.jallelor.sdk.callbacks.SizeListener
import com.jallelor.sdk.cameray.CameraCharacteristics2
import com.jallelor.sdk.cameray.CameraFrame
import android.graphics.Bitmap
import android.util.Size
import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.capture.FrameState
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.frame.CropRectLA
import com.jallelor.sdk.frame.FrameMessage
import com.jallelor.sdk.frame.FrameSource2
import com.jallelor.sdk.frame.MeteringAreaDefined
import com.jallelor.sdk.frame.Result2
import com.jallelor.sdk.ui.UiStatus
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import com.jallelor.sdk.base.TrackerSettings
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.frame.CameraEvent
import com.jallelor.sdk.frame.CameraMessage
import com.jallelor.sdk.frame.CameraSetting
import com.jallelor.sdk.frame.StreamProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The session's streams under the names the pipeline builder reads them by. Each is the very flow
 * [provider] hands out under its stream letter (the one the camera parts are given), so
 * both sets of names reach one set of flows.
 */
class ComponentStreams(private val provider: StreamProvider) {

    /** The open camera (null until one opens): what CameraSession publishes and the frame and verification parts read. */
    @Suppress("UNCHECKED_CAST")
    fun cameraState(): MutableStateFlow<CameraSource2?> = provider.streamN2 as MutableStateFlow<CameraSource2?>

    /**
     * The camera API in use (null until the camera opens): what CameraSession publishes and the
     * presence frame judge (SessionHelper) reads.
     */
    @Suppress("UNCHECKED_CAST")
    fun imageState(): MutableStateFlow<CameraCharacteristics2?> = provider.streamS2 as MutableStateFlow<CameraCharacteristics2?>

    /** The camera's events, as CameraSession emits them. */
    @Suppress("UNCHECKED_CAST")
    fun cameraEvents(): MutableSharedFlow<CameraEvent> = provider.streamT as MutableSharedFlow<CameraEvent>

    /** The camera frames, as CameraSession emits them. */
    @Suppress("UNCHECKED_CAST")
    fun frameEvents(): MutableSharedFlow<CameraFrame> = provider.streamS as MutableSharedFlow<CameraFrame>

    /**
     * The camera's settings (exposure lock, focal length, exif data) that CameraSession sends and
     * the presence frame judge (SessionHelper) reads: the one event stream no other part is given.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun sampleEvents(): MutableSharedFlow<CameraSetting> = provider.streamAa as MutableSharedFlow<CameraSetting>

    /**
     * The presence frame judge's requests to the camera (exposure lock, idle), which CameraSession
     * collects. Guess: the provider's stream V, which only the unread session setup is also given.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun brightnessState(): MutableSharedFlow<CameraMessage> = provider.streamV as MutableSharedFlow<CameraMessage>

    /** The capture has finished (the presence frame judge then idles the camera). Guess: stream W. */
    @Suppress("UNCHECKED_CAST")
    fun imageEvents(): MutableSharedFlow<Unit> = provider.streamW as MutableSharedFlow<Unit>

    /** The tracker's formulas for the presence frame judge (null until known). Guess: stream T2. */
    @Suppress("UNCHECKED_CAST")
    fun trackerState(): MutableStateFlow<TrackerSettings?> = provider.streamT2 as MutableStateFlow<TrackerSettings?>

    // The liveness session's streams (LivenessSession's factory), each mapped to the provider
    // stream of the element type that factory names. Guesses: which otherwise-unread stream
    // (the session setup's and the debug report's) carries each of them.

    /** The face rectangle's events for the screen. Guess: stream X. */
    @Suppress("UNCHECKED_CAST")
    fun livenessEvents(): MutableSharedFlow<FrameSource2.RectEvent> = provider.streamX as MutableSharedFlow<FrameSource2.RectEvent>

    /** The frames the liveness capture still needs. Guess: stream R2. */
    @Suppress("UNCHECKED_CAST")
    fun livenessState(): MutableStateFlow<Int> = provider.streamR2 as MutableStateFlow<Int>

    /** The frames for the encoder: the stream FrameProcessor reads its frames from. */
    @Suppress("UNCHECKED_CAST")
    fun captureEvents(): MutableSharedFlow<FrameMessage> = provider.streamP as MutableSharedFlow<FrameMessage>

    /** The current crop of the frames (the stream the claim reads as its log update). */
    @Suppress("UNCHECKED_CAST")
    fun captureState(): MutableStateFlow<CropRectLA?> = provider.streamX2 as MutableStateFlow<CropRectLA?>

    /** The capture's assurance mode (null until known). Guess: stream A. */
    @Suppress("UNCHECKED_CAST")
    fun detectionState(): MutableStateFlow<AssuranceType?> = provider.streamA as MutableStateFlow<AssuranceType?>

    /** The screen's phases. Guess: stream Y. */
    @Suppress("UNCHECKED_CAST")
    fun detectionEvents(): MutableSharedFlow<UiStatus.Phase> = provider.streamY as MutableSharedFlow<UiStatus.Phase>

    /** The face-path samples (FaceCaptureSession sends them, the liveness session collects them). Guess: stream Z. */
    @Suppress("UNCHECKED_CAST")
    fun progressState(): MutableSharedFlow<FrameState> = provider.streamZ as MutableSharedFlow<FrameState>

    /** [progressState] as the send channel the face-path sampling sends into. */
    fun sampleChannel(): SendChannel<FrameState> = FlowSendChannel(progressState())

    /** The device orientations. Guess: stream Ab. */
    @Suppress("UNCHECKED_CAST")
    fun faceEvents(): MutableSharedFlow<Orientation> = provider.streamAb as MutableSharedFlow<Orientation>

    /** The camera's preview size, as CameraSession publishes it (read once the camera has one). */
    @Suppress("UNCHECKED_CAST")
    fun lightingEvents(): MutableSharedFlow<Size> = provider.streamP2 as MutableSharedFlow<Size>

    /** The face's scale progress for the screen. Guess: stream J. */
    @Suppress("UNCHECKED_CAST")
    fun faceState(): MutableSharedFlow<FrameSource2.UiState> = provider.streamJ as MutableSharedFlow<FrameSource2.UiState>

    /** The metering area the camera is to use. Guess: stream I. */
    @Suppress("UNCHECKED_CAST")
    fun poseState(): MutableSharedFlow<MeteringAreaDefined> = provider.streamI as MutableSharedFlow<MeteringAreaDefined>

    /** The verification's results (the stream the claim reads as its feedback events). */
    @Suppress("UNCHECKED_CAST")
    fun statusEvents(): MutableSharedFlow<Result2> = provider.streamR as MutableSharedFlow<Result2>

    /** The liveness session's instruction to the camera (null until one is given). Guess: stream Y2. */
    @Suppress("UNCHECKED_CAST")
    internal fun statusState(): MutableStateFlow<CameraMessage> = provider.streamY2 as MutableStateFlow<CameraMessage>

    // The genuine-presence controller's streams (CaptureController), mapped the same way.

    /** The capture's state snapshots (the session setup's snapshot stream). */
    @Suppress("UNCHECKED_CAST")
    fun assuranceEvents(): MutableStateFlow<CountdownEvent.CaptureStateSnapshot> =
        provider.streamZ2 as MutableStateFlow<CountdownEvent.CaptureStateSnapshot>

    /** The face guidance for the screen (the session setup's guidance stream). Guess: stream W2. */
    @Suppress("UNCHECKED_CAST")
    fun assuranceState(): MutableStateFlow<FrameSource2.ThisCallback?> = provider.streamW2 as MutableStateFlow<FrameSource2.ThisCallback?>

    /** The frames for the encoder, as the presence controller sends them: the same stream as [captureEvents]. */
    fun flashState(): MutableSharedFlow<FrameMessage> = captureEvents()

    /** The flash records and colours the presence controller sends. Guess: stream Q2. */
    @Suppress("UNCHECKED_CAST")
    fun colorState(): MutableSharedFlow<Any?> = provider.streamQ2 as MutableSharedFlow<Any?>

    /** The camera's settings (exposure lock among them): the same stream as [sampleEvents]. */
    internal fun exposureState(): MutableSharedFlow<CameraSetting> = sampleEvents()

    /** The captured picture (the stream the claim reads its captured image from). */
    @Suppress("UNCHECKED_CAST")
    fun resultEvents(): MutableStateFlow<Bitmap?> = provider.streamH as MutableStateFlow<Bitmap?>

    /** What the camera is asked to do, by the presence frame judge and by the liveness session. */
    @Suppress("UNCHECKED_CAST")
    internal fun cameraMessages(): Flow<CameraMessage> =
        merge(brightnessState(), (provider.streamY2 as MutableStateFlow<CameraMessage?>).filterNotNull())
}

/** The session's callback components under the names the pipeline builder reads them by. */
class ComponentSettings(private val provider: ComponentProvider) {

    /** The frame listener the face feature extractor reports to. */
    fun faceSettings(): FrameListener = provider.firstComponent

    /** The callback holder the face capture session reports to. */
    fun timeout(): CallbackHolder = provider.sixthComponent

    /** The size listener the presence controller reports the camera's sizes to (the one CameraSession is given). */
    fun reporter(): SizeListener = provider.thirdComponent

    /** The float source the presence controller reads (the session's frame timing). */
    fun handler(): FloatSource = provider.floatSource
}
