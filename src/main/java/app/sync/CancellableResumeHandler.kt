package app.sync

import app.sync.c_2
import app.sync.d_2

class CancellableResumeHandler(
    private val owner: d_2,
    private val state: c_2,
    private val mode: Int
) : (Throwable) -> Unit {

    // Mode 0 only releases; any other mode first stores the owner through the updater.
    override fun invoke(cause: Throwable) = when(mode) {
        0 ->  owner.e(state.b)
        else -> {
            // Stored before e(), so the owner is already recorded when the release runs.
            d_2.h.set(owner, state.b)
            owner.e(state.b)
        }
    }
}
