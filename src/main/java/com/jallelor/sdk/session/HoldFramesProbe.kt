/*
 * Copies the hold checkpoint statistics from a value holder into the payload as one nested JSON
 * object, turning six fields of the checkpoint data into named entries.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.checkpoint.ValueHolder
import com.jallelor.sdk.properties.ValueCheck
import org.json.JSONObject

/**
 * Appends the hold frame and blur score statistics to the telemetry payload.
 */
internal class HoldFramesProbe(
    source: ValueHolder<HoldCheckpointData>,
    monitors: Set<ConnectionState>,
) : ValueCheck<HoldCheckpointData>(
    key = "hold",
    source = source,
    applicableStates = monitors,
) {
    override fun accept(destination: JSONObject) {
        // Nothing is written when the holder is empty, so the "hold" key is absent rather than
        // holding an empty object.
        getSource().value?.let {
            destination.put(
                key,
                JSONObject().apply {
                    put("frames_captured", it.numberFrames)
                    put("best_frame", it.bestFrameNumber)
                    put("max_queue_size", it.maximumQueueSize)
                    put("final_queue_size", it.finalQueueSize)
                    put("blur_score_first_frame", it.firstFrameScore)
                    put("blur_score_best_frame", it.bestFrameScore)
                }
            )
        }
    }
}
