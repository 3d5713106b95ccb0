package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.frame.EncodedFrame
import com.jallelor.sdk.frame.Startable
import com.jallelor.sdk.frame.StreamProvider
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.frame.SampleLoader
import com.jallelor.sdk.frame.SigningKeyHolder
import com.jallelor.sdk.frame.VideoData
import com.jallelor.sdk.frame.Message2 as StreamMessage
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.tag
import com.jallelor.sdk.core.AssuranceInfo
import com.jallelor.sdk.core.FrameListener
import com.jallelor.sdk.crypto.KeyStoreException
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.nonces.NonceListener
import com.tinder.StateMachine

class FlowStates(
    private val session: StreamProvider,
    private val platformServices: SigningKeyHolder,
    private val eventBus: AssuranceInfo,
    private val audioController: Startable,
    private val permissions: SampleLoader,
    private val cipher: KeyType,
    private val stateMachine: StateMachine<SessionState, Action, SideEffect>
) : BaseCoroutineScope(), Cancellable {
    private var listener: NonceListener? = null
    private var pendingResult: Any? = null
    private var pendingError: Any? = null

    private suspend fun encodeAndEmitFrame(frame: EncodedFrame) {
        tag
        "onFrameEncoded -> streamer 🛒 frame size=${frame.data.size}"
        // A signature is attempted only when the key type is supported; a KeyStoreException is
        // logged and leaves the signature null, so the frame is still sent unsigned.
        val signature: ByteArray? = if (cipher != KeyType.UNSUPPORTED) {
            try {
                platformServices.sign(frame.data)
            } catch (e: KeyStoreException) {
                e.printStackTrace()
                IPLog.e(tag, e.localizedMessage)
                null
            }
        } else null
        // Frames are dropped without any message while the face source, its capture details or
        // their metadata are null.
        session.faceSource.value?.captureDetails?.metadata?.let { md ->
            try {
                val sensorSamples = permissions.loadSamples(frame.timestamp)
                val sampleIds = StringBuffer()
                // Sample ids are joined with commas and no separator before the first, e.g. ids 4
                // and 7 give "4,7"; an empty sample list gives an empty string.
                for (sample in sensorSamples) {
                    if (sampleIds.isNotEmpty()) sampleIds.append(",")
                    sampleIds.append(sample.sampleId)
                }
                tag
                frame.timestamp
                sensorSamples.firstOrNull()?.timestamp
                sensorSamples.lastOrNull()?.timestamp
                session.eventSink.emit(
                    StreamMessage.VideoFrame(
                        VideoData(
                            frame.data,
                            frame.timestamp,
                            sensorSamples,
                            session.logUpdate.value?.cropRectFNormalised,
                            signature,
                            md,
                            if (frame.isSupplementary) FrameListener.SUPPLEMENTARY else FrameListener.AUTHENTICATION,
                            frame.isFinal
                        )
                    )
                )
            } catch (t: JalleLorException) {
                // An JalleLorException from loading samples or emitting moves the state machine to
                // Failed instead of propagating out of this suspend function.
                stateMachine.transition(Action.Failed(t))
            }
        }
    }
}
