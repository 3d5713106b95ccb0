package dialogs

/** A screen that hosts a ConfirmationDialog and continues once the user confirms it. */
interface ConfirmationDialogListener {
    fun onConfirm()
}
