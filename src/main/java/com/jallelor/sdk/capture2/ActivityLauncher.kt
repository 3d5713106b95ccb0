/*
 * Reacts to an assurance result by starting a capture activity. onResult reads the camera
 * orientation from the capture config, picks the matching controller activity class and launches
 * it with the config's screenshot setting as an extra.
 */
package com.jallelor.sdk.capture2

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.capture.CaptureConfig
import com.jallelor.sdk.frame.ResultListener
import com.jallelor.sdk.utils.BaseCoroutineScope

class ActivityLauncher(
    private val context: Context,
    private val config: CaptureConfig,
    private val texture: SurfaceTexture?,
) : ResultListener, BaseCoroutineScope() {
    override fun onResult(result: AssuranceType) {
        if (result == AssuranceType.LIVENESS && texture != null) {
            throw NotImplementedError()
        }
        // Each camera orientation has its own activity
        val classT = when (config.cameraOptions().orientation()) {
            Orientation.PORTRAIT -> IntController::class.java
            Orientation.LANDSCAPE -> ForController::class.java
            Orientation.REVERSE_PORTRAIT -> CaseController::class.java
            Orientation.REVERSE_LANDSCAPE -> IfController::class.java
        }
        val intent = Intent(context, classT)
        // This flag is required when context is not an Activity, since Android will not start an
        // activity from such a context outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(CameraController.EXTRA_ENABLE_SCREENSHOTS, config.cameraOptions().enableScreenshots)
        context.startActivity(intent)
    }
}
