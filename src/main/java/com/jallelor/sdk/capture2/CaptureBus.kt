package com.jallelor.sdk.capture2

import android.graphics.Bitmap
import android.util.Size
import com.jallelor.sdk.PayloadSource
import com.jallelor.sdk.frame.CaptureEvent
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.frame.CropRectLA
import com.jallelor.sdk.frame.FrameSource2
import com.jallelor.sdk.frame.JalleLorState2
import com.jallelor.sdk.frame.SettingDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The streams between the engine and the capture screen. The engine emits into the inbound ones;
 * the screen collects them while it lives ([attach]) and sends the countdown events ([events]) and
 * its own state ([sink]) back.
 */
class CaptureBus {
    val events = MutableSharedFlow<CountdownEvent.Type>(extraBufferCapacity = 8)
    private val viewStates = MutableSharedFlow<JalleLorState2>(extraBufferCapacity = 8)

    val frameEvents = MutableSharedFlow<CountdownEvent.FrameEvent>(extraBufferCapacity = 8)
    val flashes = MutableSharedFlow<CaptureEvent.EventRecord>(extraBufferCapacity = 8)
    val texts = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val guidance = MutableStateFlow<FrameSource2.ThisCallback?>(null)
    val previewSizes = MutableSharedFlow<Size>(replay = 1)
    val snapshots = MutableStateFlow<CountdownEvent.CaptureStateSnapshot?>(null)
    val crops = MutableSharedFlow<Triple<CropRectLA, Size, Int>>(replay = 1)
    val rectEvents = MutableSharedFlow<FrameSource2.RectEvent>(extraBufferCapacity = 8)
    val uiStates = MutableSharedFlow<FrameSource2.UiState>(replay = 1)
    val previews = MutableSharedFlow<Bitmap>(extraBufferCapacity = 2)
    val settings = MutableSharedFlow<SettingDefaults>(extraBufferCapacity = 8)

    /** Where the screen reports to the claim: the running session's view stream (its dispatcher stream). */
    @Suppress("UNCHECKED_CAST")
    fun sink(): MutableSharedFlow<JalleLorState2> =
        (PayloadSource.current()?.dispatcherStream ?: viewStates) as MutableSharedFlow<JalleLorState2>

    /** Collects every inbound stream into [owner], each in its own coroutine of [scope]. */
    fun attach(owner: CameraController, scope: CoroutineScope) {
        scope.launch { frameEvents.collect(FrameCollector(this, owner)) }
        scope.launch { flashes.collect(EventCollector(owner)) }
        scope.launch { texts.collect(TextUpdateCollector(owner)) }
        scope.launch { guidance.collect(FaceGuidanceCollector(this, owner)) }
        scope.launch { previewSizes.collect(PreviewSizeCollector(this, owner)) }
        scope.launch { snapshots.collect(EmitCollector(this, owner)) }
        scope.launch { crops.collect(TripleCollector(owner)) }
        scope.launch { rectEvents.collect(FrameStateCollector(this, owner)) }
        scope.launch { ProgressRunner(owner)(this) }
        scope.launch { previews.collect(BitmapCollector(this, owner)) }
        scope.launch { settings.collect(StateCollector(owner)) }
    }

    /** The user closed the screen: the idle state goes to the session. */
    fun close(owner: CameraController, scope: CoroutineScope): Job = scope.launch { emitIdle(owner) }

    /** The blur follows the face's scale progress until [scope] ends. */
    fun listenBlur(owner: CameraController, scope: CoroutineScope): Job =
        scope.launch { uiStates.collect(BlurStateCollector(owner)) }
}
