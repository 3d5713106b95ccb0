@file:Suppress("UNCHECKED_CAST")

package com.jallelor.sdk.finallyaction

import u8.h
import android.graphics.Bitmap
import android.util.Size
import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.frame.CameraEvent
import com.jallelor.sdk.frame.CropRectLA
import com.jallelor.sdk.frame.JalleLorState2
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.frame.Outcome
import com.jallelor.sdk.frame.Outcome2
import com.jallelor.sdk.frame.Result2
import com.jallelor.sdk.frame.SendFrame
import com.jallelor.sdk.frame.SettingDefaults
import com.jallelor.sdk.frame.StreamProvider
import com.jallelor.sdk.model.FaceSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

// The session's streams under the names the claim session class reads them by. Each is the stream
// of the shared StreamProvider that the component on its other end is given (navigation.SdkSession
// wires them): the streamer's outcomes (SessionController's output), the encoder's outcomes and
// encoded frames (FrameProcessor's outputs), the camera's error channel (CameraSession), the
// verification's results (VerificationSession), the camera's preview size, and the screen's
// reports (the session setup's cancel stream).

/** The streamer's outcomes. */
internal val StreamProvider.stateEvents: Flow<Outcome2> get() = streamM as Flow<Outcome2>

/** The encoder's outcomes (started, failed, idle). */
internal val StreamProvider.progressEvents: Flow<Outcome> get() = streamN as Flow<Outcome>

/** The encoded frames. */
internal val StreamProvider.resultEvents: Flow<SendFrame> get() = streamO as Flow<SendFrame>

/** The camera's error channel. */
internal val StreamProvider.frameEvents: Flow<CameraEvent> get() = streamT as Flow<CameraEvent>

/** The verification's results. */
internal val StreamProvider.feedbackEvents: Flow<Result2> get() = streamR as Flow<Result2>

/** The camera's preview size, once the camera has one. */
internal val StreamProvider.errorEvents: Flow<Size> get() = (streamP2 as Flow<Size?>).filterNotNull()

/** What the capture screen reports. */
internal val StreamProvider.viewEvents: Flow<JalleLorState2> get() = streamAc as Flow<JalleLorState2>

/** The messages the streamer sends (SessionController's input). */
internal fun StreamProvider.messageFlow(): MutableSharedFlow<Message2> = streamL as MutableSharedFlow<Message2>

/** The same stream as messageFlow, where the video frames go. */
internal val StreamProvider.eventSink: MutableSharedFlow<Message2> get() = messageFlow()

/** The capture's public state: the provider's source flow (Connecting first), which ApiClient hands out as its state. */
internal fun StreamProvider.stateFlow(): MutableStateFlow<Any?> = streamO2 as MutableStateFlow<Any?>

/** The session the server opened (the stream VerificationSession and the session setup read). */
internal val StreamProvider.faceSource: MutableStateFlow<FaceSource?> get() = streamM2 as MutableStateFlow<FaceSource?>

/** The current crop of the frames. */
internal val StreamProvider.logUpdate: MutableStateFlow<CropRectLA?> get() = streamX2 as MutableStateFlow<CropRectLA?>

/** ActionDispatcher's name for the same stream: the session it publishes. */
internal fun StreamProvider.faceSourceState(): MutableStateFlow<FaceSource?> = faceSource

/** ActionDispatcher's name for the same stream, read for the processing text. */
internal fun StreamProvider.faceSource(): MutableStateFlow<FaceSource?> = faceSource

/** The encoder choice for the session (the stream FrameProcessor reads). */
internal fun StreamProvider.codecSelectorState(): MutableStateFlow<CodecSelector?> = streamU2 as MutableStateFlow<CodecSelector?>

/** The last captured frame (the session setup's frame stream). */
internal fun StreamProvider.capturedImage(): MutableStateFlow<Bitmap?> = streamH as MutableStateFlow<Bitmap?>

/** ActionDispatcher's name for the streamer's messages. */
internal fun StreamProvider.outgoingMessages(): MutableSharedFlow<Message2> = messageFlow()

/** The events for the capture screen (the one event stream no component is given). */
internal fun StreamProvider.eventFlow(): MutableSharedFlow<SettingDefaults> = streamAa as MutableSharedFlow<SettingDefaults>

/** Resets the session's streams. */
internal fun StreamProvider.reset() = resetStreams()

/** The message and state flows, as properties, for the side-effect handler's sessionFlows reads. */
internal val StreamProvider.messageFlow: MutableSharedFlow<Message2> get() = messageFlow()

internal val StreamProvider.stateFlow: MutableStateFlow<Any?> get() = stateFlow()
