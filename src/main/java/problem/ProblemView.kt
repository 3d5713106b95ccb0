package problem

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse

/** A problem report screen as the problem presenter (GeneralPaymentPresenter kind 20) reports to it. */
interface ProblemView {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
    fun sendProblemResponse(response: ProblemsResponse)
    fun insertProblemResponse(response: StationInsertProblemResponse)
}
