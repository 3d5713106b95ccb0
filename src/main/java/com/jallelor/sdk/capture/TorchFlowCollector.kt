/*
 * Pushes one exposure-lock setting, carrying the flag given at construction, onto the session's
 * frame channel when invoked.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.CameraSetting.ExposureLockSetting
import kotlinx.coroutines.CoroutineScope

class TorchFlowCollector(
    private val presenter: CameraSession,
    private val enabled: Boolean,
) {
    suspend fun invoke(scope: CoroutineScope) {
        CameraSession.getFrameChannel(presenter).emit(ExposureLockSetting(enabled))
    }
}
