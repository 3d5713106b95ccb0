package app.util

/** A module of the app's component (AppModule); the kind tells the modules apart. */
class Memo(val kind: Int)
