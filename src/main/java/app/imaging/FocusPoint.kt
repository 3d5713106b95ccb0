package app.imaging

import android.util.Rational

/** A metering point in normalised preview coordinates (0..1), with its region [size]. */
class FocusPoint {
    var x: Float = 0.5f
    var y: Float = 0.5f
    var size: Float = 0.15f
    var aspectRatio: Rational? = null
}
