package dialogs

/** Called when a button of a [DialogInterface2] is pressed. */
fun interface DialogClickListener {
    fun onClick(dialog: DialogInterface2, which: DialogWhich)
}
