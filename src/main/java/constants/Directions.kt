package constants

/** Travel modes of a route request (the `mode` field). */
object Directions {
    const val TRAVEL_MODE_WALKING = "WALKING"
}
