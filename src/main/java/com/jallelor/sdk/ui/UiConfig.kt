package com.jallelor.sdk.ui

/**
 * How the capture screen words the session: the text shown while the server processes the capture
 * and the style in which the progress is written into it (both as the session reply gives them).
 */
class UiConfig(val template: String?, val style: String?)
