package app.adapters

import android.database.Cursor
import android.widget.Filter
import androidx.appcompat.widget.f1_2
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Country
import j0.c_2
import utils.ActivityUtils
import java.util.Locale

/**
 * Filtro compartilhado: tipo 0 filtra estações, tipo 1 filtra países
 * e os demais tipos consultam o cursor de sugestões.
 */
class DataFilter : Filter {
    /**
     * Types 0 and 1 require a BikeStationAdapter and a CountryAdapter. Any other type needs an
     * object that is both f1_2 and c_2, or the casts throw.
     */
    var source: Any? = null
    val type: Int

    constructor() : super() {
        // The no-argument constructor leaves source null. It must be assigned before filtering, or
        // the cursor branch fails on its cast.
        this.type = 2
    }

    constructor(adapter: RecyclerView.Adapter<*>, type: Int) : super() {
        this.type = type
        this.source = adapter
    }

    override fun convertResultToString(obj: Any?): CharSequence {
        when (this.type) {
            2 -> return (source as f1_2).c(obj as Cursor)
            else -> return super.convertResultToString(obj)
        }
    }

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        when (this.type) {
            0 -> {
                val filterResults: Filter.FilterResults = FilterResults()
                var stations = ArrayList<Any>()
                if (charSequence != null) {
                    // The query is only trimmed and lowercased, while names are run through
                    // ActivityUtils.normalize. Matching therefore relies on normalize producing
                    // lowercase text.
                    val query: String = charSequence.toString().trim().lowercase(Locale.getDefault())
                    val matches = ArrayList<Any>()
                    for (obj in (source as BikeStationAdapter).list) {
                        val bikeStation = obj as BikeStation
                        val name = bikeStation.name
                        var normalizedName: String? = null
                        if (name != null) {
                            normalizedName = ActivityUtils.normalize(name)
                        }
                        // A station whose name is null throws here. Stations are only checked
                        // against address and number if the name misses.
                        if (!normalizedName!!.contains(query)) {
                            val address = bikeStation.address
                            var normalizedAddress: String? = null
                            if (address != null) {
                                normalizedAddress = ActivityUtils.normalize(address)
                            }
                            // Number matching is plain substring matching. Query "12" matches
                            // stations 12, 112 and 120.
                            if (!normalizedAddress!!.contains(query) &&
                                !bikeStation.number.toString().contains(query)
                            ) continue
                        }
                        matches.add(obj)
                    }
                    stations = matches
                }
                // A null query gives an empty list, not the full list.
                filterResults.values = stations
                filterResults.count = stations.size
                return filterResults
            }

            1 -> {
                val filterResults: Filter.FilterResults = FilterResults()
                var countries = ArrayList<Any>()
                if (charSequence != null) {
                    val query: String =
                        charSequence.toString().trim().lowercase(Locale.getDefault())
                    val matches = ArrayList<Any>()
                    for (obj in (source as CountryAdapter).countries) {
                        val country = obj as Country
                        val name = country.name
                        var normalizedName: String? = null
                        if (name != null) {
                            normalizedName = ActivityUtils.normalize(name)
                        }

                        if (!normalizedName!!.contains(query)) {
                            var codeIndex: Int? = null
                            val countryCode = country.countryCode
                            if (countryCode != null) {
                                val normalizedCode = ActivityUtils.normalize(countryCode)
                                if (normalizedCode != null) {
                                    codeIndex = normalizedCode.indexOf(query)
                                }
                            }
                            // A null country code makes codeIndex null and throws here, even if
                            // shortName would have matched.
                            if (codeIndex!! <= -1 && !country.shortName.toString().contains(query)) continue
                        }
                        matches.add(obj)
                    }
                    countries = matches
                }
                filterResults.values = countries
                filterResults.count = countries.size
                return filterResults
            }

            else -> {
                // Runs on the filter worker thread. The cursor is handed to publishResults
                // unchanged.
                var cursor: Cursor? = (source as f1_2).i(charSequence)
                val filterResults = FilterResults()
                if (cursor != null) {
                    filterResults.count = cursor.count
                } else {
                    filterResults.count = 0
                    cursor = null
                }
                filterResults.values = cursor
                return filterResults
            }
        }
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
        when (this.type) {
            0 -> {
                val adapter = source as BikeStationAdapter
                // filterResults.values is never null for these types, so the non-null assertion
                // holds.
                adapter.filteredList = (filterResults.values as ArrayList<BikeStation?>?)!!
                adapter.notifyDataSetChanged()
                return
            }

            1 -> {
                val adapter = source as CountryAdapter
                adapter.filteredCountries =
                    (filterResults.values as ArrayList<Country?>?)!!
                adapter.notifyDataSetChanged()
                return
            }

            else -> {
                val currentCursor: Cursor? = (source as c_2).c
                val obj = filterResults.values
                // A null result or the cursor already in use is skipped, so the current cursor is
                // not replaced with itself.
                if (obj != null && obj !== currentCursor) {
                    val cursor: Cursor = obj as Cursor
                    (source as f1_2).b(cursor)
                }
                return
            }
        }
    }
}
