package com.jallelor.sdk.capture

import com.jallelor.sdk.base.FrameListener
import com.jallelor.sdk.cameray.CameraFrame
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

// The settings' values and the listener's calls under the names this file uses for them: the exif
// data feeds the tracker's camera config, a locked exposure starts the capture run (an unlocked one
// stops it), and the focal length is the tracker's rate.
private val CameraSetting.ExifDataSetting.exifData get() = getExifData()
private val CameraSetting.ExposureLockSetting.isLocked get() = isLocked()
private val CameraSetting.FocalLengthSetting.focalLength get() = getFocalLength()
private fun FrameListener.onExifData(exifData: CameraFrame) = onFrameData(exifData)
private fun FrameListener.onExposureLock(isLocked: Boolean) = startCapture(isLocked)
private fun FrameListener.onFocalLength(focalLength: Float) = setScale(focalLength)
