/*
 * Builds a new SemaphoreSegment from a Long and an existing segment, passing 0 as the third
 * argument.
 */
package app.sync

object SemaphoreSegmentFunction2 : (Long, SemaphoreSegment) -> SemaphoreSegment {
    override fun invoke(p1: Long, p2: SemaphoreSegment) = SemaphoreSegment(p1, p2, 0)
}
