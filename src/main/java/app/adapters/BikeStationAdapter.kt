/*
 * Lists bike stations in a RecyclerView. Each row is bound from filteredList through the
 * RowItemBinding held by BindingViewHolder, and the row content is handed to AppUtils.bindStation.
 * Taps on the row go to an ItemClickListener and taps on the checkbox go to an ItemClickHandler;
 * both receive this adapter and the station. Filtering goes through the DataFilter built at
 * construction, and updateList refills filteredList and redraws every row.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickHandler
import app.parking.AppUtils
import app.ui.binding.RowItemBinding
import br.com.renvavex.plataformamobc.data.models.BikeStation

class BikeStationAdapter(
    val context: Context,
    val list: ArrayList<BikeStation>,
    val onClickFavoritoAdapter: (Boolean, BikeStation) -> Unit,
    val onClickAdapter: (Int, BikeStation) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Starts as the same ArrayList object that was passed as list, so while the two are one
     * object, changes made by updateList also change list.
     */
    var filteredList: ArrayList<BikeStation> = list

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(this, RowItemBinding.inflate(
            LayoutInflater.from(context), parent
        ))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding: RowItemBinding = (holder as BindingViewHolder).binding
        val fn: BikeStationAdapter = holder.owner
        val station = filteredList[position]
        // The listener keeps the position as it was at this bind; the trailing argument is 0 here
        // and 1 in CountryAdapter.
        binding.container.setOnClickListener(ItemClickListener(fn, position, station, 0))
        binding.checkBox.setOnClickListener(ItemClickHandler(fn, holder, station, 6))

        // These visibilities are reset on every bind, before AppUtils.bindStation gets the
        // binding, so a recycled row does not keep another station's visibility state.
        binding.rightPanel.setVisibility(View.GONE)
        binding.title.setVisibility(View.VISIBLE)
        binding.status.setVisibility(View.VISIBLE)

        AppUtils.bindStation(fn.context, binding, station)
    }

   override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter{
        return filter
    }
   private val filter = DataFilter(this, 0)

   fun updateList(list: ArrayList<BikeStation>) {
        filteredList.clear()
        filteredList.addAll(list)
        notifyDataSetChanged()
    }
}
