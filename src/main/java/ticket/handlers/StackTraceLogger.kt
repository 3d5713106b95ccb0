/*
 * Error callback that prints the throwable's stack trace; the mode changes nothing.
 */
package ticket.handlers

class StackTraceLogger(val mode: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (mode) {
            0 -> {
                error.printStackTrace()
            }

            1 -> error.printStackTrace()

            else -> error.printStackTrace()
        }

    }
}
