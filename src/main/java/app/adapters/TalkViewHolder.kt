/*
 * Holds one row with a single MaterialButton taken from a MultiLayoutBinding, plus the
 * SelectionAdapter that owns it.
 */
package app.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SelectionAdapter
import app.ui.binding.MultiLayoutBinding
import com.google.android.material.button.MaterialButton

class TalkViewHolder(
    @get:JvmName("getListener") val listener: SelectionAdapter,
    itemView: MultiLayoutBinding
) : RecyclerView.ViewHolder(itemView.container as ConstraintLayout) {

    /**
     * Throws at construction if the inflated view is not a MaterialButton.
     */
    val talkButton: MaterialButton = itemView.binding as MaterialButton
}
