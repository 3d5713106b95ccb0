package app.delegate

import app.api.ValidationParams
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.ncorti.slidetoact.SlideToActView

/**
 * The identity check slider's complete listener (kind 1, target the DorleMexActivity at its last
 * step): a completed slide sends the signed liveness answer for the fraud score (ws65). The
 * document pictures went to the document check's server with the capture, so no picture travels
 * here.
 */
class DelegatingHolder(@JvmField val target: Any?, @JvmField val kind: Int) : SlideToActView.OnSlideCompleteListener {

    override fun onSlideComplete(view: SlideToActView) {
        val activity = target as DorleMexActivity
        val preferenceHelper = activity.appPreferenceHelper
        val globalId = preferenceHelper.getUser()?.globalId ?: ""
        // An empty user token falls back to the access token.
        val token = preferenceHelper.getUserToken().ifEmpty { preferenceHelper.getAccessToken() }
        val request = ValidationParams(token, globalId, activity.signedResponse.orEmpty(), "", "")
        activity.presenter.requestFraudScore(request)
    }
}
