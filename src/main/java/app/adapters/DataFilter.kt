/*
 * Filters either a station list or a country list by a typed query, picking the behavior from the
 * type fixed at construction. performFiltering reads the adapter's full list and builds a new list
 * of matches. publishResults then stores that list in the adapter's filtered field and redraws. As
 * with any android.widget.Filter, the first step runs on a worker thread and the second on the
 * main thread, so the source list should not change while a filter runs.
 */
package app.adapters

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Country
import injection.ActivityUtils
import java.util.Locale

/**
 * Filtro compartilhado: tipo 0 filtra estações, tipo 1 filtra países (o filtro do cursor de
 * sugestões está em DataFilterLibraryParts).
 */
class DataFilter : Filter {
    /**
     * Type 0 requires a BikeStationAdapter and any other type a CountryAdapter, or the casts throw.
     */
    var source: Any? = null
    /**
     * Set once in the constructor: 0 selects stations, and every other value selects countries.
     */
    val type: Int

    constructor(adapter: RecyclerView.Adapter<*>, type: Int) : super() {
        this.type = type
        this.source = adapter
    }

    /**
     * A null query returns an empty result with count 0, not the whole list. An empty or blank
     * query trims to an empty string, which every row matches through one of its checks, since any
     * string contains it.
     */
    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        when (this.type) {
            0 -> {
                val filterResults: Filter.FilterResults = FilterResults()
                var stations = ArrayList<Any>()
                if (charSequence != null) {
                    val query: String = charSequence.toString().trim().lowercase(Locale.getDefault())
                    val matches = ArrayList<Any>()
                    // Reads the adapter's full list, not the filtered one, so each query starts
                    // again from all stations rather than narrowing the previous result.
                    for (obj in (source as BikeStationAdapter).list) {
                        val bikeStation = obj as BikeStation
                        val name = bikeStation.name
                        var normalizedName: String? = null
                        if (name != null) {
                            normalizedName = ActivityUtils.normalize(name)
                        }
                        // A station whose name is null counts as a miss. Stations are only checked
                        // against address and number if the name misses.
                        if (normalizedName?.contains(query) != true) {
                            val address = bikeStation.address
                            var normalizedAddress: String? = null
                            if (address != null) {
                                normalizedAddress = ActivityUtils.normalize(address)
                            }
                            // These are substring tests. For example, query "12" keeps station
                            // number 120 even when both its name and its address miss.
                            if (normalizedAddress?.contains(query) != true &&
                                !bikeStation.number.toString().contains(query)
                            ) continue
                        }
                        matches.add(obj)
                    }
                    stations = matches
                }
                filterResults.values = stations
                filterResults.count = stations.size
                return filterResults
            }

            else -> {
                val filterResults: Filter.FilterResults = FilterResults()
                var countries = ArrayList<Any>()
                if (charSequence != null) {
                    val query: String =
                        charSequence.toString().trim().lowercase(Locale.getDefault())
                    val matches = ArrayList<Any>()
                    // Like stations, each query scans the full country list.
                    for (obj in (source as CountryAdapter).list) {
                        val country = obj as Country
                        val name = country.name
                        var normalizedName: String? = null
                        if (name != null) {
                            normalizedName = ActivityUtils.normalize(name)
                        }

                        if (normalizedName?.contains(query) != true) {
                            var codeIndex: Int? = null
                            val countryCode = country.countryCode
                            if (countryCode != null) {
                                val normalizedCode = ActivityUtils.normalize(countryCode)
                                if (normalizedCode != null) {
                                    // indexOf returns -1 when the query is absent and 0 or more
                                    // when it is present. The check below treats both -1 and null
                                    // as no match.
                                    codeIndex = normalizedCode.indexOf(query)
                                }
                            }
                            // A null country code counts as no code match, and shortName is
                            // still checked.
                            if ((codeIndex ?: -1) <= -1 && !country.shortName.toString().contains(query)) continue
                        }
                        matches.add(obj)
                    }
                    countries = matches
                }
                filterResults.values = countries
                filterResults.count = countries.size
                return filterResults
            }
        }
    }

    /**
     * Runs after performFiltering. values is always the list built there and never null, so the
     * cast and !! hold.
     */
    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
        when (this.type) {
            0 -> {
                val adapter = source as BikeStationAdapter
                // Replaces the adapter's list reference and redraws every row. No per-item change
                // events are sent.
                adapter.filteredList = (filterResults.values as ArrayList<BikeStation>?)!!
                adapter.notifyDataSetChanged()
                return
            }

            else -> {
                val adapter = source as CountryAdapter
                adapter.filteredCountries =
                    (filterResults.values as ArrayList<Country>?)!!
                adapter.notifyDataSetChanged()
                return
            }
        }
    }
}
