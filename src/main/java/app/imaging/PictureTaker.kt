package app.imaging

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import app.camera.CameraTask
import app.net.RetrofitBuilder
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService

/**
 * Takes a still from the preview and writes it as a JPEG of [quality] to the output file. While
 * the preview has no frame (no camera), there is no picture and the capture sees no document.
 */
class PictureTaker(val previewView: PreviewView, val quality: Int) {

    /** The frame is read on the main thread; writing and the callback run on [executor] (or in place). */
    fun savePicture(output: RetrofitBuilder, executor: ExecutorService?, callback: CameraTask) {
        previewView.post {
            val bitmap = previewView.getBitmap()
            val write = Runnable {
                if (bitmap == null) {
                    callback.onNoFrame()
                    return@Runnable
                }
                try {
                    FileOutputStream(output.file!!).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
                    callback.onImageSaved()
                } catch (e: Exception) {
                    callback.onError(e)
                }
            }
            if (executor != null) executor.execute(write) else write.run()
        }
    }
}
