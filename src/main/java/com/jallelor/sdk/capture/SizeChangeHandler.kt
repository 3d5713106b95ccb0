package com.jallelor.sdk.capture

import android.util.Size

// 接收 (Unit, Size) 的挂起回调，不做任何工作
internal class SizeChangeHandler {
    /**
     * Both arguments are ignored; calling this never changes any state.
     */
    suspend operator fun invoke(unit: Unit, size: Size) {
    }
}
