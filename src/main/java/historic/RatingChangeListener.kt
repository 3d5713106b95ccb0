/*
 * Sends a bike usage rating when the rating bar changes. It locks the bar and builds request
 * parameters from stored user data and the usage history. It then calls the presenter if the
 * network is connected, or shows an error otherwise.
 */
package historic

import android.util.Log
import android.widget.RatingBar
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import app.parking.TimerHelper
import app.request.RatingTokenHistoryParams

class RatingChangeListener(val activity: DetailHistoricBikeActivity) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingbar: RatingBar, rating: Float, fromUser: Boolean) {
        ratingbar.rating
        // Setting the bar to indicator-only blocks further touches, so the user cannot re-rate
        // after the first change.
        ratingbar.setIsIndicator(true)
        // Fractions are truncated, so 3.5 stars is sent as "3".
        val ratingText = ratingbar.rating.toInt().toString()
        val displayName = activity.appPreferenceHelper.getUser()?.globalId
        // Without a global id, the activity keeps its existing defaultText.
        if (displayName != null) {
            activity.defaultText = displayName
        }
        // A null tokenHistory becomes the string "null" through toString().
        val disable = RatingTokenHistoryParams(activity.appPreferenceHelper.getUserToken(), activity.defaultText, ratingText, activity.usageHistory?.tokenHistory.toString(), activity.extraText)
        try {
            if (TimerHelper.isNetworkConnected(activity)) {
                activity.presenter.requestHistory(disable)
            } else {
                activity.showError(TimerHelper.createErrorMessage(activity))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            activity.showError(TimerHelper.createEmptyMessage(activity))
        }
    }
}
