/*
 * Views map as typed vehicle fields; each getter throws NoSuchElementException if its key is
 * absent.
 */
package vehicle

class VehicleRequest(private val map: Map<String, String>) {
    val plate: String by map
    val type: String by map
    val model: String by map
    val year: String by map
    val state: String by map
    val city: String by map
    val userToken: String by map
    val globalid: String by map
}
