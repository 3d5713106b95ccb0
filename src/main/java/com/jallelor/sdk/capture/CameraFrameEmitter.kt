/*
 * Wraps a camera frame in an ExifDataSetting and emits it on the session's frame channel.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.frame.CameraSetting.ExifDataSetting

suspend fun CameraSession.emitExifSetting(sample: CameraFrame)  {
    getFrameChannel().emit(ExifDataSetting(sample))
}
