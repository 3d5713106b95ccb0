package app.bitmap

import android.graphics.Bitmap
import app.buffer.TensorData
import app.params.NormalizeParams
import org.tensorflow.lite.DataType

/**
 * An ARGB bitmap as model input. [toBuffer] writes its RGB values row by row, normalised by
 * [normalize] when one is set (float input only).
 */
class BitmapContainer(var bitmap: Bitmap) {
    var normalize: NormalizeParams? = null

    fun toBuffer(dataType: DataType): TensorData {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val data = TensorData.ofShape(intArrayOf(1, height, width, 3), dataType)
        val buffer = data.buffer
        val params = normalize
        for (pixel in pixels) {
            val channels = intArrayOf((pixel shr 16) and 0xFF, (pixel shr 8) and 0xFF, pixel and 0xFF)
            for (value in channels) {
                if (dataType == DataType.FLOAT32) {
                    buffer.putFloat(if (params == null) value.toFloat() else (value - params.mean) / params.stddev)
                } else {
                    buffer.put(value.toByte())
                }
            }
        }
        buffer.rewind()
        return data
    }
}
