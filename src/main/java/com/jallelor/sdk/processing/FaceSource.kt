package com.jallelor.sdk.processing

/** The server's session description under the name the capture side imports it by. */
typealias FaceSource = com.jallelor.sdk.model.FaceSource
