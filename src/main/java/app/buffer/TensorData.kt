package app.buffer

import org.tensorflow.lite.DataType
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A tensor's shape and its native-order backing buffer, as the interpreter reads and writes it. */
class TensorData private constructor(private val dims: IntArray, val dataType: DataType) {
    val buffer: ByteBuffer

    init {
        var count = 1
        for (d in dims) count *= d
        buffer = ByteBuffer.allocateDirect(count * dataType.byteSize()).order(ByteOrder.nativeOrder())
    }

    fun shape(): IntArray = dims.copyOf()

    /** The buffer's values as floats (float tensors only). */
    fun floats(): FloatArray {
        buffer.rewind()
        val values = FloatArray(buffer.capacity() / 4)
        buffer.asFloatBuffer().get(values)
        return values
    }

    companion object {
        @JvmStatic
        fun ofShape(shape: IntArray, dataType: DataType): TensorData = TensorData(shape.copyOf(), dataType)
    }
}
