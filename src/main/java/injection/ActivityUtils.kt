package injection

import app.fingerprint.RequestPresenter
import app.measurement.MeasurementHelper
import io.reactivex.disposables.CompositeDisposable

/** Provides the session presenter from its module, as the component's other providers do. */
object ActivityUtils {

    @JvmStatic
    fun createSessionPresenter(module: MeasurementHelper?): RequestPresenter {
        // Guard only: the module must be set.
        module!!
        val presenter = RequestPresenter(0, false)
        presenter.disposables = CompositeDisposable()
        return presenter
    }
}
