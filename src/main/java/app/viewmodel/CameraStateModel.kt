package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dorlemex.documentdetector.controller.server.model.response.AttestationVerification
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality

/** State of the upload screen (the user picks a file for each step), bound by its layout. */
class CameraStateModel(application: Application) : AndroidViewModel(application) {
    val attestation = LiveValue<AttestationVerification>()
    val uploadResult = LiveValue<DocumentQuality>()
    val waitFlag = LiveValue(false)
    val retryLabelText = LiveValue<String>()
    val previousLabelText = LiveValue<String>()
    val labelChanged = LiveValue(false)
    val progressFlag = LiveValue(false)
    val title = LiveValue<String>()
    val uploadExtraFlag = LiveValue(false)
    val body = LiveValue<String>()
    val motionFlag = LiveValue(false)
    val action = LiveValue<String>()
    val documentVisibility = LiveValue(false)
    val mSoundFlag = LiveValue(false)
    val busyFlag = LiveValue(false)
    val isCameraActive = LiveValue(false)

    /** Back to the state of a fresh step: no message, nothing busy. */
    fun reset() {
        title.i(null)
        body.i(null)
        action.i(null)
        uploadExtraFlag.i(false)
        motionFlag.i(false)
        documentVisibility.i(false)
        mSoundFlag.i(false)
        busyFlag.i(false)
        labelChanged.i(false)
        progressFlag.i(false)
    }
}
