package presenter

import android.app.Activity
import android.content.Context
import app.parking.AppUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.disposables.CompositeDisposable

/**
 * One presenter class for several screens; [kind] says which: 13 is the chat screen. The slots
 * are filled by the screen before any request: [subscriptions] keeps the requests' observers.
 */
class TicketPresenter(@JvmField val kind: Int, whatever: Boolean) {

    @JvmField
    var subscriptions: CompositeDisposable? = null

    @JvmField
    var interactor: Any? = null

    @JvmField
    var view: Any? = null

    @JvmField
    var context: Context? = null

    /** The plain presenter of a screen that names no kind (the message screen). */
    constructor() : this(0, false)

    fun attachView(view: Any) {
        this.view = view
    }

    fun setView(view: Any) {
        this.view = view
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /** Shows [error] in the app's dialog over the screen the presenter serves. */
    fun showError(error: ErrorMessage) {
        AppUtils.createOkDialogDefault(view as Activity, error).show()
    }
}
