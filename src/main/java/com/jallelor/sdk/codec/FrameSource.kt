package com.jallelor.sdk.codec

import android.util.Size
import java.nio.ByteBuffer

/**
 * Stand-in for the video encoder (a renderer, like the GL preview): frames in the selected codec's
 * colour format pass through unchanged as key-frame chunks, after one codec-config chunk that
 * describes them (width, height, colour format).
 */
class FrameSource(private val size: Size, private val listener: Listener, private val codec: CodecSelector) {

    interface Listener {
        fun onError(exception: Exception)

        fun onChunk(chunk: ChunkReader)

        fun onOpen()
    }

    @Volatile
    var isStarted: Boolean = false
        private set

    fun start() {
        isStarted = true
        listener.onOpen()
        val header = ByteBuffer.allocate(12).putInt(size.width).putInt(size.height).putInt(codec.colorFormat)
        listener.onChunk(ChunkReader(header.array(), isCodecConfig = true, isKeyFrame = false))
    }

    /** Encodes one frame (YUV 4:2:0 of the preview size); throws once the encoder is finished. */
    fun processFrame(image: ByteArray) {
        if (!isStarted) throw EncoderException("encoder is not running")
        listener.onChunk(ChunkReader(image, isCodecConfig = false, isKeyFrame = true))
    }

    fun finish() {
        isStarted = false
    }

    /** The codec the frames are encoded for. */
    fun codecInfo(): String = codec.primaryCodec.name
}
