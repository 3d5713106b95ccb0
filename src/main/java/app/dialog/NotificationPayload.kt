package app.dialog

/** A capture waiting to be processed: the picture's path, its file type (null for a camera picture) and size in KB. */
class NotificationPayload(val path: String, val fileType: String?, val sizeKb: Long)
