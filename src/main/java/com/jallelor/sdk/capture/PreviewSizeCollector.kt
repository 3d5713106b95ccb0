/*
 * Stores each emitted preview size on the owner, then passes it to the owner's active session.
 */
package com.jallelor.sdk.capture

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

class PreviewSizeCollector(private val owner: LivenessSession): FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        owner.previewSize = value
        // The size is still stored when no session exists yet.
        val session = owner.session ?: return
        session.updatePreviewSize(owner.previewSize)
    }
}
