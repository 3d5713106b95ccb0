/*
 * Wraps one purchase card row; the binding's root must be a MaterialCardView, and the whole
 * binding is kept so its views can be reached later.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import app.ui.binding.EditorPanelBinding

class PurchaseViewHolder(
    val owner: MixedListAdapter,
    itemPurchaseBinding: EditorPanelBinding
) : RecyclerView.ViewHolder(itemPurchaseBinding.rootView as MaterialCardView) {
    val binding: EditorPanelBinding = itemPurchaseBinding
}
