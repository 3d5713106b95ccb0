/*
 * Groups a stream of sensor events into time-windowed samples and hands them out in batches.
 * scheduleSample sets the interval and batch size, then launches a coroutine that clears buffered
 * state and passes every collected event to processFrame. processFrame keeps the latest event and
 * a count per event type until an event arrives more than the interval after the window start,
 * then closes the window into a SensorSample. loadSamples returns samples that ended before a
 * given timestamp and drops them from the buffer. One mutex guards the sample list and window
 * state shared by the collector and callers, and scheduleSample must run first because events are
 * ignored while the interval is zero.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.SampleLoader
import com.jallelor.sdk.frame.ScopeHolder
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logTag
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import q8.U_2
import kotlinx.coroutines.launch as g
import kotlinx.coroutines.Job as o0
import kotlinx.coroutines.flow.MutableStateFlow as J_2
import kotlinx.coroutines.flow.Flow as N_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex as a
import com.jallelor.sdk.capture.SensorEvent2 as SensorEvent

internal class SensorSampler(
    private val session: ScopeHolder,
    private val frameSource: N_2<SensorEvent>,
    private val clock: J_2<Long>,
    context: CoroutineDispatcher = U_2.b,
) :
    BaseCoroutineScope(context), SampleLoader {

    /**
     * Mutex serialising access to samples, frames, counts and the window timestamps between the
     * collector coroutine and loadSamples.
     */
    private val channel = a()
    private val samples: MutableList<SensorSample> = mutableListOf()
    private var sampleInterval: Long = 0
    private var samplesPerBatch: Int = 5

    private var job: o0? = null
    private var sampleCount: Int = 0
    /**
     * Start timestamp of the open window; 0 means no window is open yet.
     */
    private var lastSampleTime: Long = 0
    private var frameTime: Long = 0
    private var frames: MutableMap<Int, SensorEvent> = mutableMapOf()
    private var counts = mutableMapOf<Int, Int>()
    private var windowSize: Int? = null


    override fun scheduleSample(sampleInterval: Long, batchSize: Int) {
        logTag()
        this.sampleInterval = sampleInterval
        // Publishes 500 times the interval to clock, e.g. an interval of 20 gives 10000.
        val delay = sampleInterval * 500
        clock.value = delay

        samplesPerBatch = batchSize
        // Caps buffered samples at ten batches, e.g. a batch size of 5 keeps at most 50.
        windowSize = samplesPerBatch * 10
        job = g {
            channel.lock()
            try {
                frames.clear()
                samples.clear()
            } finally {
                channel.unlock()
            }
            frameSource.collect(object : FlowCollector<SensorEvent> {
                override suspend fun emit(value: SensorEvent) {
                    processFrame(value)
                }
            })
        }
    }

    override suspend fun loadSamples(timestamp: Long): List<SensorSample> {
        channel.lock()
        try {
            // With samplesPerBatch 5 and a match at index 8, from is 3, so indices 3 to 8 (six
            // samples) are returned and all nine up to index 8 are removed, including the three
            // not returned.
            val lastIndexInRange = samples.indexOfLast { it.lastTimeStampMs < timestamp }
            if (lastIndexInRange == -1) {
                return emptyList()
            }

            // take up to samplesPerBatch + 1 samples ending at lastIndexInRange
            val from = max(0, lastIndexInRange - samplesPerBatch)
            val selectedSamples = samples.subList(from, lastIndexInRange + 1).toList()

            // remove older samples from the list
            repeat(lastIndexInRange + 1) { samples.removeAt(0) }

            return selectedSamples
        } finally {
            channel.unlock()
        }
    }



    private suspend fun processFrame(frame: SensorEvent) {

        if (sampleInterval == 0L) return

        channel.lock()
        try {
            // With interval 100 and events at 1000, 1050 and 1120, the event at 1120 closes a
            // sample spanning 1000 to 1050, then opens the next window itself.
            if (lastSampleTime != 0L && (frame.timestamp - lastSampleTime) > sampleInterval) {

                // Create sample
                val sample = SensorSample(
                    sampleId = ++sampleCount,
                    firstTimeStampMs = lastSampleTime,
                    lastTimeStampMs = frameTime,
                    sensorData = frames.toMap(),
                    sampleCountDebug = counts.toMap(),
                )

                // log tag and sample description
                logTag()
                "SensorSampling: Sample = " + sample

                // clear for next sample
                counts = mutableMapOf()

                samples.add(sample)
                // Drops the oldest sample once the list grows past windowSize.
                if(samples.size > (windowSize ?: 0))
                    samples.removeAt(0)

                frames = mutableMapOf()
                lastSampleTime = 0
            }

            if (lastSampleTime == 0L) {
                lastSampleTime = frame.timestamp
            }

            frameTime = frame.timestamp
            frames[frame.type] = frame
            counts[frame.type] = (counts[frame.type] ?: 0).plus(1)
        } finally {
            channel.unlock()
        }
    }

    override fun doStop() {
        logTag()
        // Stops the session before the base scope's own stop logic runs.
        session.stop()
        super.doStop()


    }
}
