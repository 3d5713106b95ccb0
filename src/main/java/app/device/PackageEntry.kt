package app.device

/** One installed package the fingerprint reads (TaskLambda kind 0). */
internal data class PackageEntry(val packageName: String)
