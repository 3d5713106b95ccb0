package app.gateway

/** A module of the app's component (AppModule); the kind tells the modules apart. */
class Gateway(val kind: Int)
