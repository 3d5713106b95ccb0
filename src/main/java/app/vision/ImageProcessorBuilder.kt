package app.vision

import app.pipeline.ImageStep

/**
 * Collects the pipeline's steps in order: [b] holds them and [c] maps each step's class name to
 * its positions in [b].
 */
class ImageProcessorBuilder {
    val b: ArrayList<ImageStep> = ArrayList()
    val c: HashMap<String, ArrayList<Int>> = HashMap()

    fun c(step: ImageStep): ImageProcessorBuilder {
        c.getOrPut(step.javaClass.name) { ArrayList() }.add(b.size)
        b.add(step)
        return this
    }
}
