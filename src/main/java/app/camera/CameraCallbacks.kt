package app.camera

/** Receives a picture the user supplied for the current step: its path, size in KB and file type. */
interface CameraCallbacks {
    fun onCaptureTaken(photoId: String, currentSize: Int, step: String)
}
