package com.jallelor.sdk.capture

/** The session controller under the package the navigation side imports it from. */
internal typealias SessionController = com.jallelor.sdk.bridge.SessionController
