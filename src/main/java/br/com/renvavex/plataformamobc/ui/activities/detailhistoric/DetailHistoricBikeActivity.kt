/*
 * Shows the details of one bike trip taken from the launching Intent: origin and destination
 * stations, date, usage time, price, bike number, a static map of both stations and a star rating.
 * onCreate builds the dependencies from AppModule, gives the presenter this activity as its view
 * and context, then fills the views from the parcelled UsageHistory. Afterwards the activity
 * reacts through HistoryView callbacks: setLoading toggles the progress overlay, showError shows a
 * dialog and unlocks the rating bar, and the three load callbacks do nothing.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import androidx.core.content.ContextCompat
import app.di.AppModule
import app.history.HistoryView
import com.squareup.picasso.Picasso
import app.ui.binding.DetailHistoricBikeBinding
import app.runnables.ClickListener
import modules.ActivityModule
import app.parking.AppUtils
import app.parking.IntentExtras
import preferences.AppPreferenceHelper as PreferenceStore
import app.dialog.ResponseHandler
import historic.RatingChangeListener
import injection.ActivityUtils

class DetailHistoricBikeActivity : BaseActivity(), HistoryView {
    var usageHistory: UsageHistory? = null
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: ResponseHandler
    lateinit var binding: DetailHistoricBikeBinding
    var defaultText: String = ""
    var extraText: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated before the presenter is wired, because setLoading and showError
        // read binding and would throw on the uninitialized lateinit field.
        binding = DetailHistoricBikeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val component: AppModule =
            AppModule().withAppConfig(ActivityModule(this, false)).withDefaults()
        ActivityUtils.createSessionPresenter(component.dataRepository)
        appPreferenceHelper = component.provideStorage()
        presenter = component.provideTripHistory()
        val presenter = component.provideTripHistory()
        this.presenter = presenter
        // The presenter gets this activity both as its HistoryView and as its Context, so it can
        // reach the callbacks below.
        presenter.view = this
        presenter.context = this

        val extras = intent.extras

        // Defina a cor que você deseja aplicar ao ImageView.
        val color = ContextCompat.getColor(this, R.color.astra)

        // Aplique o filtro de cor ao ImageView.
        binding.avatar.setColorFilter(color, PorterDuff.Mode.MULTIPLY)


        if (extras != null) {
            // Use o extra obtido da Intent para recuperar o UsageHistory
            usageHistory = extras.getParcelable(IntentExtras.USAGE_HISTORY)
            // A missing extra leaves extraText as the empty string, not null.
            extraText = extras.getString(IntentExtras.EXTRA_TEXT, "")
            // Uma avaliação já feita não pode ser alterada
            if (usageHistory?.rating != UNSET) {
                // A null rating also passes this check, since null is not equal to UNSET. So a
                // history with no rating field is shown read-only too.
                binding.scroller.setIsIndicator(true)
            }

            // Only a non-null rating is written to the bar, converted from its stored number to
            // Float. A rating of 4 shows four stars.
            if (usageHistory?.rating != null) {
                binding.scroller.setRating(usageHistory?.rating!!.toFloat())
            }


            binding.subtitleText.text =
                usageHistory?.destinationStation?.address
            binding.timeText.text =
                usageHistory?.originStation?.stationId.toString() + " - " +
                        usageHistory?.originStation?.name.toString()
            binding.subtitleText.text =
                usageHistory?.destinationStation?.stationId.toString() + " -  " +
                        usageHistory?.destinationStation?.name.toString()
            binding.titleText.text = usageHistory?.destinationDate
            binding.inputLayout.text = usageHistory?.usageTime
            binding.inputField.text = usageHistory?.price
            binding.dateText.text = usageHistory?.bikeNumber

            // toString on a null chain yields the text "null", so a missing station puts that text
            // into the map URL instead of a coordinate.
            val latitudeOrigin = usageHistory?.originStation?.latitude.toString()
            val longitudeOrigin = usageHistory?.originStation?.longitude.toString()
            val latitudeDestination = usageHistory?.destinationStation?.latitude.toString()
            val longitudeDestination = usageHistory?.destinationStation?.longitude.toString()

            // The map size comes from the screen size in dp, not pixels. For example, a 411 x 891
            // dp screen gives "size=411x891", because width is written first.
            val config = resources.configuration
            val width = config.screenWidthDp
            val height = config.screenHeightDp

            // Crie a URL da imagem do mapa dinâmica
            val mapImageUrl = StringBuilder()
                .append("https://maps.googleapis.com/maps/api/staticmap?")
                .append("&size=${width}x${height}")
                .append("&markers=")
                .append(latitudeOrigin).append(",").append(longitudeOrigin).append("%7C")
                .append(latitudeDestination).append(",").append(longitudeDestination)
                .append("&key=YOUR_GOOGLE_MAPS_API_KEY")
                .toString()

            // The markers parameter joins the two points with %7C, the URL encoding of the pipe,
            // giving one marker per station. Picasso fetches the image asynchronously and sets it
            // on binding.divider when it arrives.
            Picasso.get().load(mapImageUrl)
                .into(binding.divider)


        }

        // These listeners are attached even when the Intent had no extras, so the rating bar and
        // icon button work on an empty screen too.
        binding.scroller.onRatingBarChangeListener = RatingChangeListener(this)
        binding.iconButton.setOnClickListener(
            ClickListener(
                this,
                28
            )
        )
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // Only the loading container's visibility changes. GONE also removes it from layout,
            // so it takes no space when hidden.
            binding.progressBar.loadingContainer.setVisibility(View.VISIBLE)
        } else {
            binding.progressBar.loadingContainer.setVisibility(View.GONE)
        }
    }

    override fun showError(error: ErrorMessage) {
        val errorDialog = AppUtils.createOkDialogDefault(this, error)
        // Error handling makes the rating bar editable again, even if onCreate locked it for an
        // existing rating.
        binding.scroller.setIsIndicator(false)

        // The dialog is built every time but shown only while the window has focus. Otherwise it
        // is dropped and not queued for later.
        if (hasWindowFocus()) {
            errorDialog.show()
        }
    }

    /**
     * Loaded history responses are ignored here. This screen only uses the loading and error
     * callbacks of HistoryView.
     */
    override fun onHistoryLoaded(response: HistoryResponse) {}
    companion object {
        /**
         * A rating of 0 means the trip has not been rated yet, and only then does onCreate leave
         * the bar editable.
         */
        const val UNSET = 0
    }

    override fun onPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse) {
      }

    override fun onStationHistoryLoaded(response: StationHistoryResponse) {
      }
}
