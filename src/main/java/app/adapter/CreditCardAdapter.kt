/*
 * Shows a list of credit cards in a RecyclerView, one card view per entry. onCreateViewHolder
 * inflates the row layout and wraps its child views in a CreditCardViewHolder. onBindViewHolder
 * fills those views from the card at that position and wires the remove button and the card itself
 * to CardClickListener, which forwards to the shared listener. The editable flag is read at bind
 * time and controls the remove button and the default-card marker.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.ui.binding.ScannerPanelBinding
import br.com.renvavex.plataformamobc.data.models.CreditCard
import com.google.android.material.card.MaterialCardView

class CreditCardAdapter(
    creditCards: ArrayList<CreditCard>,
    context: Context,
    onClickOpenDialog: CardListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context
    val creditCards: ArrayList<CreditCard>
    val listener: CardListListener
    /**
     * Read on every bind; set it to false before rows are bound to hide remove buttons and the
     * default-card marker.
     */
    var editable = true

    override fun getItemCount(): Int {
        return creditCards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as CreditCardViewHolder) {
            val item = creditCards[position]
            labelView.text = item.label
            numberView.text = item.number
            brandView.text = item.brand
            // With editing off, the remove button is taken out of the row's layout.
            if (!adapter.editable) {
                removeButton.visibility = View.GONE
            }
            // Type 0 makes this click ask for removal of the card; the card view below uses type
            // 1, which selects it.
            removeButton.setOnClickListener(
                CardClickListener(
                    adapter,
                    item,
                    0
                )
            )
            cardView.setOnClickListener(
                CardClickListener(
                    adapter,
                    item,
                    1
                )
            )
            // flagImage is cleared first, so a null or empty image URL leaves it blank.
            Picasso.get().cancelRequest(flagImage)
            flagImage.setImageDrawable(null)
            // Only a non-empty URL starts a load; the cancel above keeps a request started for
            // this recycled view's previous card from landing here.
            item.image?.let { s: String ->
                if (s.isNotEmpty()) {
                    Picasso.get().load(s).into(flagImage)
                }
            }
            // defaultCard and isCorporative are forced non-null, so a card with either one unset
            // throws here. INVISIBLE keeps the marker's space in the row, unlike the GONE used for
            // the corporate label below.
            if (item.defaultCard!! && adapter.editable) {
                visaImage.visibility = View.VISIBLE
            } else {
                visaImage.visibility = View.INVISIBLE
            }
            if (item.isCorporative!!) {
                corporativeView.visibility = View.VISIBLE
            } else {
                corporativeView.visibility = View.GONE
            }

            // Every row gets the same transition names for its brand and number views.
            ViewCompat.setTransitionName(brandView, "ivCardBrand")
            ViewCompat.setTransitionName(numberView, "tvNumberCard")
        }
    }

    /**
     * Inflates the row layout and looks up seven child views in a fixed order, stopping at the
     * first absent one. missingId is moved ahead of each lookup so that the thrown message names
     * that view's resource. The root, cast to MaterialCardView, is passed twice to the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558601, parent, false)
        val rootView = view as MaterialCardView
        var missingId = 2131362513
        val flagView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362513) as ImageView?
        if (flagView != null) {
            missingId = 2131362552
            val removeView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362552) as ImageView?
            if (removeView != null) {
                missingId = 2131362575
                val visaView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362575) as ImageView?
                if (visaView != null) {
                    missingId = 2131363178
                    val brandView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363178) as TextView?
                    if (brandView != null) {
                        missingId = 2131363185
                        val labelView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363185) as TextView?
                        if (labelView != null) {
                            missingId = 2131363196
                            val corporativeView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363196) as TextView?
                            if (corporativeView != null) {
                                missingId = 2131363341
                                val numberView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363341) as TextView?
                                if (numberView != null) {
                                    return CreditCardViewHolder(
                                        this,
                                        ScannerPanelBinding(
                                            rootView, rootView, flagView, removeView, visaView,
                                            brandView, labelView, corporativeView, numberView
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Stores the constructor arguments; the listener receives both remove and select clicks
     * through CardClickListener.
     */
    init {
        this.creditCards = creditCards
        this.context = context
        listener = onClickOpenDialog
    }
}
