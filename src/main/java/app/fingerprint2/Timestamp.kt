package app.fingerprint2

// Data class representing timestamps.
data class Timestamp(
    val global: String,
    val subscription: String
)
