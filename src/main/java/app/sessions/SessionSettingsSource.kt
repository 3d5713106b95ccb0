package app.sessions

import kotlin.time.Duration

/**
 * A source of the session settings: each value is null when the source doesn't set it.
 */
interface SessionSettingsSource {
    fun sessionsEnabled(): Boolean?

    fun samplingRate(): Double?

    fun restartTimeout(): Duration?

    /** Fetches the settings anew where the source can. */
    suspend fun refreshSettings()
}
