package com.jallelor.sdk.core

import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.capture.CaptureConfig

/** What the session-start message tells the server about this capture and this device. */
interface AssuranceInfo {
    fun getConfig(): CaptureConfig

    /** 1/0 for the sensor types 1, 10, 4, 9, 11 in that order. */
    fun getFeatureFlags(): IntArray

    fun getToken(): String

    fun getAssuranceTypes(): Array<AssuranceType>

    /** Base64 DER of the device key, or null without a supported key. */
    fun getEncodedPublicKey(): String?

    /** Base64 signature of the token by the device key, or null without a supported key. */
    fun getEncodedSignature(): String?

    fun getKeyVersion(): Int

    fun getSources(): Array<String>

    fun getDeviceInfo(): DeviceInfo
}
