/*
 * Pairs a country row's ShortcutBinding with the CountryAdapter that created it, for click
 * handling.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShortcutBinding

class CountryViewHolder(
    val adapter: CountryAdapter,
    val binding: ShortcutBinding
) : RecyclerView.ViewHolder(binding.root)
