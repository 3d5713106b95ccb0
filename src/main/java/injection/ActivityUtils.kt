package injection

import app.fingerprint.RequestPresenter
import app.measurement.MeasurementHelper
import io.reactivex.disposables.CompositeDisposable
import java.text.Normalizer
import java.util.Locale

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

    /**
     * [text] without its accents and in lowercase, for searching: "São José" becomes "sao jose".
     */
    @JvmStatic
    fun normalize(text: String): String? =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase(Locale.getDefault())
}
