package app.runnables

/** A delayed step of the splash; nothing posts it, so removing one from a handler removes nothing. */
class DelayedAction(val kind: Int) : Runnable {

    override fun run() {
    }
}
