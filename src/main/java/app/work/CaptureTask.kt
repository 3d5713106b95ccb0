package app.work

import app.analytics.AnalyticsTracker
import app.analytics.EventDefinition
import app.api.AttestationService
import app.capture.DocumentCaptureController
import com.dorlemex.documentdetector.controller.server.model.parameter.UploadImageParam
import com.dorlemex.documentdetector.input.CaptureStage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/**
 * Sends one capture: gets an upload link, uploads the picture at [path], asks for the quality
 * check and, when the right document was found, moves on (upload mode: through the screen's
 * model; camera mode: on the main thread). Any failure ends the capture with the error.
 */
class CaptureTask(
    val controller: DocumentCaptureController,
    val imageUri: String?,
    val path: String,
    val stage: CaptureStage?,
    val kind: Int
) : Runnable {
    override fun run() {
        val c = controller
        try {
            val file = File(path)
            val contentType = contentTypeOf(file)
            val service = DocumentCaptureController.apiClient!!.service as AttestationService
            val link = service.uploadLink(c.detector.mobileToken, UploadImageParam(contentType)).execute()
            val upload = link.body()
            if (!link.isSuccessful || upload == null) {
                throw IOException(link.errorBody()?.string() ?: ("HTTP " + link.code()))
            }
            c.uploadParam = upload
            val put = service.upload(upload.putUrl, file.asRequestBody(contentType.toMediaType())).execute()
            if (!put.isSuccessful) throw IOException(put.errorBody()?.string() ?: ("HTTP " + put.code()))
            AnalyticsTracker.logEvent(EventDefinition.UPLOAD_IMAGE, null)
            val quality = c.requestQuality(upload)
            c.resolveQualityMessage(quality)
            if (c.checkQuality(quality)) {
                if (c.isServerSide()) {
                    c.viewModel!!.uploadResult.i(quality)
                } else {
                    c.mainHandler.post { c.handleQualityResult(imageUri ?: path) }
                }
            }
        } catch (e: Exception) {
            c.mainHandler.post { c.handleError(e) }
        }
    }

    private fun contentTypeOf(file: File): String = when (file.extension.lowercase()) {
        "png" -> "image/png"
        "pdf" -> "application/pdf"
        "heif", "heic" -> "image/heif"
        else -> "image/jpeg"
    }
}
