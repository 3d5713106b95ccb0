package app.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoginFormBinding

/**
 * Each property maps a LoginFormBinding field to the role it plays in this row (the views of
 * car_list_proporty, in the order MixedListAdapter passes them). The field names do not match those
 * roles. Each cast throws ClassCastException if the inflated view has another
 * type.
 */
class CarItemHolder (val adapter: MixedListAdapter,
                     itemView: LoginFormBinding) : RecyclerView.ViewHolder(itemView.rootView as ConstraintLayout){
    val detailLayout: ConstraintLayout                  = itemView.actionDelete as ConstraintLayout
    val quantityText: TextView                          = itemView.textView1
    val valueText: TextView                             = itemView.textViewVersion
    val cancelButton: TextView                          = itemView.main as TextView
    val detailButton: TextView                          = itemView.copyButton as TextView
    val dateLabel: TextView                             = itemView.includeMultiLayout as TextView
    val expirationLabel: TextView                       = itemView.labelAvatar as TextView
    val irregularityLabel: TextView                     = itemView.labelText as TextView
    val plateLabel: TextView                            = itemView.progressBar3 as TextView
    val totalLabel: TextView                            = itemView.switch12
    val dateText: TextView                              = itemView.textInputEditText10
    val expirationText: TextView                        = itemView.textInputEditText11
    val plateText: TextView                             = itemView.textView13
}
