package app.vision.ops

import android.graphics.Bitmap
import app.pipeline.ImageStep
import app.vision.ModelImage

/** Scales the image to the model's input size, bilinear. */
class ResizeStep(val height: Int, val width: Int) : ImageStep {
    override fun apply(image: Any): Any {
        val container = (image as ModelImage).container ?: throw IllegalStateException("No image has been loaded yet.")
        container.bitmap = Bitmap.createScaledBitmap(container.bitmap, width, height, true)
        return image
    }
}
