package app.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.AndroidViewModel

/**
 * State of the camera capture screen, bound by its layout. [message] is the first status text
 * shown before any frame is analysed.
 */
class CameraViewModel(application: Application, val message: String?) : AndroidViewModel(application) {
    var captureListener: View.OnClickListener? = null
    var retryListener: View.OnClickListener? = null

    val waitFlag = LiveValue(false)
    val stepChanged = LiveValue(false)
    val finishedFlag = LiveValue(false)
    val photoPreview = LiveValue<Drawable>()
    val overlayVisible = LiveValue(true)
    /** The current step's label. */
    val processingFlag = LiveValue<String>()
    /** Whether the step label is shown. */
    val code = LiveValue(false)
    val manualCaptureVisible = LiveValue(false)
    val photoHint = LiveValue<FailureType>()
    val iconFlag = LiveValue<Int>()
    val statusDrawable = LiveValue<Int>()
    val textFlag = LiveValue(message)
    val statusBadge = LiveValue(message != null)
    val feedbackVisible = LiveValue(true)
    val shutterVisible = LiveValue(true)
    val loadingVisible = LiveValue(false)
    val isPreviewShowing = LiveValue(false)
    val processing = LiveValue(false)
    val busy = LiveValue(false)
}
