package app.parking

/**
 * A form whose submit button follows the validity flags its mask watchers set; a watcher calls
 * it after each change.
 */
interface ErrorDialogListener {

    fun refreshButton()
}
