package app.presenter

import io.reactivex.disposables.CompositeDisposable

/**
 * The presenter of the user update request. The component sets its subscriptions holder and its
 * data source.
 */
class UserUpdatePresenter {

    @JvmField
    var disposables: CompositeDisposable? = null

    @JvmField
    var interactor: Any? = null
}
