package com.jallelor.sdk.capture

import android.graphics.Bitmap
import android.util.Size
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.frame.FrameSource2
import com.jallelor.sdk.frame.StateStreams
import kotlinx.coroutines.flow.MutableStateFlow as BitmapSink
import u8.CountdownSource
import u8.EventSink
import kotlinx.coroutines.flow.StateFlow as Provider

/**
 * Holds the streams of one capture session and hands each out through StateStreams. Every getter
 * returns the exact object given to the constructor, with no copy or wrapper, so all callers of a
 * getter share one stream. Several parameters share a type (six CountdownSource, four EventSink,
 * four BitmapSink), so swapping two arguments still compiles but changes which stream a getter
 * returns.
 */
class SessionSetup(
    private val config: SessionConfig,
    private val primary: EventSink,
    private val camera: Provider<out CameraSource2>,
    private val previewSize: Provider<Size>,
    private val secondary: EventSink,
    private val session: Provider<FaceSource>,
    private val startTrigger: BitmapSink,
    private val stopTrigger: BitmapSink,
    private val pauseTrigger: BitmapSink,
    private val resumeTrigger: BitmapSink,
    private val progress: CountdownSource,
    private val voidCallback: Provider<out CountdownEvent.CaptureStateSnapshot>,
    private val thisCallback: Provider<out FrameSource2.ThisCallback>,
    private val tertiary: EventSink,
    private val width: CountdownSource,
    private val height: CountdownSource,
    private val xOffset: CountdownSource,
    private val yOffset: CountdownSource,
    private val scale: CountdownSource,
    private val label: EventSink,
    private val token: Provider<String>,
    private val frame: Provider<Bitmap>
) : StateStreams {

    override fun getStateStream(): EventSink = primary

    override fun getResultStream(): EventSink = tertiary

    /**
     * Getters are paired with parameters here, not by name: the timer stream is the height
     * argument.
     */
    override fun getTimerStream(): CountdownSource = height

    override fun getFrameResultStream(): Provider<out CountdownEvent.CaptureStateSnapshot> = voidCallback

    override fun getProgressStream(): CountdownSource = progress

    override fun getErrorStream(): CountdownSource = width

    override fun getStatusStream(): CountdownSource = scale

    override fun getMessageStream(): CountdownSource = yOffset

    override fun getTextStream(): Provider<String> = token

    override fun getMetricStream(): CountdownSource = xOffset

    override fun getBitmapStream(): Provider<Bitmap> = frame

    override fun getCancelStream(): EventSink = label

    override fun getCameraConfigStream(): Provider<out CameraSource2> = camera

    override fun getViewStateStream(): Provider<FaceSource> = session

    override fun getPreviewStream(): BitmapSink = pauseTrigger

    override fun getElapsedTimer(): SessionConfig = config

    override fun getSizeStream(): Provider<Size> = previewSize

    override fun getLayoutStream(): Provider<out FrameSource2.ThisCallback> = thisCallback

    override fun getReadyStream(): EventSink = secondary

    override fun getStartStream(): BitmapSink = startTrigger

    override fun getStopStream(): BitmapSink = stopTrigger

    override fun getFinishStream(): BitmapSink = resumeTrigger
}
