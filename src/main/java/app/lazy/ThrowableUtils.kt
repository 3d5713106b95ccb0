/*
 * Adds one throwable as suppressed to another through Kotlin's internal platform hook. It skips
 * the case where both are the same object, which Throwable.addSuppressed rejects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import kotlin.internal.IMPLEMENTATIONS

object ThrowableUtils {
    @JvmStatic
    fun addSuppressed(e: Throwable, exception: Throwable) {
        if (e !== exception) {
            IMPLEMENTATIONS.addSuppressed(e, exception)
        }
    }
}
