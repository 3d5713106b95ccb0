package app.fingerprint

/**
 * mode only picks the handler. All three handlers store the result under the same first-wins rule.
 */
internal class LatchCallback (
    private val holder: AsyncResultHolder,
    private val mode: Int
) : Function1<String, Unit> {

    override fun invoke(result: String) {
        when (mode) {
            0 -> {
                onStart(result)
            }
            1 -> onDecline(result)
            else -> onSuccess(result)
        }
    }

    // Only the first result is stored and releases the latch
    private fun onStart(result: String) {
        if (holder.latch.count == 0L) {
            holder.buffer
        } else {
            holder.result = result
            holder.latch.countDown()
        }
    }

    /**
     * As in onStart, once the latch is at zero the stored result stays as it is.
     */
    private fun onDecline(result: String) {
        if (holder.latch.count == 0L) {
            holder.buffer
        } else {
            holder.result = result
            holder.latch.countDown()
        }
    }

    private fun onSuccess(result: String) {
        if (holder.latch.count == 0L) {
            holder.buffer
        } else {
            holder.result = result
            holder.latch.countDown()
        }
    }
}
