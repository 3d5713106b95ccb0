package com.jallelor.sdk.face

/** The server's session description under the name the capture side imports it by. */
typealias FaceSource = com.jallelor.sdk.model.FaceSource
