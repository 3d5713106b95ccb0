/*
 * Builds the form fields for a route request. The four coordinates are stored as given, together
 * with a mode entry, in params under the property names.
 */
package app.request3

class RouteParams(
    latitudeOrigin: String,
    longitudeOrigin: String,
    latitudeDestination: String,
    longitudeDestination: String,
) {
    // Each field is stored in the map under its property name.
    val params: MutableMap<String, String> = HashMap()
    private var mode: String by params
    private var latitudeOrigin: String by params
    private var longitudeOrigin: String by params
    private var latitudeDestination: String by params
    private var longitudeDestination: String by params

    init {
        // Mode is not a constructor argument, so every instance requests a walking route unless
        // params is changed afterwards.
        mode = "WALKING"
        this.latitudeOrigin = latitudeOrigin
        this.longitudeOrigin = longitudeOrigin
        this.latitudeDestination = latitudeDestination
        this.longitudeDestination = longitudeDestination
    }
}
