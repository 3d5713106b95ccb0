package app.settings

import android.content.ContentResolver

/** Holds the content resolver the device-settings readers query. */
class ContentResolverHolder(val contentResolver: ContentResolver)
