package app.dialog

import app.api.AttestationService
import app.capture.DocumentCaptureController
import com.dorlemex.documentdetector.controller.server.model.parameter.DocumentQualityParam
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Asks the server to check the uploaded picture [upload] against the document expected at the
 * current step. Kind 1 is the only request. A refused request throws with the server's answer.
 */
class QualityRequest(val kind: Int, val controller: DocumentCaptureController, val upload: ImageUploadParam) : Callable<Any?> {
    override fun call(): Any? {
        val detector = controller.detector
        val service = DocumentCaptureController.apiClient!!.service as AttestationService
        val expected = controller.steps[controller.stepIndex].document.name
        val response = service.quality(detector.mobileToken, DocumentQualityParam(upload.bucket, upload.key, expected, detector.personId)).execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException(response.errorBody()?.string() ?: ("HTTP " + response.code()))
        }
        return body
    }
}
