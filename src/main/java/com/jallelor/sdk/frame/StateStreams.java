/*
 * Read-only registry of 23 non-null stream endpoints, with no mutators, no lifecycle calls and,
 * unlike StreamProvider, no reset. By return type there are six CountdownSource getters, five
 * EventSink, four BitmapSink, seven typed Provider getters and one CaptureConfig.ElapsedTimer, so
 * getters that share a type are told apart only by which method is called.
 */
package com.jallelor.sdk.frame;

import android.graphics.Bitmap;
import android.util.Size;

import com.jallelor.sdk.capture.CaptureConfig;
import com.jallelor.sdk.cameray.CameraSource2;
import com.jallelor.sdk.model.FaceSource;

import org.jetbrains.annotations.NotNull;

import streams.BitmapSink;
import streams.CountdownSource;
import streams.EventSink;
import streams.Provider;

public interface StateStreams {
    @NotNull
    EventSink getCloseStream();

    /**
     * Returns a CountdownSource, so callers should go by this return type rather than by the
     * getter's name.
     */
    @NotNull
    CountdownSource getCompositeDisposable();

    @NotNull
    Provider<Bitmap> getCopyStream();

    @NotNull
    CountdownSource getCountdownSource();

    @NotNull
    CaptureConfig.ElapsedTimer getCurrentPosition();

    @NotNull
    BitmapSink getDidUpdateStream();

    @NotNull
    EventSink getDispatcherStream();

    @NotNull
    EventSink getEventBridgeStream();

    /** Where control.Dispatch sends the tokens it is given. */
    @NotNull
    EventSink getReadyStream();

    /**
     * Supplies FrameSource2.ThisCallback values through a Provider rather than an EventSink.
     */
    @NotNull
    Provider<FrameSource2.ThisCallback> getEventsListener();

    @NotNull
    BitmapSink getEventsStream();

    @NotNull
    CountdownSource getFrameResultStream();

    @NotNull
    Provider<FaceSource> getImageStream();

    @NotNull
    BitmapSink getMonitorStream();

    @NotNull
    Provider<CountdownEvent.CaptureStateSnapshot> getMutableStateStream();

    @NotNull
    Provider<String> getResultStream();

    @NotNull
    Provider<Size> getSignalStream();

    @NotNull
    CountdownSource getSourceStream();

    @NotNull
    EventSink getStateStream();

    @NotNull
    CountdownSource getStatesStream();

    @NotNull
    CountdownSource getStream();

    @NotNull
    Provider<CameraSource2> getSubject();

    @NotNull
    BitmapSink getViewStream();
}
