package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.CameraSetting
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each camera setting to the owner's frame listener; with no listener set, every setting is
 * dropped.
 */
internal class StateCollector(
    private val owner: SessionHelper
) : FlowCollector<CameraSetting> {

    override suspend fun emit(value: CameraSetting) {
        // Exhaustive over the three setting kinds, so a new kind must be handled here.
        when (value) {
            is CameraSetting.ExifDataSetting ->
                owner.frameListener?.onExifData(value.exifData)

            is CameraSetting.ExposureLockSetting ->
                owner.frameListener?.onExposureLock(value.isLocked)

            is CameraSetting.FocalLengthSetting ->
                owner.frameListener?.onFocalLength(value.focalLength)
        }
    }

}
