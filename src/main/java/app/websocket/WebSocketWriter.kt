package app.websocket

import java.io.Closeable
import java.io.IOException
import java.util.Random
import okio.Buffer
import app.bytes.BufferedSink
import okio.ByteString

/** Writes masked WebSocket frames to [sink]. */
class WebSocketWriter(
    val sink: BufferedSink,
    val random: Random,
    val perMessageDeflate: Boolean,
    val noContextTakeover: Boolean,
    val minimumDeflateSize: Long
) : Closeable {
    /** The [Buffer] of [sink]. Write to this and then flush/emit [sink].  */
    @JvmField val sinkBuffer: Buffer = sink.buffer
    var closed: Boolean = false

    @JvmField val maskKey: ByteArray = ByteArray(4)
    @JvmField val maskCursor: Buffer.UnsafeCursor = Buffer.UnsafeCursor()

    /**
     * Stage a message frame to be sent. The frame is not guaranteed to reach the underlying stream
     * or socket synchronously since it may be compressed based on `minimumDeflateSize` or
     * `perMessageDeflate`.
     */
    fun writeMessageFrame(formatOpcode: Int, data: ByteString) {
        if (closed) throw IOException("closed")

        messageBuffer.write(data)

        // 0x80 is the FIN bit, so every message goes out as one final, unfragmented frame.
        var b0 = formatOpcode or 0x80
        if (perMessageDeflate && data.size >= minimumDeflateSize) {
            // The deflater is created once and reused for later messages.
            val messageDeflater = deflaterSink ?: MessageDeflater(noContextTakeover).also { deflaterSink = it }
            messageDeflater.deflate(messageBuffer)
            // 0x40 sets RSV1, which marks the payload as compressed.
            b0 = b0 or 0x40
        }

        // This is read after deflating, so the header carries the compressed length.
        val dataSize = messageBuffer.size

        sinkBuffer.writeByte(b0)

        // Every length byte also carries 0x80, the mask bit. Up to 125 fits in 7 bits; beyond that
        // comes 126 plus 16 bits or 127 plus 64 bits, e.g. 300 bytes gives 0xFE then 0x012C.
        if (dataSize <= 125L) {
            sinkBuffer.writeByte(dataSize.toInt() or 0x80)
        } else if (dataSize <= 65535L) {
            sinkBuffer.writeByte(126 or 0x80)
            sinkBuffer.writeShort(dataSize.toInt())
        } else {
            sinkBuffer.writeByte(127 or 0x80)
            sinkBuffer.writeLong(dataSize)
        }

        // Mask the payload with a fresh random key.
        random.nextBytes(maskKey)
        sinkBuffer.write(maskKey)

        // The payload is masked in place inside messageBuffer before it moves to the sink.
        if (dataSize > 0L) {
            messageBuffer.readAndWriteUnsafe(maskCursor)
            maskCursor.seek(0L)
            WebSocketProtocol.toggleMask(maskCursor, maskKey)
            maskCursor.close()
        }

        // All bytes are moved, which leaves messageBuffer empty for the next message.
        sinkBuffer.write(messageBuffer, dataSize)

        sink.emit()
    }

    /** Stage a control frame to be sent.  */
    fun writeControlFrame(formatOpcode: Int, payload: ByteString) {
        if (closed) throw IOException("closed")
        val length = payload.size
        // Control frame lengths must fit the 7-bit field, so no extended length is ever written.
        if (length > 125L) {
            throw IllegalArgumentException("Payload size must be less than or equal to 125")
        }

        sinkBuffer.writeByte(formatOpcode or 0x80)
        sinkBuffer.writeByte(length or 0x80)

        random.nextBytes(maskKey)
        sinkBuffer.write(maskKey)

        if (length > 0) {
            // Masking starts at payloadStart, so bytes already buffered ahead of this frame stay
            // unmasked.
            val payloadStart = sinkBuffer.size
            sinkBuffer.write(payload)
            sinkBuffer.readAndWriteUnsafe(maskCursor)
            maskCursor.seek(payloadStart)
            WebSocketProtocol.toggleMask(maskCursor, maskKey)
            maskCursor.close()
        }

        sink.flush()
    }

    override fun close() {
        deflaterSink?.close()
    }

    private var deflaterSink: MessageDeflater? = null
    private val messageBuffer = Buffer()
}
