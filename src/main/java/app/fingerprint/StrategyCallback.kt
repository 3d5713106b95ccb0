package app.fingerprint

import strategy.ExecutionMode

/**
 * mode picks the ExecutionMode: 0 is OPTIMAL, 1 is STABLE and anything else is UNIQUE. The same
 * mode is passed on to the LatchCallback.
 */
internal class StrategyCallback (
    private val owner: SensorPipeline,
    private val mode: Int
) : Function1<AsyncResultHolder, Unit> {

    override fun invoke(holder: AsyncResultHolder) {
        when (mode) {
            0 -> {
                onStart(holder)
            }
            1 -> onDecline(holder)
            else -> onSuccess(holder)
        }
    }

    /**
     * The LatchCallback writes into this holder, so the first result delivered ends up in
     * holder.result.
     */
    private fun onStart(holder: AsyncResultHolder) {
        com.google.android.gms.internal.measurement.J1_2.d(
            owner.analytics,
            owner.options,
            ExecutionMode.OPTIMAL,
            LatchCallback(
                holder,
                mode
            )
        )
    }

    private fun onDecline(holder: AsyncResultHolder) {
        com.google.android.gms.internal.measurement.J1_2.d(
            owner.analytics,
            owner.options,
            ExecutionMode.STABLE,
            LatchCallback(
                holder, mode
            )
        )
    }

    private fun onSuccess(holder: AsyncResultHolder) {
        com.google.android.gms.internal.measurement.J1_2.d(
            owner.analytics,
            owner.options,
            ExecutionMode.UNIQUE,
            LatchCallback(
                holder, mode
            )
        )
    }
}
