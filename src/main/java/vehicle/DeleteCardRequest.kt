/*
 * Reads each property from map by name; a missing key throws NoSuchElementException.
 */
package vehicle

class DeleteCardRequest(private val map: Map<String, String>) {
    val plate: String by map
    val vehicleToken: String by map
    val userToken: String by map
    val globalid: String by map
}
