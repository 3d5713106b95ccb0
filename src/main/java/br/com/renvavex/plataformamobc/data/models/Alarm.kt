package br.com.renvavex.plataformamobc.data.models

/**
 * A parking alarm, kept only on the device: AppPreferenceHelper stores a map of them by plate
 * under PREF_KEY_ALARM. token is the notification id of the scheduled alarm (0 = none yet) and
 * minutes how long before the end of the parking it rings.
 */
data class Alarm(
    var plate: String,
    var token: Int = 0,
    var minutes: Int = 30
)
