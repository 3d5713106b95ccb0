package app.vision.ops

import app.params.NormalizeParams
import app.pipeline.ImageStep
import app.vision.ModelImage

/** Normalises the image's values with [params] when it is written into the input tensor. */
class NormalizeStep(val params: NormalizeParams) : ImageStep {
    override fun apply(image: Any): Any {
        val container = (image as ModelImage).container ?: throw IllegalStateException("No image has been loaded yet.")
        container.normalize = params
        return image
    }
}
