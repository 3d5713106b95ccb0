package com.jallelor.sdk.ui

import android.content.Context
import android.content.res.Resources

/** The resources the session's screen texts and sizes come from. */
class UiResources(context: Context) {
    val resources: Resources = context.resources
}
