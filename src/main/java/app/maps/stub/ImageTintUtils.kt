package app.maps.stub

import app.config.FlagProvider
import app.fingerprint.RequestPresenter
import app.rate.ui.FareRepo
import io.reactivex.disposables.CompositeDisposable

/** Builds presenters from one module of the app's component. */
object ImageTintUtils {

    /** The rate presenter (kind 5) of the settings module [module], which must be set. */
    fun createRequestPresenter(module: FlagProvider?): RequestPresenter {
        // Guard only: fails fast when the module is unset.
        module!!
        val presenter = RequestPresenter(5, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = FareRepo()
        return presenter
    }
}
