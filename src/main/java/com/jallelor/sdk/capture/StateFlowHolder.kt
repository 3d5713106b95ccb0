/*
 * Creates a fixed set of stream objects when it is built and hands each one out through a
 * StreamProvider getter, so every caller of a given getter shares the same instance. One stream,
 * sourceFlow, comes in from the constructor, and the rest are built here with g_2 calls.
 * resetStreams is the only method that does more than return a field: it emits null on the object
 * that getStreamG returns.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.StreamProvider
import kotlinx.coroutines.channels.BufferOverflow as a_2
import streams.AnyEventSink as I_2
import streams.AnyBitmapSink as J_2
import u8.g_2

/**
 * Every getter returns a stored field and builds nothing, so repeated calls return the instance
 * made at construction.
 */
class StateFlowHolder(
    private val sourceFlow: J_2
) : StreamProvider {

    /**
     * Each of these is made by g_2.c with null as its argument. They differ only in declared type
     * and in which getter exposes them.
     */
    private val firstOptionalState: J_2 = g_2.c(null)
    private val secondOptionalState: J_2 = g_2.c(null)
    private val thirdOptionalState: J_2 = g_2.c(null)
    /**
     * This one is typed I_2 although it is made by the same g_2.c(null) call as its neighbours.
     * getStreamQ2 returns it as I_2.
     */
    private val fourthOptionalState: I_2 = g_2.c(null)
    private val fifthOptionalState: J_2 = g_2.c(null)
    private val sixthOptionalState: J_2 = g_2.c(null)
    private val seventhOptionalState: J_2 = g_2.c(null)
    private val eighthOptionalState: J_2 = g_2.c(null)
    private val ninthOptionalState: J_2 = g_2.c(null)
    private val tenthOptionalState: J_2 = g_2.c(null)
    private val eleventhOptionalState: J_2 = g_2.c(null)
    private val twelfthOptionalState: J_2 = g_2.c(null)
    private val thirteenthOptionalState: J_2 = g_2.c(null)
    private val fourteenthOptionalState: J_2 = g_2.c(null)
    private val fifteenthOptionalState: J_2 = g_2.c(null)
    private val sixteenthOptionalState: J_2 = g_2.c(null)

    /**
     * These three get non-null starting arguments: an empty string, the Long 10000L, and a
     * SensorTypes wrapping an empty set.
     */
    private val textFlow: J_2 = g_2.c("")
    private val timeoutFlow: J_2 = g_2.c(10000L)
    private val setFlow: J_2 = g_2.c(SensorTypes(emptySet()))

    /**
     * This field is declared apart from the others and is exposed through getStreamH.
     */
    private val seventeenthOptionalState: J_2 = g_2.c(null)

    // Shared flows without replay that keep only the newest values when their buffer is full
    private val resetSignal: I_2 = g_2.b(0, 1, a_2.DROP_OLDEST, 1)
    /**
     * Every g_2.b call here passes 0, DROP_OLDEST and 1 in the same positions. Only the second
     * argument varies across them, taking the values 1, 3, 10, 12 or 36.
     */
    private val firstSignal: I_2 = g_2.b(0, 1, a_2.DROP_OLDEST, 1)
    private val secondSignal: I_2 = g_2.b(0, 1, a_2.DROP_OLDEST, 1)
    private val thirdSignal: I_2 = g_2.b(0, 10, a_2.DROP_OLDEST, 1)
    /**
     * The value 36 is used here and for the sixth and seventh signals, which is the largest second
     * argument in the set.
     */
    private val fourthSignal: I_2 = g_2.b(0, 36, a_2.DROP_OLDEST, 1)
    private val fifthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val sixthSignal: I_2 = g_2.b(0, 36, a_2.DROP_OLDEST, 1)
    private val seventhSignal: I_2 = g_2.b(0, 36, a_2.DROP_OLDEST, 1)
    private val eighthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val ninthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val tenthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val eleventhSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val twelfthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val thirteenthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val fourteenthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val fifteenthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val sixteenthSignal: I_2 = g_2.b(0, 10, a_2.DROP_OLDEST, 1)
    private val seventeenthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val eighteenthSignal: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)
    private val nineteenthSignal: I_2 = g_2.b(0, 12, a_2.DROP_OLDEST, 1)

    // Replays the last three events to new collectors
    private val eventFlow: I_2 = g_2.a(3, 3, a_2.DROP_OLDEST)
    /**
     * This is built like the signals above, with 3 as the second argument, unlike eventFlow, which
     * comes from g_2.a.
     */
    private val errorFlow: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)

    /**
     * Getter letters do not follow field order. For example, getStreamA returns
     * thirteenthOptionalState and getStreamL returns seventhSignal, so check this mapping rather
     * than the names when wiring a stream.
     */
    override fun getStreamA(): J_2 = thirteenthOptionalState

    override fun getStreamB(): J_2 = sixteenthOptionalState

    override fun getStreamC(): J_2 = fifteenthOptionalState

    override fun getStreamD(): J_2 = textFlow

    override fun getStreamE(): J_2 = setFlow

    override fun getStreamF(): J_2 = timeoutFlow

    override fun getStreamG(): I_2 = resetSignal

    override fun getStreamH(): J_2 = seventeenthOptionalState

    override fun getStreamI(): I_2 = firstSignal

    override fun getStreamJ(): I_2 = secondSignal

    override fun getStreamK(): I_2 = thirdSignal

    override fun getStreamL(): I_2 = seventhSignal

    override fun getStreamM(): I_2 = eighthSignal

    override fun getStreamN(): I_2 = fifthSignal

    override fun getStreamO(): I_2 = sixthSignal

    override fun getStreamP(): I_2 = fourthSignal

    override fun getStreamQ(): I_2 = twelfthSignal

    override fun getStreamR(): I_2 = thirteenthSignal

    override fun getStreamS(): I_2 = eleventhSignal

    override fun getStreamT(): I_2 = tenthSignal

    override fun getStreamU(): I_2 = ninthSignal

    override fun getStreamV(): I_2 = eighteenthSignal

    override fun getStreamW(): I_2 = seventeenthSignal

    override fun getStreamX(): I_2 = fourteenthSignal

    override fun getStreamY(): I_2 = fifteenthSignal

    override fun getStreamZ(): I_2 = sixteenthSignal

    override fun getStreamAa(): I_2 = nineteenthSignal

    override fun getStreamAb(): I_2 = eventFlow

    override fun getStreamAc(): I_2 = errorFlow

    override fun getStreamM2(): J_2 = firstOptionalState

    override fun getStreamN2(): J_2 = secondOptionalState

    /**
     * This getter returns the constructor argument, not a stream created by this class.
     */
    override fun getStreamO2(): J_2 = sourceFlow

    override fun getStreamP2(): J_2 = thirdOptionalState

    override fun getStreamQ2(): I_2 = fourthOptionalState

    override fun getStreamR2(): J_2 = eighthOptionalState

    override fun getStreamS2(): J_2 = seventhOptionalState

    override fun getStreamT2(): J_2 = ninthOptionalState

    override fun getStreamU2(): J_2 = fifthOptionalState

    override fun getStreamV2(): J_2 = sixthOptionalState

    override fun getStreamW2(): J_2 = eleventhOptionalState

    override fun getStreamX2(): J_2 = twelfthOptionalState

    override fun getStreamY2(): J_2 = fourteenthOptionalState

    override fun getStreamZ2(): J_2 = tenthOptionalState

    // Emits an empty value to the reset signal
    override fun resetStreams() {
        // The emit goes through getStreamG, which returns resetSignal. No other field is
        // reassigned or emitted to here.
        getStreamG().tryEmit(null)
    }
}
