/*
 * Wraps one report-problem row whose only exposed view is its checkbox, keeping the ReportListener
 * that created it.
 */
package app.adapters

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ReportListener
import app.ui.binding.MultiLayoutBinding

class ReportProblemViewHolder(
    @get:JvmName("getListener") val listener: ReportListener,
    itemView: MultiLayoutBinding
) : RecyclerView.ViewHolder(itemView.container as ConstraintLayout) {

    /**
     * Cast at construction, so this throws if the view is not an AppCompatCheckBox.
     */
    val reportCheckBox: AppCompatCheckBox = itemView.binding as AppCompatCheckBox
}
