/*
 * Uploads a file unchanged through the client's UploadService when run as a Callable, measuring
 * its size in kilobytes and how long the upload takes. When the response check passes, it sends
 * both values to analytics and returns fileName; otherwise it throws InterruptedException.
 */
package upload

import api.UploadService

import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.UploadImageEvent

import analytics.AnalyticsTracker

import events.EventDefinition

import network.ApiClient

import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File
import java.util.concurrent.Callable

class UploadFileTask(
    val filePath: String,      // O caminho do arquivo
    val client: ApiClient,
    val apiKey: String,
    val fileName: String
) : Callable<String> {

    @Throws(InterruptedException::class)
    override fun call(): String {
        val file = File(filePath)
        // Integer division truncates, so files under 1,024 bytes report 0.
        val fileSize = (file.length() / 1024)
        val time = System.currentTimeMillis()
        val responseCall = (client.service as UploadService).uploadImage(
            apiKey,
            fileName,
            file.asRequestBody()
        ).a()

        val timeEnd = System.currentTimeMillis() - time
        if (responseCall.a.i()) {
            AnalyticsTracker.track(
                EventDefinition.UPLOAD_IMAGE, UploadImageEvent(
                    timeEnd, fileSize
                )
            )
            return fileName
        } else throw InterruptedException()
    }
}
