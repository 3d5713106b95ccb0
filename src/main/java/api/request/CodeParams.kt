package api.request

// Read-only view of request fields, keyed by property name
class CodeParams(
    val values: Map<String, String?>
) {
    /**
     * A getter throws NoSuchElementException when its key is absent from the given map.
     */
    val code: String by values
    val imei: String by values
    val userToken: String by values
    val globalid: String by values
    val latitude: String by values
    val longitude: String by values
}
