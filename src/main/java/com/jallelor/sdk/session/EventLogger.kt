/*
 * Turns connection-state events into JSON telemetry records, emitting one record for each distinct
 * state and null for any repeat. Every event first goes to the ConnectionMonitor fields so they
 * can track timing across states. Then, if the state is new, each field whose isStateAllowed
 * accepts it writes into a fresh JSONObject. Last, the event name and a UTC timestamp are added.
 * The component objects built here each receive this logger, and the field list reads its sources
 * from the component factory.
 */
package com.jallelor.sdk.session

import android.content.Context
import com.jallelor.sdk.callbacks.ComponentProvider
import com.jallelor.sdk.components.ComponentFactory
import com.jallelor.sdk.event.EventHandler
import com.jallelor.sdk.properties.BatteryLevelSource
import com.jallelor.sdk.properties.ConnectionMonitor
import com.jallelor.sdk.properties.BatteryChargingSignal as DeviceStateCheck
import com.jallelor.sdk.properties.LowRamCheck
import com.jallelor.sdk.properties.NamedValueCheck
import com.jallelor.sdk.metrics.NumericCheck
import com.jallelor.sdk.properties.OptionalFlagCheck
import com.jallelor.sdk.properties.ConditionalFloatSignal as RatioCheck
import com.jallelor.sdk.properties.StateFilter
import com.jallelor.sdk.session2.UtcTime
import u8.K_2 as SinkReader
import org.json.JSONObject
import java.util.Locale
import com.jallelor.sdk.session.CameraEventPayload as CameraInfoProbe
import com.jallelor.sdk.session.CommandForwarder as CallbackHolderImpl
import com.jallelor.sdk.session.EventLoggerSizeListener as SizeListenerImpl
import com.jallelor.sdk.session.FloatReader as FloatSourceImpl
import com.jallelor.sdk.session.IndexHandler as IndexListenerImpl
import com.jallelor.sdk.session.IsCallbackStateFilter as ConnectionEventPayload
import com.jallelor.sdk.session.SessionCoordinator as FrameListenerImpl
import com.jallelor.sdk.session.TotalBytesProbe

/**
 * Properties initialise in source order, so components exists before eventEncoder's field list
 * reads viewport through it; moving eventEncoder above components would run that read before
 * components is assigned.
 */
class EventLogger(context: Context) : Transformer<JSONObject> {

    /**
     * Supplies the holders (processorHolder, moduleHolder, componentSet, configGroup,
     * surfaceProvider, resultSource, eventSource) that the field list pulls its data sources from.
     */
    private val components: ComponentFactory = ComponentProviderImpl()

    override fun getViewport(): ComponentFactory = components

    override fun getErrorHandler(): ComponentProvider = callbacks

    /**
     * Builds each component once, when EventLogger is constructed, and passes it this logger;
     * every getter returns that same instance, never a new one.
     */
    private val callbacks: ComponentProvider = object : ComponentProvider {
        override fun getFirstComponent() = firstComponent
        private val firstComponent = FrameListenerImpl(this@EventLogger)
        override fun getSecondComponent() = secondComponent
        private val secondComponent = CloseAction(this@EventLogger)
        override fun getThirdComponent() = thirdComponent
        private val thirdComponent = SizeListenerImpl(this@EventLogger)
        override fun getFloatSource() = floatSource
        private val floatSource = FloatSourceImpl(this@EventLogger)
        override fun getFourthComponent() = fourthComponent
        private val fourthComponent = IndexListenerImpl(this@EventLogger)
        override fun getFifthComponent() = fifthComponent
        private val fifthComponent = DataEmitter(this@EventLogger)
        override fun getSixthComponent() = sixthComponent
        private val sixthComponent = CallbackHolderImpl(this@EventLogger)
    }

    private val eventEncoder: EventHandler<JSONObject> = object : EventHandler<JSONObject> {
        // The list is built once and keeps its order, so keys are written to the JSON in this
        // order, and a later field replaces an earlier one's value for the same key.
        private val fields: List<StateFilter> = with(viewport) {
            listOf(
                NumericCheck(
                    "fps",
                    SinkReader(processorHolder.processor),
                    NumericCheck.Aggregate.Average,
                    NumericCheck.Unit.FPS
                ),
                NumericCheck(
                    "total_frame_count",
                    SinkReader(processorHolder.processor),
                    NumericCheck.Aggregate.Count,
                    NumericCheck.Unit.FPS
                ),
                NumericCheck(
                    "frame_mean_encode_time",
                    SinkReader(moduleHolder.cameraSource),
                    NumericCheck.Aggregate.Average,
                    NumericCheck.Unit.MILLISECONDS
                ),
                NamedValueCheck(
                    "encoder_initialized",
                    moduleHolder.settings,
                ),
                NumericCheck(
                    "fd_mean_detect_time",
                    SinkReader(componentSet.sourceB),
                    NumericCheck.Aggregate.Average,
                    NumericCheck.Unit.MILLISECONDS
                ),
                NamedValueCheck(
                    "fd_initialized",
                    componentSet.surfaceProviderA,
                ),
                OptionalFlagCheck(
                    "fd_timestamp",
                    componentSet.resultSourceB,
                ),
                OptionalFlagCheck(
                    "video_stream_ready_timestamp",
                    configGroup.resultSourceA,
                ),
                ConnectionMonitor(
                    "authentication_capture_time",
                    configGroup.moduleHolderA
                ),
                ConnectionMonitor(
                    "face_align_to_stream_time",
                    configGroup.moduleHolderB,
                    streamedState = ConnectionState.Streaming
                ),
                RatioCheck(
                    "fd_success_rate",
                    componentSet.processorB
                ),
                CameraResolutionsProbe(
                    surfaceProvider.previewSizes,
                    monitors = setOf(ConnectionState.Connected)
                ),
                CameraInfoProbe(
                    surfaceProvider.cameraComponents,
                    connectionStates = setOf(ConnectionState.Connected)
                ),
                TotalBytesProbe(
                    resultSource.eventComponents
                ),
                StackTraceProbe(
                    monitors = setOf(ConnectionState.Streamed),
                ),
                HoldFramesProbe(
                    eventSource.eventComponents,
                    monitors = setOf(ConnectionState.Streamed)
                ),
                ConnectionEventPayload(
                    connectionStates = setOf(ConnectionState.Connected)
                ),
                LowRamCheck(context),
                BatteryLevelSource(context),
                DeviceStateCheck(context)
            )
        }

        // Builds a new JSONObject for each call, so no keys carry over between records; a state
        // that no field allows yields an empty object before the event fields are added.
        override fun process(event: ConnectionState): JSONObject =
            JSONObject().also { json ->
                fields.filter { it.isStateAllowed(event) }
                    .forEach { it.accept(json) }
            }

        // Only ConnectionMonitor fields get the raw event, so they can measure the time between
        // states such as reaching Streaming.
        override fun onEvent(event: ConnectionState) {
            fields.filterIsInstance<ConnectionMonitor>().forEach { it.onEvent(event) }
        }
    }

    /**
     * Holds the states already reported; it only grows, so each state yields at most one record
     * for this logger's lifetime.
     */
    private val recordedEvents: MutableSet<ConnectionState> = HashSet()

    override fun transform(event: ConnectionState): JSONObject? {
        return recordOnce(event)
    }

    /**
     * Event fields are put after the encoder runs, so event_type and timestamp replace any value a
     * field wrote under those keys.
     */
    private fun buildEvent(event: ConnectionState): JSONObject =
        eventEncoder.process(event).also { json -> addEventFields(json, event) }

    // Each event type is reported only once; repeats yield null.
    private fun recordOnce(event: ConnectionState): JSONObject? {
        // Runs before the duplicate check, so monitors see every event, repeats included, and have
        // already seen the current event when process reads them.
        eventEncoder.onEvent(event)
        // For example, a first Connected event returns a record with event_type "connected", while
        // a second Connected event returns null and only updates the monitors.
        return if (event in recordedEvents)
            null
        else {
            // The state is marked before the record is built, so if building throws, the state
            // still counts as reported and a later repeat returns null.
            recordedEvents.add(event)
            buildEvent(event)
        }
    }


    companion object {

        private fun addEventFields(json: JSONObject, type: ConnectionState) = json.run {
            // Locale.ROOT keeps the lowercasing the same on every device locale; for example,
            // Streaming always becomes "streaming".
            put("event_type", type.name.lowercase(Locale.ROOT))
            // The timestamp is taken after all fields run, so it marks when the record was
            // finished, not when the event arrived.
            put("timestamp", UtcTime.currentUtcMillis())
        }

    }

}
