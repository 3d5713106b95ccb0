/*
 * Combines a size and an orientation into the Pair type PreviewSizeEmitter collects.
 */
package com.jallelor.sdk.capture

import android.util.Size
import com.jallelor.sdk.cameray.Orientation

internal class SizeOrientationPairer {
    suspend operator fun invoke(size: Size, orientation: Orientation) = size to orientation
}
