/*
 * Shows one of two lists in a RecyclerView, chosen once by the type passed at construction:
 * service options with an icon, title and badge, or problems shown as single buttons. Both
 * onCreateViewHolder and onBindViewHolder branch on that type rather than on viewType, so every
 * item in one adapter uses the same layout, and the list must hold only Option or only Problem
 * items. Clicks go through ItemClickHandler with action code 4 for options and 9 for problems.
 * setOptionCount changes a badge in place without notifying the adapter, so the caller must notify
 * before the change appears.
 */
package app.adapter

import android.content.Context
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.adapters.TalkViewHolder
import app.listener.ItemClickListener
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.SearchListBinding
import androidx.core.content.ContextCompat

import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Problem

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

// Adapter type showing service options; any other type shows the problem list
private const val SERVICE_OPTIONS = 0

class SelectionAdapter(
    list: ArrayList<Any>,
    val context: Context,
    val onClickAdapter: ItemClickListener<Any>,
    val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps the caller's ArrayList rather than a copy, so items the caller adds or changes appear
     * here once the adapter is notified.
     */
    val list: List<Any> = list

    /**
     * Overwrites the badge of the Option at the given position. A bad position throws
     * IndexOutOfBoundsException, and a non-Option item throws ClassCastException. Example:
     * setOptionCount(2, "3") makes the third option show 3 the next time it is bound.
     */
    fun setOptionCount(position: Int, count: String) {
        val option = list[position] as Option
        option.badge = count
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Fills a holder according to the adapter type; holders created by onCreateViewHolder come
     * from the same type, so the casts match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            SERVICE_OPTIONS -> {
                // Service option item (Icon with background and title)
                val viewHolder = holder as OptionViewHolder
                val option = list[position] as Option

                // Set the option title    
                viewHolder.title.text = option.title
                viewHolder.badge.text = option.badge

                // Show badge if there is a value
                if (option.badge.isNotEmpty()) {
                    viewHolder.badge.text = option.badge
                    viewHolder.badge.visibility = LinearLayout.VISIBLE
                } else {
                    // An empty badge removes the view from layout. Because holders are recycled,
                    // the VISIBLE set in the other branch restores the badge on a row that was
                    // hidden earlier.
                    viewHolder.badge.visibility = LinearLayout.GONE
                }

                // Apply the icon with its background
                val backgroundDrawable = ContextCompat.getDrawable(
                    viewHolder.adapter.context,
                    option.image
                )
                // option.image is a drawable resource id, and it is set as the view's background,
                // not as the image source.
                viewHolder.icon.background = backgroundDrawable

                // Set the click handler for the option
                val optionClickHandler = ItemClickHandler(viewHolder.adapter, viewHolder, option, 4)
                // A new handler replaces the previous one on every bind, so a recycled row always
                // reports its current option.
                viewHolder.optionContainer.setOnClickListener(optionClickHandler)
            }
            else -> {
                // Problem list item (TalkButton)
                val talkViewHolder = holder as TalkViewHolder
                val problem = list[position] as Problem
                val button = talkViewHolder.talkButton
                button.text = problem.title
                // Problem clicks go to the holder's listener field with action code 9, while
                // option clicks pass the adapter itself.
                button.setOnClickListener(ItemClickHandler(talkViewHolder.listener, talkViewHolder, problem, 9))
            }
        }
    }

    /**
     * Ignores viewType and picks the layout from the adapter's type, so every holder this adapter
     * creates has the same class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            SERVICE_OPTIONS -> {
                // Service option layout
                val view = LayoutInflater.from(context)
                    .inflate(2131558627, parent, false)
                // The root must be a LinearLayout; it is passed twice to the binding built below.
                val rootView = view as LinearLayout

                // Each required view is checked in order; the first missing one is reported
                ViewBindings.findChildViewById(view, 2131362187) as MaterialCardView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(2131362187)}"
                    )
                val icon = ViewBindings.findChildViewById(view, 2131362517) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(2131362517)}"
                    )
                val title = ViewBindings.findChildViewById(view, 2131363169) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(2131363169)}"
                    )
                val badge = ViewBindings.findChildViewById(view, 2131363420) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(2131363420)}"
                    )
                // This view is only checked for presence, with no type required.
                ViewBindings.findChildViewById(view, 2131363547)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(2131363547)}"
                    )

                val binding = SearchListBinding(rootView, rootView, icon, title, badge, 15)
                OptionViewHolder(this, binding)
            }
            else -> {
                // Problem list layout
                val view = LayoutInflater.from(context)
                    .inflate(2131558632, parent, false)
                // A missing button gives null here and is reported in the else branch; a view with
                // this id that is not a MaterialButton makes the cast throw.
                val talkButton = ViewBindings.findChildViewById(view, 2131361980) as MaterialButton?
                val binding = if (talkButton != null) {
                    MultiLayoutBinding(8, view as ConstraintLayout, talkButton)
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(2131361980)}"
                    )
                }
                TalkViewHolder(this, binding)
            }
        }
    }
}
