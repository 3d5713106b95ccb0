package network

import java.io.IOException

/** A call to the app's server that failed on the way (no answer could be read). */
class NetworkException(message: String? = null) : IOException(message)
