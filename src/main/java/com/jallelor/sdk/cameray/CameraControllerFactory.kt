package com.jallelor.sdk.cameray

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.jallelor.sdk.catch_.SessionConfig
import com.jallelor.sdk.core.CameraConfig
import com.jallelor.sdk.core.exception.CameraException

/** Opens the first of the requested lenses the device has, through camera2. */
class CameraControllerFactory(
    settings: SessionConfig,
    private val listener: CameraController2.CameraControllerListener,
    private val config: CameraConfig,
    private vararg val lenses: CameraController,
) {
    fun doCreate(context: Context, landscape: Boolean): CameraController2 {
        val manager = context.getSystemService(CameraManager::class.java) ?: throw CameraException(context, "No camera service")
        for (lens in lenses) {
            val facing = when (lens) {
                CameraController.FRONT -> CameraCharacteristics.LENS_FACING_FRONT
                CameraController.BACK -> CameraCharacteristics.LENS_FACING_BACK
                CameraController.EXTERNAL -> CameraCharacteristics.LENS_FACING_EXTERNAL
            }
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == facing) {
                    return Camera2Controller(manager, id, lens, characteristics, config, listener, landscape)
                }
            }
        }
        throw CameraException(context, "No camera for " + lenses.joinToString())
    }
}
