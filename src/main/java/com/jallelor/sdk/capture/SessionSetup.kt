/*
 * Gathers the capture session's event sinks, bitmap sinks, countdown sources and providers into
 * one StateStreams object. It does no work and holds nothing beyond its constructor values: each
 * getter returns one field unchanged. Every constructor value is returned by at least one getter,
 * and repeated calls return the same instance.
 */
package com.jallelor.sdk.capture

import android.graphics.Bitmap
import android.util.Size
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.frame.FrameSource2
import com.jallelor.sdk.frame.StateStreams
import streams.AnyBitmapSink as BitmapSink
import streams.AnyCountdownSource as CountdownSource
import streams.AnyEventSink as EventSink
import streams.Provider
import com.jallelor.sdk.capture.CaptureConfig.ElapsedTimer

/**
 * Arguments are positional, and several share a type: five EventSinks, four BitmapSinks and six
 * CountdownSources. Swapping two of the same type still compiles but routes streams to the wrong
 * getter, so check call sites when reordering.
 */
class SessionSetup(
    private val config: ElapsedTimer,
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

    override fun getCloseStream(): EventSink = tertiary

    /**
     * Getter names do not follow field names. The countdown source is the height field, and
     * getCompositeDisposable returns width, so trace a stream by its field rather than by its
     * getter's name.
     */
    override fun getCountdownSource(): CountdownSource = height

    override fun getMutableStateStream(): Provider<out CountdownEvent.CaptureStateSnapshot> = voidCallback

    override fun getStream(): CountdownSource = progress

    override fun getCompositeDisposable(): CountdownSource = width

    override fun getStatesStream(): CountdownSource = scale

    override fun getSourceStream(): CountdownSource = yOffset

    override fun getResultStream(): Provider<String> = token

    override fun getFrameResultStream(): CountdownSource = xOffset

    override fun getCopyStream(): Provider<Bitmap> = frame

    override fun getDispatcherStream(): EventSink = label

    override fun getSubject(): Provider<out CameraSource2> = camera

    override fun getImageStream(): Provider<FaceSource> = session

    /**
     * The view stream is backed by pauseTrigger, not by the start or resume sink.
     */
    override fun getViewStream(): BitmapSink = pauseTrigger

    override fun getCurrentPosition(): ElapsedTimer = config

    override fun getSignalStream(): Provider<Size> = previewSize

    override fun getEventsListener(): Provider<out FrameSource2.ThisCallback> = thisCallback

    override fun getReadyStream(): EventSink = secondary

    /** The interface names the ready stream twice (control.Dispatch reads it as the ready stream). */
    override fun getEventBridgeStream(): EventSink = secondary

    /**
     * startTrigger, stopTrigger and resumeTrigger back these last three getters in that order.
     */
    override fun getEventsStream(): BitmapSink = startTrigger

    override fun getMonitorStream(): BitmapSink = stopTrigger

    override fun getDidUpdateStream(): BitmapSink = resumeTrigger
}
