package dialogs

/** Receives the text of a [DialogInterface2]'s input when its positive button is pressed. */
fun interface InputCallback {
    fun onInput(dialog: DialogInterface2, input: CharSequence)
}
