package picpay

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.PicPayResponse

/** The screen a PicPay charge request reports to: its progress, the charge with its QR code, or the error. */
interface LoadingListener {
    fun showLoadingState(visible: Boolean)

    fun onPicPayResponse(response: PicPayResponse)

    fun onError(error: ErrorMessage)
}
