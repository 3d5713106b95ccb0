package com.jallelor.sdk.progress

/** Where the capture stands; each new status is handed to [onStatus], which shows it on the screen. */
class CaptureProgress(private val onStatus: (Status) -> Unit) {

    enum class Status { FACE_FOUND, COMPLETED }

    var status: Status? = null
        set(value) {
            if (field == value) return
            field = value
            if (value != null) onStatus(value)
        }
}
