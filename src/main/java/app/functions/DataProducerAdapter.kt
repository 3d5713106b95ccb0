package app.functions

import androidx.arch.core.util.Function
import androidx.core.util.Consumer

/**
 * Adapter pour exposer une fonction de production de données en tant que [Consumer] et [Function]
 */
internal class DataProducerAdapter(
    private val producer: (Any?) -> Any?,
) : Consumer<Any?>, Function<Any?, Any?> {

    override fun accept(value: Any?) {
        // Throws NullPointerException when the producer returns null, even though the result is
        // discarded.
        invokeDataProducer(value)!!
    }

    /**
     * Unlike accept, a null result is returned as is.
     */
    override fun apply(request: Any?): Any? {
        return invokeDataProducer(request)
    }

    private fun invokeDataProducer(input: Any?): Any? {
        return producer(input)
    }

}
