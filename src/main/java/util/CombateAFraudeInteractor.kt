package util

/** The document check's data source that the screen hands to its presenter; the presenter only needs it set. */
class CombateAFraudeInteractor(val kind: Int)
