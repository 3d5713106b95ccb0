package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.StreamProvider
import s8.a_2
import kotlinx.coroutines.flow.MutableSharedFlow as I_2
import kotlinx.coroutines.flow.MutableStateFlow as J_2
import u8.g_2

/**
 * Each getter returns the same instance on every call, so all consumers of this StreamProvider
 * share one set of flows. Only sourceFlow comes from outside; every other flow is created here and
 * lives as long as this holder.
 */
class StateFlowHolder(
    private val sourceFlow: J_2
) : StreamProvider {

    /**
     * All optional states start at null, so readers must handle null until a value is set.
     */
    private val firstOptionalState: J_2 = g_2.c(null)
    private val secondOptionalState: J_2 = g_2.c(null)
    private val thirdOptionalState: J_2 = g_2.c(null)
    /**
     * This one is typed I_2 rather than J_2, though it is built the same way, so
     * getFourthOptionalState exposes it under that type.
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
     * These three start with non-null values: empty text, a timeout of 10000L and a SensorTypes
     * wrapping an empty set. Collectors see these defaults before any update.
     */
    private val textFlow: J_2 = g_2.c("")
    private val timeoutFlow: J_2 = g_2.c(10000L)
    private val setFlow: J_2 = g_2.c(SensorTypes(emptySet()))

    private val seventeenthOptionalState: J_2 = g_2.c(null)

    // Shared flows without replay that keep only the newest values when their buffer is full
    private val resetSignal: I_2 = g_2.b(0, 1, a_2.DROP_OLDEST, 1)
    private val firstSignal: I_2 = g_2.b(0, 1, a_2.DROP_OLDEST, 1)
    private val secondSignal: I_2 = g_2.b(0, 1, a_2.DROP_OLDEST, 1)
    /**
     * Buffer sizes differ per signal (1, 3, 10, 12 or 36), so a burst larger than a signal's size
     * loses its earliest entries.
     */
    private val thirdSignal: I_2 = g_2.b(0, 10, a_2.DROP_OLDEST, 1)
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
     * Unlike eventFlow, errors are not replayed, so only collectors active when an error is sent
     * receive it.
     */
    private val errorFlow: I_2 = g_2.b(0, 3, a_2.DROP_OLDEST, 1)

    override fun getThirteenthOptionalState(): J_2 = thirteenthOptionalState

    override fun getSixteenthOptionalState(): J_2 = sixteenthOptionalState

    override fun getFifteenthOptionalState(): J_2 = fifteenthOptionalState

    override fun getTextFlow(): J_2 = textFlow

    override fun getSetFlow(): J_2 = setFlow

    override fun getTimeoutFlow(): J_2 = timeoutFlow

    override fun getResetSignal(): I_2 = resetSignal

    override fun getSeventeenthOptionalState(): J_2 = seventeenthOptionalState

    override fun getFirstSignal(): I_2 = firstSignal

    override fun getSecondSignal(): I_2 = secondSignal

    override fun getThirdSignal(): I_2 = thirdSignal

    override fun getSeventhSignal(): I_2 = seventhSignal

    override fun getEighthSignal(): I_2 = eighthSignal

    override fun getFifthSignal(): I_2 = fifthSignal

    override fun getSixthSignal(): I_2 = sixthSignal

    override fun getFourthSignal(): I_2 = fourthSignal

    override fun getTwelfthSignal(): I_2 = twelfthSignal

    override fun getThirteenthSignal(): I_2 = thirteenthSignal

    override fun getEleventhSignal(): I_2 = eleventhSignal

    override fun getTenthSignal(): I_2 = tenthSignal

    override fun getNinthSignal(): I_2 = ninthSignal

    override fun getEighteenthSignal(): I_2 = eighteenthSignal

    override fun getSeventeenthSignal(): I_2 = seventeenthSignal

    override fun getFourteenthSignal(): I_2 = fourteenthSignal

    override fun getFifteenthSignal(): I_2 = fifteenthSignal

    override fun getSixteenthSignal(): I_2 = sixteenthSignal

    override fun getNineteenthSignal(): I_2 = nineteenthSignal

    override fun getEventFlow(): I_2 = eventFlow

    override fun getErrorFlow(): I_2 = errorFlow

    override fun getFirstOptionalState(): J_2 = firstOptionalState

    override fun getSecondOptionalState(): J_2 = secondOptionalState

    /**
     * Returned exactly as passed to the constructor.
     */
    override fun getSourceFlow(): J_2 = sourceFlow

    override fun getThirdOptionalState(): J_2 = thirdOptionalState

    override fun getFourthOptionalState(): I_2 = fourthOptionalState

    override fun getEighthOptionalState(): J_2 = eighthOptionalState

    override fun getSeventhOptionalState(): J_2 = seventhOptionalState

    override fun getNinthOptionalState(): J_2 = ninthOptionalState

    override fun getFifthOptionalState(): J_2 = fifthOptionalState

    override fun getSixthOptionalState(): J_2 = sixthOptionalState

    override fun getEleventhOptionalState(): J_2 = eleventhOptionalState

    override fun getTwelfthOptionalState(): J_2 = twelfthOptionalState

    override fun getFourteenthOptionalState(): J_2 = fourteenthOptionalState

    override fun getTenthOptionalState(): J_2 = tenthOptionalState

    // Emits an empty value to the reset signal
    override fun reset() {
        // The reset carries no payload, so receivers can react only to the fact that a reset was
        // sent.
        getResetSignal().f(null)
    }
}
