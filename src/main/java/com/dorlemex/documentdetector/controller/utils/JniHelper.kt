package com.dorlemex.documentdetector.controller.utils

/**
 * The framing check on the model's document mask (values 0..1, row by row, maskHeight x
 * maskWidth). The SDK's native library is not part of the app, so the check is done here.
 * Statuses: 99 the document is well framed; 0 no document; 1 too far (too small); 2 cut by the
 * frame's edge; 3 off centre; 4 not seen flat (its outline does not fill its bounding box, so it
 * is tilted or bent); 5 too close.
 */
object JniHelper {
    private const val THRESHOLD = 0.5f

    @JvmStatic
    fun check(maskHeight: Int, maskWidth: Int, imageWidth: Int, imageHeight: Int, mask: FloatArray): Int {
        if (maskHeight <= 0 || maskWidth <= 0 || imageWidth <= 0 || imageHeight <= 0) return 0
        var count = 0
        var minX = maskWidth
        var minY = maskHeight
        var maxX = -1
        var maxY = -1
        for (y in 0 until maskHeight) {
            for (x in 0 until maskWidth) {
                if (mask[y * maskWidth + x] > THRESHOLD) {
                    count++
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
        }
        val total = maskHeight * maskWidth
        val coverage = count.toFloat() / total
        if (coverage < 0.05f) return 0
        if (coverage > 0.9f) return 5
        if (minX == 0 || minY == 0 || maxX == maskWidth - 1 || maxY == maskHeight - 1) return 2
        if (coverage < 0.25f) return 1
        val centreX = (minX + maxX + 1) / 2.0f / maskWidth
        val centreY = (minY + maxY + 1) / 2.0f / maskHeight
        if (Math.abs(centreX - 0.5f) > 0.15f || Math.abs(centreY - 0.5f) > 0.15f) return 3
        val boxArea = (maxX - minX + 1) * (maxY - minY + 1)
        if (count.toFloat() / boxArea < 0.8f) return 4
        return 99
    }
}
