package com.jallelor.sdk.cameray

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import com.jallelor.sdk.core.CameraConfig
import kotlin.math.abs

/**
 * The camera2 back end: the preview goes to the texture, and every frame also to an image reader,
 * whose YUV image is turned upright into a bitmap and sent with the capture result it was taken under.
 */
internal class Camera2Controller(
    private val manager: CameraManager,
    private val cameraId: String,
    private val lens: CameraController,
    private val characteristics: CameraCharacteristics,
    private val config: CameraConfig,
    private val listener: CameraController2.CameraControllerListener,
    private val landscape: Boolean,
) : CameraController2 {
    private val thread = HandlerThread("camera").apply { start() }
    private val handler = Handler(thread.looper)
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null
    private var request: CaptureRequest.Builder? = null
    private var onStopped: (() -> Unit)? = null
    @Volatile private var opening = false
    @Volatile private var lastResult: TotalCaptureResult? = null

    override fun supportedSizes(): List<Size> =
        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(SurfaceTexture::class.java)?.toList() ?: emptyList()

    override fun cameraProperties(): CameraCharacteristics2 = CameraCharacteristics2.CAMERA2

    override fun cameraSource(): CameraSource2 =
        CameraSource2(lens, characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull() ?: 0f)

    override fun startPreview(texture: SurfaceTexture) {
        val target = config.targetSize
        val size = supportedSizes().minByOrNull { abs(it.width * it.height - target.width * target.height) } ?: target
        texture.setDefaultBufferSize(size.width, size.height)
        listener.onSize(cameraSource(), size)
        val imageReader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 2)
        imageReader.setOnImageAvailableListener({ r -> r.acquireLatestImage()?.let { deliver(it) } }, handler)
        reader = imageReader
        try {
            opening = true
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    opening = false
                    device = camera
                    if (onStopped != null) {
                        camera.close()
                        return
                    }
                    configure(camera, listOf(Surface(texture), imageReader.surface))
                }

                override fun onDisconnected(camera: CameraDevice) {
                    opening = false
                    device = null
                    camera.close()
                    listener.onCameraError(IllegalStateException("Camera $cameraId disconnected"))
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    opening = false
                    device = null
                    camera.close()
                    listener.onCameraError(IllegalStateException("Camera $cameraId error $error"))
                }

                override fun onClosed(camera: CameraDevice) {
                    // Closed by stop(): the stop callback runs now; closed after an error, stop() runs it.
                    val stopped = onStopped ?: return
                    stopped()
                    thread.quitSafely()
                }
            }, handler)
        } catch (e: Exception) {
            opening = false
            listener.onCameraError(e)
        }
    }

    @Suppress("DEPRECATION")
    private fun configure(camera: CameraDevice, surfaces: List<Surface>) {
        camera.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                session = captureSession
                request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    surfaces.forEach { addTarget(it) }
                    set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, config.fpsRange)
                    set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                }
                repeat()
                listener.onReady()
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                listener.onCameraError(IllegalStateException("Camera $cameraId: session not configured"))
            }
        }, handler)
    }

    private fun repeat() {
        val builder = request ?: return
        session?.setRepeatingRequest(builder.build(), object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(s: CameraCaptureSession, r: CaptureRequest, result: TotalCaptureResult) {
                lastResult = result
            }

            override fun onCaptureFailed(s: CameraCaptureSession, r: CaptureRequest, failure: CaptureFailure) {
                listener.onError(CameraController2.CameraFrame2(failure.frameNumber, "capture failed, reason ${failure.reason}"), null)
            }
        }, handler)
    }

    override fun setTorch(enabled: Boolean) {
        val builder = request ?: return
        val on = enabled && characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        builder.set(CaptureRequest.FLASH_MODE, if (on) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
        handler.post {
            repeat()
            listener.onTorch(on)
        }
    }

    override fun setExposureLocked(locked: Boolean) {
        val builder = request ?: return
        builder.set(CaptureRequest.CONTROL_AE_LOCK, locked)
        handler.post {
            repeat()
            listener.onExposureLock(locked)
        }
    }

    override fun handleIdle() = setExposureLocked(false)

    override fun handleStopped() {
        handler.post {
            try {
                session?.stopRepeating()
            } catch (e: IllegalStateException) {
                // The session is already closed: nothing repeats any more.
            }
        }
    }

    override fun stop(onStopped: () -> Unit) {
        handler.post {
            session?.close()
            reader?.close()
            listener.onUpdate(null)
            val camera = device
            if (camera == null && !opening) {
                onStopped()
                thread.quitSafely()
            } else {
                this.onStopped = onStopped
                camera?.close()
            }
        }
    }

    private fun deliver(image: Image) {
        try {
            val r = lastResult
            fun value(key: CaptureResult.Key<out Number>): Double? = r?.get(key)?.toDouble()
            listener.onFrame(
                CameraFrame(
                    upright(toArgb(image), image.width, image.height), image.timestamp,
                    value(CaptureResult.SENSOR_EXPOSURE_TIME), value(CaptureResult.SENSOR_SENSITIVITY),
                    value(CaptureResult.LENS_APERTURE), value(CaptureResult.LENS_FOCAL_LENGTH),
                    value(CaptureResult.SENSOR_FRAME_DURATION), value(CaptureResult.LENS_FOCUS_DISTANCE),
                    value(CaptureResult.CONTROL_AE_MODE), value(CaptureResult.CONTROL_AF_MODE),
                    value(CaptureResult.CONTROL_AWB_MODE), value(CaptureResult.FLASH_STATE),
                    value(CaptureResult.CONTROL_SCENE_MODE), value(CaptureResult.NOISE_REDUCTION_MODE),
                    value(CaptureResult.LENS_STATE), value(CaptureResult.SENSOR_TIMESTAMP),
                )
            )
        } catch (e: Exception) {
            listener.onError(CameraController2.CameraFrame2(-1, "frame at ${image.timestamp} not converted"), e)
        } finally {
            image.close()
        }
    }

    /** YUV_420_888 to ARGB pixels (BT.601). */
    private fun toArgb(image: Image): IntArray {
        val w = image.width
        val h = image.height
        val (yp, up, vp) = image.planes
        val argb = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val yy = (yp.buffer.get(y * yp.rowStride + x * yp.pixelStride).toInt() and 0xff) - 16
            val ci = (y / 2) * up.rowStride + (x / 2) * up.pixelStride
            val u = (up.buffer.get(ci).toInt() and 0xff) - 128
            val v = (vp.buffer.get((y / 2) * vp.rowStride + (x / 2) * vp.pixelStride).toInt() and 0xff) - 128
            val r = (298 * yy + 409 * v + 128) shr 8
            val g = (298 * yy - 100 * u - 208 * v + 128) shr 8
            val b = (298 * yy + 516 * u + 128) shr 8
            argb[y * w + x] = (0xff shl 24) or (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255)
        }
        return argb
    }

    /** Turns the sensor image to the display's orientation, mirrored for the front lens. */
    private fun upright(pixels: IntArray, w: Int, h: Int): Bitmap {
        val sensor = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        val display = if (landscape) 90 else 0
        val front = lens == CameraController.FRONT
        val rotation = ((if (front) sensor + display else sensor - display) + 360) % 360
        // Turned pixel by pixel (clockwise, then mirrored), so the frame is a plain pixel bitmap.
        val turnedWidth = if (rotation % 180 == 0) w else h
        val turnedHeight = if (rotation % 180 == 0) h else w
        val turned = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val tx = when (rotation) { 90 -> h - 1 - y; 180 -> w - 1 - x; 270 -> y; else -> x }
            val ty = when (rotation) { 90 -> x; 180 -> h - 1 - y; 270 -> w - 1 - x; else -> y }
            turned[ty * turnedWidth + if (front) turnedWidth - 1 - tx else tx] = pixels[y * w + x]
        }
        return Bitmap.createBitmap(turned, turnedWidth, turnedHeight, Bitmap.Config.ARGB_8888)
    }
}
