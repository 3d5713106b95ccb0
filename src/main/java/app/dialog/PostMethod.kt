package app.dialog

import dialogs.DialogClickListener
import dialogs.DialogInterface2
import dialogs.DialogWhich

// Shared implementation of several small callbacks; [kind] selects the behaviour.
class PostMethod : DialogClickListener {
	val kind: Int

	constructor(kind: Int) {
		this.kind = kind
	}

	override fun onClick(p0: DialogInterface2, p1: DialogWhich) {
		// Kinds 18 and 19 leave the dialog open; every other kind dismisses it.
		if (this.kind != 18 && this.kind != 19) {
			p0.dismiss()
		}
	}
}
