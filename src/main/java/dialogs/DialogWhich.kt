package dialogs

/** The button of a [DialogInterface2] that was pressed. */
enum class DialogWhich {
    POSITIVE,
    NEGATIVE
}
