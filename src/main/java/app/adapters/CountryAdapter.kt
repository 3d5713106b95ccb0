/*
 * Lists countries with a flag image, a name line and a code line, and reads each row from
 * filteredCountries so that filtering changes what is shown. View holders are built by id lookups
 * that throw on the first missing child. Each bind cancels any earlier flag load before starting a
 * new one. A tap on a row goes to an ItemClickListener together with the adapter, position and
 * country. updateData refills list and points filteredCountries back at it.
 */
package app.adapters

import android.content.Context
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShortcutBinding
import br.com.renvavex.plataformamobc.data.models.Country
import com.squareup.picasso.Picasso
import kotlin.reflect.KFunction

class CountryAdapter(
    val context: Context,
    val list: ArrayList<Country>,
    val onClickAdapter: (Int, Country) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * A var that starts as the same object as list; getItemCount and onBindViewHolder read only
     * this property, so whatever it points at is what the rows show.
     */
    var filteredCountries: ArrayList<Country> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558604, parent, false)
        // Resolve the required child views; the first one missing is reported
        var missingId = 2131362446
        val flagView = ViewBindings.findChildViewById(view, 2131362446) as ImageView?
        if (flagView != null) {
            // The layout is passed twice to ShortcutBinding, once as the root and once in a later
            // slot; the cast runs only after the flag view is found.
            val layout = view as ConstraintLayout
            missingId = 2131363193
            val firstText = ViewBindings.findChildViewById(view, 2131363193) as TextView?
            if (firstText != null) {
                missingId = 2131363334
                val secondText = ViewBindings.findChildViewById(view, 2131363334) as TextView?
                if (secondText != null) {
                    return CountryViewHolder(
                        this, ShortcutBinding(layout, flagView, layout, firstText, secondText)
                    )
                }
            }
        }
        // Example: if the flag and first text are found but the second text is missing, missingId
        // is 2131363334 and that resource's name appears in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as CountryViewHolder).binding
        // This is the adapter that created the holder, and it is passed on to the click listener.
        val adapter: CountryAdapter = holder.adapter

        val country = filteredCountries[position]
        val flagUrl = country.flag
        // Null and empty flags skip loading; the image is cleared first so a recycled row shows
        // no flag.
        try {
            // Cancelling first stops a flag load started for this holder's previous country from
            // landing after this row is bound.
            Picasso.get().cancelRequest(binding.icon)
        } catch (ignored: Exception) {
        }
        binding.icon.setImageDrawable(null)
        if (flagUrl != null) {
            val flagImage = binding.icon
            if (flagUrl.length != 0) {
                try {
                    Picasso.get().load(flagUrl).into(flagImage)
                } catch (ignored: Exception) {
                }
            }
        }

        // Example: the name Brasil with the short name BR gives "Brasil (BR)".
        binding.detailView.setText(country.name + " (" + country.shortName + ")")
        // A String is passed here because TextView.setText(Int) would treat the number as a string
        // resource id.
        binding.labelView.setText(country.countryCode.toString())
        binding.panel.setOnClickListener(ItemClickListener(adapter, position, country, 1))
    }

    /** Replaces the countries shown; the filtered list is reset to the same object, so it follows. */
    fun updateData(countries: ArrayList<Country>) {
        list.clear()
        list.addAll(countries)
        // Any earlier filter result is dropped, so after the update all countries show until the
        // next filter.
        filteredCountries = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredCountries.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    private val filter = DataFilter(this, 1)
}
