/*
 * Wraps map so each field is looked up by its property name when read.
 */
package vehicle

class ReleaseBikeRequest(private val map: Map<String, String>) {
    val jorneyToken: String by map
    val userToken: String by map
    val globalid: String by map
}
