package callbacks

/** A purchase screen's full-screen progress overlay, shown while a request runs. */
interface LoadingCallback {
    fun setProgressVisible(active: Boolean)
}
