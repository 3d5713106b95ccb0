/*
 * Adapts one function taking a nullable value to both an RxJava Consumer and a ResultListener;
 * each callback passes its value straight through, whatever the mode.
 */
package ticket.handlers

import io.reactivex.functions.Consumer
import listeners.ResultListener

class FunctionObserverWrapper(val mode: Int, private val function: (Any?) -> Unit) :
    Consumer<Any?>, ResultListener<Any?> {
    override fun accept(p0: Any?) {
        when (mode) {
            1 -> function(p0)

            else -> function(p0)
        }
    }

    override fun onResult(p0: Any?) {
        when (mode) {
            0 -> function(p0)

            else -> function(p0)
        }
    }
}
