package com.jallelor.sdk.io

import com.jallelor.sdk.callbacks.CallbackHolder
import com.jallelor.sdk.callbacks.ComponentProvider
import com.jallelor.sdk.callbacks.FrameListener
import com.jallelor.sdk.cameray.CameraCharacteristics2
import com.jallelor.sdk.cameray.CameraFrame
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
}

/** The session's callback components under the names the pipeline builder reads them by. */
class ComponentSettings(private val provider: ComponentProvider) {

    /** The frame listener the face feature extractor reports to. */
    fun faceSettings(): FrameListener = provider.firstComponent

    /** The callback holder the face capture session reports to. */
    fun timeout(): CallbackHolder = provider.sixthComponent
}
