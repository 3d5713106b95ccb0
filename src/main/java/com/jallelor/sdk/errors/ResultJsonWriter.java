package com.jallelor.sdk.errors;

import com.jallelor.sdk.base.Measurement;
import com.jallelor.sdk.base.ScoreThresholds;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultJsonWriter {
    public static void writeResult(JSONObject json, Measurement measurement) {
        try {
            // Metric keys go in first, so a later put of "time", "state" or "sLux" would overwrite
            // any metric sharing that key.
            writeMetrics(json, measurement.sensor);
            json.put("time", measurement.timestamp);
            json.put("state", measurement.label);
            Float f = measurement.scale;
            // The scale key is written only when a value is present, so the output may lack it
            // entirely.
            if (f != null) {
                json.put("sLux", f);
            }
        } catch (JSONException e) {
            // The JSONException is rethrown unchanged but unchecked, so callers need no throws
            // clause; the statement never returns, and the throw only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    private static void writeMetrics(JSONObject json, ScoreThresholds scoreThresholds) throws JSONException {
        HashMap hashMap = new HashMap();
        json.put("F", scoreThresholds.lowerBound);
        json.put("A", scoreThresholds.upperBound);
        json.put("a", scoreThresholds.centerX);
        json.put("c", scoreThresholds.centerY);
        json.put("e", scoreThresholds.radius);
        json.put("hMedian", scoreThresholds.margin);
        json.put("hoMedian", scoreThresholds.scale);
        json.put("i", scoreThresholds.offset);
        // Boolean flags are written as 1.0 or 0.0 rather than true/false, so every field
        // serializes as a number.
        json.put("qi", scoreThresholds.flipped ? 1.0d : 0.0d);
        json.put("n", scoreThresholds.tolerance);
        json.put("qn", scoreThresholds.mirrored ? 1.0d : 0.0d);
        json.put("s", scoreThresholds.gain);
        json.put("so", scoreThresholds.decay);
        json.put("t", scoreThresholds.limit);
        json.put("qt", scoreThresholds.inverted ? 1.0d : 0.0d);
        json.put("v", scoreThresholds.bias);
        json.put("z", scoreThresholds.weight);
        json.put("vo", scoreThresholds.minSize);
        json.put("tb", scoreThresholds.verbose ? 1.0d : 0.0d);
        json.put("tc", scoreThresholds.strict ? 1.0d : 0.0d);
        json.put("tf", scoreThresholds.visible ? 1.0d : 0.0d);
        json.put("sd", scoreThresholds.maxSize);
        json.put("su", scoreThresholds.locked ? 1.0d : 0.0d);
        json.put("sl", scoreThresholds.closed ? 1.0d : 0.0d);
        json.put("p", scoreThresholds.ratio);
        // Unlike the fields above, these are boxed Doubles and may be omitted; readers must treat
        // a missing key as no value.
        putOptionalDouble(json, "sa", scoreThresholds.timeoutMs);
        putOptionalDouble(json, "sb", scoreThresholds.delayMs);
        putOptionalDouble(json, "eb", scoreThresholds.startMs);
        putOptionalDouble(json, "mm", scoreThresholds.endMs);
        putOptionalDouble(json, "cs", scoreThresholds.intervalMs);
        putOptionalDouble(json, "sm", scoreThresholds.holdMs);
        putOptionalDouble(json, "cc", scoreThresholds.speed);
        putOptionalDouble(json, "st", scoreThresholds.fadeMs);
        putOptionalDouble(json, "ct", scoreThresholds.durationMs);
        putOptionalDouble(json, "gc", scoreThresholds.pauseMs);
        putOptionalDouble(json, "wb", scoreThresholds.phase);
        putOptionalDouble(json, "dr", scoreThresholds.angle);
        putOptionalDouble(json, "ma", scoreThresholds.sweep);
        putOptionalDouble(json, "sf", scoreThresholds.sampleRate);
    }

    private static void putOptionalDouble(JSONObject json, String key, Double d) throws JSONException {
        // Null, NaN and infinite values leave the key absent instead of failing, since
        // JSONObject.put rejects non-finite doubles with a JSONException.
        if (d == null || d.isNaN() || d.isInfinite()) {
            return;
        }
        json.put(key, d);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes through as is.
        throw (T) thrown;
    }
}
