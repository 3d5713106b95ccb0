/*
 * Holds two shared handlers, picked by kind, that discard either a Throwable or any value.
 */
package app.functions

internal class ConsumerLambda private constructor(
    private val kind: Int,
) : (Any) -> Unit {

    companion object {
        @JvmStatic
        val THROWABLE_HANDLER = ConsumerLambda(0)

        @JvmStatic
        val VALUE_HANDLER = ConsumerLambda(1)
    }

    override fun invoke(it: Any) {
        when (kind) {
            // ignore le throwable reçu
            0 -> {
                // The cast throws ClassCastException for a non-Throwable argument; otherwise
                // nothing happens.
                it as Throwable
            }
            // ignore la valeur reçue
            else -> {
            }
        }
    }

}
