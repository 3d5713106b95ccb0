/*
 * Pairs a coroutine mutex with a subscriber that may be absent or replaced.
 */
package app.session3

import app.sessions.Subscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(
    val mutex: Mutex,
    var subscriber: Subscriber? = null
)
