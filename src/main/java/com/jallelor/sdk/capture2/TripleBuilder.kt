/*
 * Packs a crop rect, a size and an index into the Triple shape that TripleCollector consumes.
 */
package com.jallelor.sdk.capture2

import android.util.Size
import com.jallelor.sdk.frame.CropRectLA

internal object TripleBuilder {

    suspend fun collectTriple(
        source: CropRectLA,
        size: Size,
        index: Int,
    ) : Triple<CropRectLA, Size, Int> {
        return Triple(source, size, index)
    }

}
