package app.profile

/** The profile screen as its account presenter (GeneralPaymentPresenter kind 4) holds it. */
interface ActivityResultListener {

    /** Told when the device's connection changes. */
    fun onConnectionChanged(isConnected: Boolean)
}
