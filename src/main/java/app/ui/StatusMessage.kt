package app.ui

import com.dorlemex.documentdetector.controller.utils.MessageType

/** The capture's status line: its [text], its kind and the colour resource it is shown in (null: the kind's own). */
class StatusMessage(val text: String?, val type: MessageType, val color: Int?) {
    constructor() : this(null, MessageType.NORMAL, null)
    constructor(text: String?, type: MessageType) : this(text, type, null)
}
