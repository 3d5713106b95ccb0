/*
 * Reacts to a flow of nullable preview textures: a texture is stored on the session and attached
 * for preview, while null stops the session.
 */
package com.jallelor.sdk.capture

import android.graphics.SurfaceTexture
import com.jallelor.sdk.utils.CoroutineUtils.checkScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SurfaceTextureCollector(private val scope: CoroutineScope, private val owner: CameraSession) : FlowCollector<SurfaceTexture?> {
    override suspend fun emit(value: SurfaceTexture?) {
        // The scope is checked on entry and again before the session is touched.
        checkScope(scope)
        if (value != null) {
            checkScope(scope)
            owner.storeSurfaceTexture(value)
            owner.attachPreviewTexture(value)
        } else {
            owner.stop()
        }
    }
}
