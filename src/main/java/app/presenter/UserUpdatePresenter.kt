package app.presenter

import android.content.Context
import app.login.UserResponseCallback
import app.parking.TimerHelper
import app.request2.LoginApi
import app.request2.UserUpdateRequest
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.checksumForm
import network.alertHolder
import network.sendTo
import network.uninitialized
import util.StringUtils
import views.InfoView

/**
 * The presenter of the user update request. The component sets its subscriptions holder and its
 * data source; the screen attaches itself as the view and sets the context before a request.
 */
class UserUpdatePresenter {

    @JvmField
    var disposables: CompositeDisposable? = null

    @JvmField
    var interactor: Any? = null

    @JvmField
    var view: InfoView? = null

    @JvmField
    var context: Context? = null

    /** The indicator of the request in flight: 0 the refreshing one, any other value the progress. */
    @JvmField
    var loadingStyle = 0

    fun attachView(view: InfoView) {
        this.view = view
    }

    /**
     * Asks for the stored user again (form fields `globalid`, `userToken` and the checksum, no
     * operation id) and shows the indicator chosen by [loadingStyle] until the answer arrives;
     * UserResponseCallback hands the answer to the view.
     */
    fun requestUserUpdate(request: UserUpdateRequest, loadingStyle: Int) {
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        this.loadingStyle = loadingStyle
        showLoading(loadingStyle, true)
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(LoginApi::class.java)
        val params = checksumForm(request.map)
        val callback = service.fetchUser(params)
            .sendTo(UserResponseCallback(this, alertMessage, context))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    fun showLoading(loadingStyle: Int, active: Boolean) {
        val view = view ?: uninitialized("view")
        if (loadingStyle == 0) view.setRefreshing(active) else view.setProgressVisible(active)
    }

    /** Ends the loading state and shows [error]. */
    fun onError(error: ErrorMessage) {
        showLoading(loadingStyle, false)
        (view ?: uninitialized("view")).showError(error)
    }
}
