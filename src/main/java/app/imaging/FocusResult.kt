package app.imaging

/** The outcome of one focus run. */
class FocusResult(val isSuccessful: Boolean)
