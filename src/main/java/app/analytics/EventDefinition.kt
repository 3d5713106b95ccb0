package app.analytics

/** The analytics events that the document capture reports. */
enum class EventDefinition {
    SDK_STARTED,
    MEMORY_INFO,
    PERMISSION_REQUESTED,
    PERMISSION_GRANTED,
    PERMISSION_DENIED,
    CAPTURE_REQUESTED,
    CAPTURE_TAKEN,
    PREVIEW_OPENED,
    CAPTURE_INVALID,
    UPLOAD_IMAGE,
    SERVER_ERROR,
    SDK_ERROR,
    SDK_FINISHED,
    BUILD_PROP_INFO,
    EMULATOR_DETECTION
}
