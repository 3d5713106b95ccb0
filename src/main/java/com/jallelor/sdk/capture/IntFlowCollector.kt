package com.jallelor.sdk.capture

import u8.f_2

class IntFlowCollector(private val owner: SessionController) : f_2<Int?> {
    override suspend fun emit(value: Int?) {
        // Null values are dropped, so updateState only receives non-null Ints.
        value?.let { owner.socketClient.updateState(it) }
    }
}
