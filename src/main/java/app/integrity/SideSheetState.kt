package app.integrity

import app.errors.ErrorInfo
import br.com.renvavex.plataformamobc.R
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.output.DocumentDetectorResult

/**
 * Result of the capture's integrity checks. [statusCode] 0 means nothing was found; any other
 * status (200 tampered runtime, 500 debugging, 600 foreign signature) ends the capture with an
 * error result carrying that code.
 */
class SideSheetState(val activity: DocumentDetectorActivity, val detector: DocumentDetector) {
    @Volatile
    var statusCode: Int = 0

    fun showStatus(code: Int) {
        statusCode = code
        if (code == 0) return
        val result = DocumentDetectorResult(ErrorInfo(activity.getString(R.string.detector_failed), code))
        activity.runOnUiThread { activity.finishWithResult(result, null) }
    }
}
