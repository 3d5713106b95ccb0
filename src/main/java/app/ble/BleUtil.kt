package app.ble

import io.reactivex.disposables.CompositeDisposable

/**
 * A presenter of the app's requests, merged by the shrinker like RequestPresenter: the kind names
 * its role. The component sets its subscriptions holder and its data source.
 */
class BleUtil(@JvmField val kind: Int, whatever: Boolean) {

    @JvmField
    var disposables: CompositeDisposable? = null

    @JvmField
    var interactor: Any? = null
}
