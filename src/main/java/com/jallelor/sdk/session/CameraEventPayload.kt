/*
 * Adds the name of the held camera characteristics to a JSON event under the camera_sdk key,
 * passing that key, the source holder and the connection states to the ValueCheck base.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.cameray.CameraCharacteristics2
import com.jallelor.sdk.checkpoint.ValueHolder
import com.jallelor.sdk.properties.ValueCheck
import org.json.JSONObject

internal class CameraEventPayload(
    sources: ValueHolder<@JvmSuppressWildcards CameraCharacteristics2> ,
    connectionStates: Set<ConnectionState>) : ValueCheck<CameraCharacteristics2>(KEY_CAMERA_SDK,  sources, connectionStates) {

    override fun accept(json: JSONObject) {
        putCameraName(json)

    }

    private fun putCameraName(json: JSONObject) {
        val nullable: CameraCharacteristics2? = getSource().value
        // A null value leaves the key absent from the JSON rather than setting it to null.
        nullable?.let {
            json.put(key, it.name)
        }
    }

    companion object {
        const val KEY_CAMERA_SDK = "camera_sdk"
    }
}
