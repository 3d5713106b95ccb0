package app.fingerprint

import config.ViewUtils

internal data class SensorConfig(
    val backoffPolicy: ViewUtils,
    val enabled: Boolean,
    val delayMillis: Long,
    val maxRetries: Int,
    val batchSize: Int,
    val requiresCharging: Boolean,
    val timeoutMillis: Long,
    val priority: Int,
    val limit: Int
){
    /**
     * Returns an empty string, so printing a config shows none of its fields.
     */
    override fun toString(): String {
        return ""
    }
}
