/*
 * Adapts a ByteBuffer, okio Buffer or FileOutputStream to OutputStream: each override switches on
 * mode and casts target, so the pairing fixed by the secondary constructors must hold. ByteBuffer
 * writes are bounds- and space-checked here, while the other two targets receive the calls
 * directly.
 */
package app.io2

import java.io.EOFException
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import okio.Buffer

/**
 * An [OutputStream] that writes into a [ByteBuffer] (mode 0), an okio [Buffer] (mode 1)
 * or a [FileOutputStream] (mode 2).
 */
class SinkOutputStream private constructor(
    @JvmField val mode: Int,
    @JvmField val target: Any
) : OutputStream() {

    /**
     * Only these three constructors reach the private one, which keeps mode and target type
     * matched.
     */
    constructor(byteBuffer: ByteBuffer) : this(0, byteBuffer)

    constructor(buffer: Buffer) : this(1, buffer)

    constructor(fileOutputStream: FileOutputStream) : this(2, fileOutputStream)

    // The wrapped buffer or file stream is left open.
    override fun close() {
        // Mode 0 falls to the base close, which does nothing, so no mode releases its target.
        when (mode) {
            1, 2 -> Unit
            else -> super.close()
        }
    }

    override fun flush() {
        when (mode) {
            1 -> Unit
            2 -> (target as FileOutputStream).flush()
            else -> super.flush()
        }
    }

    override fun toString(): String = when (mode) {
        1 -> "${target as Buffer}.outputStream()"
        else -> super.toString()
    }

    override fun write(b: Int) {
        when (mode) {
            // A full buffer throws EOFException, and only the low 8 bits of b are kept, so 0x1FF
            // stores 0xFF.
            0 -> {
                val byteBuffer = target as ByteBuffer
                if (!byteBuffer.hasRemaining()) {
                    throw EOFException("Output ByteBuffer has no bytes remaining.")
                }
                byteBuffer.put(b.toByte())
            }
            1 -> (target as Buffer).writeByte(b)
            else -> (target as FileOutputStream).write(b)
        }
    }

    /**
     * Other modes go through OutputStream.write(b), which calls the three-argument overload with 0
     * and b.size.
     */
    override fun write(b: ByteArray) {
        when (mode) {
            2 -> (target as FileOutputStream).write(b)
            else -> super.write(b)
        }
    }

    override fun write(bytes: ByteArray, offset: Int, length: Int) {
        when (mode) {
            0 -> {
                if (offset >= 0 && offset <= bytes.size && length >= 0) {
                    val end = offset + length
                    // end >= 0 catches Int overflow: offset 1 plus length Int.MAX_VALUE wraps to a
                    // negative end.
                    if (end <= bytes.size && end >= 0) {
                        if (length != 0) {
                            val byteBuffer = target as ByteBuffer
                            // Space is checked first so nothing is written on failure: with 3
                            // bytes remaining, length 5 throws and leaves the buffer unchanged.
                            if (byteBuffer.remaining() < length) {
                                throw EOFException("Output ByteBuffer has insufficient bytes remaining.")
                            }
                            byteBuffer.put(bytes, offset, length)
                        }
                        return
                    }
                }
                throw IndexOutOfBoundsException()
            }
            1 -> (target as Buffer).write(bytes, offset, length)
            else -> (target as FileOutputStream).write(bytes, offset, length)
        }
    }
}
