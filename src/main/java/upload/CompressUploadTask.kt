/*
 * Re-encodes an image file as JPEG at the given quality and uploads it through the client's
 * UploadService when run as a Callable. The decoded bitmap first passes through
 * BitmapUtils.transform. When data read from the original file yields an output, the JPEG bytes
 * are rewritten with it into a second buffer before upload. If memory runs out while the image is
 * prepared, the original file is sent unchanged. When the response check passes, it sends the
 * elapsed time and size in kilobytes to analytics and returns fileName; otherwise it throws
 * InterruptedException.
 */
package upload

import api.UploadService

import V8.d_2
import V8.e_2
import V8.g_2

import image.BitmapUtils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.UploadImageEvent

import e9.b_2
import e9.f_2

import analytics.AnalyticsTracker

import events.EventDefinition

import network.ApiClient

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.ByteOrder
import java.util.concurrent.Callable

class CompressUploadTask(
    val filePath: String,       // Caminho do arquivo
    val quality: Int,           // Qualidade de compressão
    val client: ApiClient,
    val apiKey: String,
    val fileName: String
) : Callable<String> {

    @Throws(d_2::class, e_2::class, IOException::class, InterruptedException::class)
    override fun call(): String {
        val fileOriginal = File(this.filePath)
        // Original size in KB, truncated (1,500 bytes gives 1); replaced by the compressed size
        // unless memory runs out first.
        var size = fileOriginal.length() / 1024
        // Timing starts before compression, so the reported duration covers both compressing and
        // uploading.
        val timeStart = System.currentTimeMillis()

        // Comprimir a imagem
        val compressedBytes: ByteArray
        var requestBody: RequestBody

        try {
            val baos = ByteArrayOutputStream()
            val bitmap = BitmapUtils.transform(BitmapFactory.decodeFile(this.filePath))

            bitmap.compress(Bitmap.CompressFormat.JPEG, this.quality, baos)
            compressedBytes = baos.toByteArray()

            size = (compressedBytes.size / 1024).toLong()

            // Frees the bitmap once its bytes are in baos.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }

            // Copiar os metadados da imagem original (se houver)
            val exifRelatedData = g_2.b(File(this.filePath)) as b_2?
            val exifOutput = exifRelatedData?.b?.b()

            if (exifOutput != null) {
                baos.flush()
                baos.close()

                val baos2 = ByteArrayOutputStream()
                ByteOrder.BIG_ENDIAN.also { byteOrder ->
                    f_2(0).apply { a_4 = byteOrder }.d(compressedBytes, baos2, exifOutput)
                }
                requestBody = baos2.toByteArray().toRequestBody()
            } else {
                requestBody = compressedBytes.toRequestBody()
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // Fallback para o arquivo original
            requestBody = fileOriginal.asRequestBody()
        }

        // Executar o upload
        val responseCall = (client.service as UploadService).uploadImage(
            apiKey,
            fileName,
            requestBody
        ).a()

        val timeEnd = System.currentTimeMillis() - timeStart

        if (responseCall.a.i()) {
            AnalyticsTracker.track(
                EventDefinition.UPLOAD_IMAGE, UploadImageEvent(
                    timeEnd,
                    size.toLong()
                )
            )
            return fileName
        }else throw InterruptedException()
    }
}
