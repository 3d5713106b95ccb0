package com.jallelor.sdk.capture

/** The genuine-presence controller's event dispatcher; the controller keeps one and calls nothing on it. */
internal interface EventDispatcher
