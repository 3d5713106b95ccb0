/*
 * Sealed message set: two stateless singletons, one wrapping a Throwable, and one carrying a
 * Boolean lock flag.
 */
package com.jallelor.sdk.frame

internal sealed class CameraMessage {
    object Idle : CameraMessage()
    object Stopped : CameraMessage()
    data class LightingModelError(val throwable: Throwable) : CameraMessage()
    data class SetExposureLocked(val locked: Boolean) : CameraMessage()
}
