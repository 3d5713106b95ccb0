/*
 * Collects encoded chunks, holding back a codec-config chunk so its bytes are prepended to the
 * next data chunk, and marks a frame final once the counted frames reach the processed count.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.codec.ChunkReader
import kotlinx.coroutines.flow.FlowCollector

internal class ByteStreamCollector(private val processor: FrameProcessor) : FlowCollector<ChunkReader> {

    override suspend fun emit(chunkReader: ChunkReader) {
        // Config chunks are stored, not emitted on their own.
        if (chunkReader.isCodecConfig) {
            processor.setListener(chunkReader)
            return
        }
        val previous = processor.getListener()
        val heldFrame = processor.getPendingQueue().peek() as HeldFrameData?
        val isFinalFrame = if (heldFrame != null && !heldFrame.isSupplementary()) {
            // Only a non-supplementary held frame advances the count; count 4 becomes 5, and with
            // processed count 5 this frame is final.
            processor.setFrameCount(processor.getFrameCount() + 1)
            processor.getFrameCount() == processor.getProcessedCount()
        } else {
            false
        }
        if (previous != null) {
            // The held chunk is prepended to this one and cleared once emitted.
            val combined = FrameProcessor.joinBytes(previous.data, chunkReader.data)
            processor.emitFrames(combined, isFinalFrame)
            processor.setListener(null)
        } else {
            // Nothing is held, so the chunk's bytes go out unchanged.
            processor.emitFrames(chunkReader.data, isFinalFrame)
        }
    }
}
