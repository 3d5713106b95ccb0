/*
 * Base for named tasks whose string form is the name; subclasses supply computeDuration.
 */
package app.tasks

abstract class NamedTask(val name: String, val enabled: Boolean = true) {
    var startTime: Long = -1
    var listener: RateView? = null

    final override fun toString(): String = name

    abstract fun computeDuration(): Long

}
