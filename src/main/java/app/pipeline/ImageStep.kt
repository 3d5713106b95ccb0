package app.pipeline

/** One step of the model-input pipeline: takes an image and returns the image it produced. */
interface ImageStep {
    fun apply(image: Any): Any
}
