/*
 * A shared singleton function that takes no arguments and does nothing when invoked.
 */
package app.functions

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
