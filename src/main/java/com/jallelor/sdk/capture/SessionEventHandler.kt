/*
 * Turns each streamer message from a flow into an action on the session controller or its socket
 * client. A null message stops the controller, ClientStop does nothing, and every other case maps
 * to a single socket send or call. A video frame first runs a cached reflective call and only then
 * is converted field by field and uploaded. An JalleLorException from that upload becomes a
 * failure outcome on the owner.
 */
package com.jallelor.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.view.View
import com.jallelor.sdk.core.MetricEvent as Checkpoint
import com.jallelor.sdk.core.FrameMetadata
import com.jallelor.sdk.core.ReflectionHelper as Reflector
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.frame.FrameType
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.frame.Outcome2
import com.jallelor.sdk.utils.Base64Util
import com.jallelor.sdk.utils.LogUtils
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SessionEventHandler(
    private val listener: CoroutineScope,
    private val owner: SessionController,
) : FlowCollector<Message2?> {
    override suspend fun emit(value: Message2?) {
        LogUtils.logTag(listener)
        "Streamer Action: $value".let { msg ->
            when (value) {
                // Null is a stop request here, not skipped as IntFlowCollector skips nulls.
                null -> owner.stop()
                is Message2.Empty -> owner.socketClient.connect()
                is Message2.ClientStart -> owner.socketClient.startClient(value.clientStartPacket)
                is Message2.ClientStop -> Unit
                is Message2.CameraSettings -> owner.socketClient.sendFrame(value.lensFacing, value.orientation)
                is Message2.VideoFrame -> value.videoData.let { data ->
                    // The target method is looked up reflectively once and cached by key
                    try {
                        // The only argument is the AND5 checkpoint, and invoke gets a null
                        // receiver, so the method found must be static.
                        val args = arrayOf<Any?>(Checkpoint.AND5)
                        val cache = Reflector.methodCache
                        var method = cache[-1165876702]
                        // On a cache miss the class comes from Reflector.loadClass and its public
                        // method named for, taking one Checkpoint, is stored under the key so
                        // later frames skip the lookup.
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (Reflector.loadClass(
                                Color.argb(0, 0, 0, 0) + 31,
                                View.MeasureSpec.getSize(0).toChar(),
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 153,
                            ) as Class<*>).getMethod("for", Checkpoint::class.java)
                            cache[-1165876702] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        // Method.invoke wraps whatever the target throws in
                        // InvocationTargetException, and rethrowing its cause surfaces the
                        // original error; either way emit is left before the upload, so that frame
                        // is never sent.
                        throw e.cause ?: e
                    }
                    try {
                        // Label is the Base64 preview, or an empty string when there is no preview
                        // or encoding returns null; a null chunk list gives null features, not an
                        // empty list.
                        owner.socketClient.uploadFrame(
                            bytes = data.payload,
                            timestamp = data.timestamp,
                            features = data.chunks?.map { it.toFeature() },
                            bounds = data.cropRectFNormalised,
                            label = if (data.previewData == null) "" else Base64Util.encode(data.previewData) ?: "",
                            metadata = FrameMetadata.values()[data.encoderType.ordinal],
                            frameType = FrameType.values()[data.frameType.ordinal],
                            isLast = data.isFinal,
                        )
                    } catch (e: JalleLorException) {
                        // An JalleLorException becomes a failure outcome instead of propagating. Any
                        // other exception still escapes emit.
                        owner.handleOutcome(Outcome2.Failure(e))
                    }
                }
                is Message2.SendTelemetry -> owner.socketClient.sendJson(value.telemetryData)
                is Message2.SendLuxData -> owner.socketClient.sendMessage(value.luxData)
                is Message2.SendClaimCanceled -> {
                    // A canceled claim goes out only as text that the controller's companion
                    // builds from the canceler.
                    owner.socketClient.sendText(
                        SessionController.cancelerText(value.canceler)
                    )
                }
                is Message2.SendClaimAbort -> {
                    // The abort is dispatched on the owner before its text is sent, so if
                    // dispatchEdgeAbort throws, no abort text goes out.
                    owner.dispatchEdgeAbort(value.cause)
                    owner.socketClient.sendText(
                        SessionController.causeMessage(value.cause)
                    )
                }
            }
        }
    }
}

// The upload names the same values by other types: a sensor sample goes as its id, its span and its
// start; the frame kind and the encoder as the constant in the same place.
private fun SensorSample.toFeature() =
    CaptureFeature(sampleId, (lastTimeStampMs - firstTimeStampMs).toInt(), firstTimeStampMs)
