/*
 * Adapts a ResultHandler into a LiveData Observer: each value passed to onChanged goes straight to
 * the wrapped function. Equality and hashing follow that function.
 */
package app.callbacks

import androidx.lifecycle.Observer
import app.payment.ResultHandler
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(function: ResultHandler) : Observer<Any?>, FunctionAdapter {

    val function: Function1<Any?, Any?> = function

    override fun getFunctionDelegate(): Function1<Any?, Any?> {
        return this.function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two adapters wrapping the same function compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
