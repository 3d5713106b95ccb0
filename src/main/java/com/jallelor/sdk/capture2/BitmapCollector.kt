package com.jallelor.sdk.capture2

import android.graphics.Bitmap
import com.jallelor.sdk.utils.CoroutineUtils
import q8.F_2
import q8.I_2
import u8.f_2
import w8.q_2

internal class BitmapCollector(
    private val scope: F_2,
    private val owner: CameraController,
) : f_2<Bitmap> {

    override suspend fun emit(value: Bitmap) {
        // Throws on a cancelled scope before any bitmap is handed to display.
        CoroutineUtils.throwCurrentCoroutineExceptionIfNotActive(scope)
        I_2.k(q_2.b) { BitmapDisplayCoroutine(value, owner).invoke() }
    }
}
