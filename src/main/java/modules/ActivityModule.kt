package modules

import android.content.Context

/** The component's module that holds the screen's context; the storage provider reads it. */
class ActivityModule(@JvmField val context: Context?, whatever: Boolean)
