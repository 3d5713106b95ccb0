package callbacks

import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/** The view of the pass purchase requests: a closed rate or an open rate was bought. */
interface CreditsCallback {
    fun onRateSuccess(response: RateResponse)

    fun onOpenRateSuccess(response: OpenRateResponse)
}
