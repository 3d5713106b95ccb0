/*
 * Stores a base64 picture in the settings' info slot at the LIGHTING_DETECTOR ordinal, then saves
 * the settings under "lightingDetectorDebug".
 */
package com.jallelor.sdk.capture

internal class LightingDetectorDebugSaver(

    private val settings: DetectorSettings

) {

    suspend fun runWithString(pictureBase64: String) {
        settings.info[DetectorSettings.InfoKey.LIGHTING_DETECTOR.ordinal] = pictureBase64
        settings.save("lightingDetectorDebug")
    }

}
