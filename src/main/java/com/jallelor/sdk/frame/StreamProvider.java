/*
 * Supplies 43 non-null stream endpoints, each a BitmapSink or an EventSink, plus a resetStreams
 * call, and it does not extend StoppableCoroutineScope.
 */
package com.jallelor.sdk.frame;

import org.jetbrains.annotations.NotNull;

import streams.BitmapSink;
import streams.EventSink;

public interface StreamProvider {
    @NotNull
    BitmapSink getStreamA();

    @NotNull
    EventSink getStreamAa();

    @NotNull
    EventSink getStreamAb();

    @NotNull
    EventSink getStreamAc();

    @NotNull
    BitmapSink getStreamB();

    @NotNull
    BitmapSink getStreamC();

    @NotNull
    BitmapSink getStreamD();

    @NotNull
    BitmapSink getStreamE();

    @NotNull
    BitmapSink getStreamF();

    @NotNull
    EventSink getStreamG();

    @NotNull
    BitmapSink getStreamH();

    @NotNull
    EventSink getStreamI();

    @NotNull
    EventSink getStreamJ();

    @NotNull
    EventSink getStreamK();

    @NotNull
    EventSink getStreamL();

    @NotNull
    EventSink getStreamM();

    @NotNull
    BitmapSink getStreamM2();

    @NotNull
    EventSink getStreamN();

    @NotNull
    BitmapSink getStreamN2();

    @NotNull
    EventSink getStreamO();

    @NotNull
    BitmapSink getStreamO2();

    @NotNull
    EventSink getStreamP();

    @NotNull
    BitmapSink getStreamP2();

    @NotNull
    EventSink getStreamQ();

    /**
     * From M to Z the bare letter returns an EventSink and the 2-suffixed getter a BitmapSink,
     * except this getter, which returns an EventSink.
     */
    @NotNull
    EventSink getStreamQ2();

    @NotNull
    EventSink getStreamR();

    @NotNull
    BitmapSink getStreamR2();

    @NotNull
    EventSink getStreamS();

    @NotNull
    BitmapSink getStreamS2();

    @NotNull
    EventSink getStreamT();

    @NotNull
    BitmapSink getStreamT2();

    @NotNull
    EventSink getStreamU();

    @NotNull
    BitmapSink getStreamU2();

    @NotNull
    EventSink getStreamV();

    @NotNull
    BitmapSink getStreamV2();

    @NotNull
    EventSink getStreamW();

    @NotNull
    BitmapSink getStreamW2();

    @NotNull
    EventSink getStreamX();

    @NotNull
    BitmapSink getStreamX2();

    @NotNull
    EventSink getStreamY();

    @NotNull
    BitmapSink getStreamY2();

    @NotNull
    EventSink getStreamZ();

    @NotNull
    BitmapSink getStreamZ2();

    /**
     * The only member that is not a getter; it takes no arguments and returns nothing.
     */
    void resetStreams();
}
