package api.request

// Read-only view of request fields, keyed by property name
class ElderlyParams(
    val values: Map<String, String?>
) {
    /**
     * A getter throws NoSuchElementException when its key is absent from the given map.
     */
    val elderlyCode: String by values
    val imei: String by values
    val userToken: String by values
    val globalid: String by values
    val latitude: String by values
    val longitude: String by values
}
