package app.functions

import callback.Consumer
import store.DataRequest
import store.Transformer

/**
 * Adapter pour exposer une fonction de production de données en tant que [Consumer] et [Transformer]
 */
internal class DataProducerAdapter(
    private val producer: (Any?) -> Any?,
) : Consumer<Any?>, Transformer<DataRequest, Any?> {

    override fun accept(value: Any?) {
        // Throws NullPointerException when the producer returns null, even though the result is
        // discarded.
        invokeDataProducer(value)!!
    }

    /**
     * Unlike accept, a null result is returned as is.
     */
    override fun transform(request: DataRequest): Any? {
        return invokeDataProducer(request)
    }

    private fun invokeDataProducer(input: Any?): Any? {
        return producer(input)
    }

}
