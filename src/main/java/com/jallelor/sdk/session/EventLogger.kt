package com.jallelor.sdk.session

import android.content.Context
import com.jallelor.sdk.callbacks.ComponentProvider
import com.jallelor.sdk.components.ComponentFactory
import com.jallelor.sdk.event.EventHandler
import com.jallelor.sdk.properties.BatteryLevelSource
import com.jallelor.sdk.properties.ConnectionMonitor
import com.jallelor.sdk.metrics.DeviceStateCheck
import com.jallelor.sdk.properties.LowRamCheck
import com.jallelor.sdk.properties.NamedValueCheck
import com.jallelor.sdk.metrics.NumericCheck
import com.jallelor.sdk.properties.OptionalFlagCheck
import com.jallelor.sdk.metrics.RatioCheck
import com.jallelor.sdk.properties.StateFilter
import com.jallelor.sdk.session2.UtcTime
import u8.SinkReader
import org.json.JSONObject
import java.util.Locale

/**
 * Turns connection state changes into JSON payloads, one per distinct state, and returns null for
 * states already seen.
 */
internal class EventLogger(context: Context) : Transformer<JSONObject> {

    override val viewport: ComponentFactory = ComponentProviderImpl()

    override val errorHandler: ComponentProvider = object : ComponentProvider {
        // Each component receives this logger, so it exists before the logger's construction
        // finishes.
        override val firstComponent = FrameListenerImpl(this@EventLogger)
        override val secondComponent = CloseAction(this@EventLogger)
        override val thirdComponent = SizeListenerImpl(this@EventLogger)
        override val floatSource = FloatSourceImpl(this@EventLogger)
        override val fourthComponent = IndexListenerImpl(this@EventLogger)
        override val fifthComponent = DataEmitter(this@EventLogger)
        override val sixthComponent = CallbackHolderImpl(this@EventLogger)
    }

    private val eventEncoder: EventHandler<JSONObject> = object : EventHandler<JSONObject> {
        // The fields are built once from the viewport's providers when the encoder is created, so
        // the payload set is fixed for the life of this logger.
        private val fields: List<StateFilter> = with(viewport) {
            listOf(
                NumericCheck(
                    "fps",
                    SinkReader(processorHolder.frames()),
                    NumericCheck.Aggregate.Average,
                    NumericCheck.Unit.FPS
                ),
                NumericCheck(
                    "total_frame_count",
                    SinkReader(processorHolder.frames()),
                    NumericCheck.Aggregate.Count,
                    NumericCheck.Unit.FPS
                ),
                NumericCheck(
                    "frame_mean_encode_time",
                    SinkReader(moduleHolder.encodeTimes()),
                    NumericCheck.Aggregate.Average,
                    NumericCheck.Unit.MILLISECONDS
                ),
                NamedValueCheck(
                    "encoder_initialized",
                    moduleHolder.encoderInitialized(),
                ),
                NumericCheck(
                    "fd_mean_detect_time",
                    SinkReader(componentSet.detectTimes()),
                    NumericCheck.Aggregate.Average,
                    NumericCheck.Unit.MILLISECONDS
                ),
                NamedValueCheck(
                    "fd_initialized",
                    componentSet.detectorInitialized(),
                ),
                OptionalFlagCheck(
                    "fd_timestamp",
                    componentSet.detectionTimestamp(),
                ),
                OptionalFlagCheck(
                    "video_stream_ready_timestamp",
                    configGroup.streamReadyTimestamp(),
                ),
                ConnectionMonitor(
                    "authentication_capture_time",
                    configGroup.captureTime()
                ),
                ConnectionMonitor(
                    "face_align_to_stream_time",
                    configGroup.alignToStreamTime(),
                    stopEvent = ConnectionState.Streaming
                ),
                RatioCheck(
                    "fd_success_rate",
                    componentSet.detectionSuccessRate()
                ),
                CameraResolutionsProbe(
                    surfaceProvider.supportedSizes(),
                    liveStates = setOf(ConnectionState.Connected)
                ),
                CameraInfoProbe(
                    surfaceProvider.cameraInfo(),
                    liveStates = setOf(ConnectionState.Connected)
                ),
                CameraEventPayload(
                    resultSource.resultValue()
                ),
                StackTraceProbe(
                    liveStates = setOf(ConnectionState.Streamed),
                ),
                HoldFramesProbe(
                    eventSource.holdCheckpoint(),
                    liveStates = setOf(ConnectionState.Streamed)
                ),
                ConnectionEventPayload(
                    liveStates = setOf(ConnectionState.Connected)
                ),
                LowRamCheck(context),
                BatteryLevelSource(context),
                DeviceStateCheck(context)
            )
        }

        // Only fields whose matches accepts this state write into the payload, so the same field
        // list yields a different set of keys for each state; an event no field matches still gets
        // an empty object.
        override fun encode(event: ConnectionState): JSONObject =
            JSONObject().also { json ->
                fields.filter { it.matches(event) }
                    .forEach { it.fillPayload(json) }
            }

        override fun onEvent(event: ConnectionState) {
            // Only ConnectionMonitor fields are notified of state changes, and each receives every
            // state regardless of whether it would be reported.
            fields.filterIsInstance<ConnectionMonitor>().forEach { it.onEvent(event) }
        }
    }

    /**
     * Holds each state already reported. It is never cleared, so one logger emits at most one
     * payload per state value for its whole lifetime.
     */
    private val recordedEvents: MutableSet<ConnectionState> = HashSet()

    override fun transform(event: ConnectionState): JSONObject? {
        return recordOnce(event)
    }

    /**
     * The common fields are added after the per-field payload, so event_type and timestamp
     * overwrite any field that wrote the same key.
     */
    private fun buildEvent(event: ConnectionState): JSONObject =
        eventEncoder.encode(event).also { json -> addEventFields(json, event) }

    // Each event type is reported only once; repeats yield null.
    private fun recordOnce(event: ConnectionState): JSONObject? {
        // Duration monitors see every event, repeats included, before the duplicate check; moving
        // this call below the early return would hide repeated states from their timers.
        eventEncoder.onEvent(event)
        return if (event in recordedEvents)
            null
        else {
            recordedEvents.add(event)
            buildEvent(event)
        }
    }


    companion object {

        private fun addEventFields(json: JSONObject, type: ConnectionState) = json.run {
            put("event_type", type.name.lowercase(Locale.ROOT))
            put("timestamp", UtcTime.currentUtcMillis())
        }

    }

}
