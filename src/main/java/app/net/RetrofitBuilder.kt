package app.net

import java.io.File

/**
 * Where a picture goes: the output [file] of a capture, or, for the capture that must be handed on
 * once it is saved, the [controller] and the capture [stage] it belongs to.
 */
class RetrofitBuilder {
    var controller: Any? = null
    var stage: Any? = null
    var kind: Int = 0
    var waitForFocus: Boolean = false
    var file: File? = null

    constructor(controller: Any, stage: Any?, kind: Int, waitForFocus: Boolean) {
        this.controller = controller
        this.stage = stage
        this.kind = kind
        this.waitForFocus = waitForFocus
    }

    constructor(file: File) {
        this.file = file
    }
}
