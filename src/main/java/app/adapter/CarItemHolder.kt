package app.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoginFormBinding

/**
 * Each property maps a LoginFormBinding field to the role it plays in this row. The field names do
 * not match those roles. Each cast throws ClassCastException if the inflated view has another
 * type.
 */
class CarItemHolder (val adapter: MixedListAdapter,
                     itemView: LoginFormBinding) : RecyclerView.ViewHolder(itemView.rootGroup as ConstraintLayout){
    val detailsLayout: ConstraintLayout                 = itemView.contentLayout as ConstraintLayout
    val irregularitiesNumber: TextView                  = itemView.payload as TextView
    val irregularityDetail: TextView                    = itemView.actionView as TextView
    val plate: TextView                                 = itemView.iconEnd as TextView
    val cancelButton: TextView                          = itemView.labelText
    val dateVehicle: TextView                           = itemView.valueText
    val expirationVehicle: TextView                     = itemView.extraView as TextView
    val totalValue: TextView                            = itemView.footerText as TextView
    val labelDate: TextView                             = itemView.statusText
    val labelExpiration: TextView                       = itemView.detailText
    val labelPlate: TextView                            = itemView.checkBox
    val labelIrregularities: TextView                   = itemView.hintText
    val labelTotalValue: TextView                       = itemView.iconStart as TextView
}
