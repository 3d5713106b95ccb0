package app.prefs

/** Which tracking id store the capture reads: 0 is the app's shared preferences. */
object TrackingConstants {
    @JvmField
    var code: Int = 0
}
