/*
 * Stand-in for CameraX's androidx.camera.view.PreviewView (camera-view is not served by Maven
 * Central). No camera device is rebuilt: the view shows whatever is drawn into it, and
 * getBitmap() returns that drawing, the way the real view returns the current preview frame.
 */
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

open class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The current preview content, or null while the view has no size. Call on the main thread. */
    open fun getBitmap(): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
