/*
 * Routes each subscription purchase result to TicketPresenter. A usable BuySubscriptionResponse
 * goes to onSubscriptionBought, and every other outcome goes to showError. onNext checks the
 * top-level erro first, then the nested response error, before handing the response on. onError
 * and the catch fall back to the ErrorMessage given to the constructor.
 */
package checkout.callbacks

import android.util.Log
import network.NetworkException as NetworkException2
import app.observer.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import com.google.gson.JsonSyntaxException
import presenter.TicketPresenter
import java.net.SocketTimeoutException
import org.json.JSONException

class BuySubscriptionCallback(
    private val presenter: TicketPresenter,
    private val errorMessage: ErrorMessage
) : BaseObserver() {
    override fun onComplete() {}
    override fun onNext(t: Any) {
        val buySubscriptionResponse = t as BuySubscriptionResponse
        try {
            if (!buySubscriptionResponse.erro.isNullOrEmpty()) {
                presenter.showError(errorMessage)
            } else {
                if (buySubscriptionResponse.response?.error != null) {
                    // A nested error is a failure if it is flagged or its errorCode is anything
                    // but 200, including null. For example, isError false with errorCode 404 still
                    // goes to showError.
                    if (buySubscriptionResponse.response?.error?.isError == true ||
                        buySubscriptionResponse.response?.error?.message?.errorCode != 200
                    ) {
                        presenter.showError(buySubscriptionResponse.response?.error!!)
                        return
                    }
                }
                // An empty list replaces null, so onSubscriptionBought gets a ticket list even
                // when the server sent none.
                if (buySubscriptionResponse.response?.tickets == null) {
                    buySubscriptionResponse.response?.tickets = ArrayList()
                }
                presenter.onSubscriptionBought(buySubscriptionResponse)
            }
        }
        catch (ignored: Exception) {
            // Any exception inside the try ends here, including one from a presenter call.
            presenter.showError(errorMessage)
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ", e)
        // JsonSyntaxException is listed as it stands; the check covers RuntimeException and its subclasses plus
        // the other listed types.
        val exception = e is RuntimeException || e is SocketTimeoutException || e is NetworkException2 ||
                e is IllegalStateException || e is JSONException || e is JsonSyntaxException

        if (exception) {
            // The constructor's ErrorMessage is changed in place, so the retry text stays on it
            // for any later use.
            errorMessage.message!!.userMessage = "Por favor, tente novamente!"
        }
        presenter.showError(errorMessage)
    }
}
