package app.imaging

import android.graphics.Bitmap

/**
 * One analysis frame. The camera delivers the next frame only after this one is closed, so the
 * capture keeps it open while it processes a capture. [onClose] runs once.
 */
class FrameImage(val bitmap: Bitmap, private val onClose: Runnable) : AutoCloseable {
    private var closed = false

    override fun close() {
        synchronized(this) {
            if (closed) return
            closed = true
        }
        onClose.run()
    }
}
