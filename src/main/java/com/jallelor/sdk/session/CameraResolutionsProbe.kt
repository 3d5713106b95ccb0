/*
 * Writes the supported camera sizes held in a value holder into a JSON payload as an array of
 * strings.
 */
package com.jallelor.sdk.session

import android.util.Size
import com.jallelor.sdk.checkpoint.ValueHolder
import com.jallelor.sdk.properties.ValueCheck
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds an array containing the supported camera resolutions as "WIDTHxHEIGHT".
 */
internal class CameraResolutionsProbe(
    source: ValueHolder<List<Size>>,
    monitors: Set<ConnectionState>,
) : ValueCheck<List<Size>>(
    key = "camera_supported_res",
    source = source,
    applicableStates = monitors,
) {
    override fun accept(destination: JSONObject) {
        getSource().value?.let {
            // List order is kept and each Size becomes width, x, height, so 1920 by 1080 gives
            // "1920x1080"; a null holder value skips the key entirely.
            destination.put(key, JSONArray(it.map { value -> "${value.width}x${value.height}" }))
        }
    }
}
