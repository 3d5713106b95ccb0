/*
 * Collects bitmaps from a flow, checking the given scope before each one and then passing it with
 * the CameraController to a new BitmapDisplayCoroutine.
 */
package com.jallelor.sdk.capture2

import android.graphics.Bitmap
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import q8.I_2
import kotlinx.coroutines.flow.FlowCollector
import w8.q_2

internal class BitmapCollector(
    private val scope: CoroutineScope,
    private val owner: CameraController,
) : FlowCollector<Bitmap> {

    override suspend fun emit(value: Bitmap) {
        CoroutineUtils.throwCurrentCoroutineExceptionIfNotActive(scope)
        // A fresh display coroutine object is built for every bitmap.
        I_2.k(q_2.b) { BitmapDisplayCoroutine(value, owner).invokeSuspend() }
    }
}
