package callbacks

import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/** The view of the pass purchase requests: a closed rate or an open rate was bought. */
interface CreditsCallback {
    fun onRateSuccess(response: RateResponse)

    fun onOpenRateSuccess(response: OpenRateResponse)

    /** A pass was bought by card: the answer holds the user's tickets and the user. */
    fun onPassBought(response: BuySubscriptionResponse) {}
}
