package session

/** A purchase screen told that its session is valid, so the purchase it holds can go on. */
interface SessionView {
    fun onSessionValid() {}
}
