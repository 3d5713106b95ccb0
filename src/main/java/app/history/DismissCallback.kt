package app.history

/** The end of a list handed out row by row: the rows already did their work, nothing is left to do. */
class DismissCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
