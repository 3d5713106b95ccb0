/*
 * Wraps a single session id, and data-class equality compares only that id.
 */
package app.session3

data class SessionDetails(
    val sessionId: String
)
