package app.vision

import app.bitmap.BitmapContainer
import org.tensorflow.lite.DataType

/** An image on its way into the model, for an input tensor of [dataType]. */
class ModelImage(val dataType: DataType) {
    var container: BitmapContainer? = null
}
