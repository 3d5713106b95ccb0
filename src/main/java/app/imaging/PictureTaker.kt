package app.imaging

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import app.camera.CameraTask
import app.net.RetrofitBuilder
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService

/** Takes a still from the preview and writes it as a JPEG of [quality] to the output file. */
class PictureTaker(val previewView: PreviewView, val quality: Int) {

    /** The frame is read on the main thread; writing and the callback run on [executor] (or in place). */
    fun savePicture(output: RetrofitBuilder, executor: ExecutorService?, callback: CameraTask) {
        previewView.post {
            val bitmap = previewView.getBitmap()
            val write = Runnable {
                try {
                    if (bitmap == null) throw IOException("The preview has no frame yet.")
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
