/*
 * Adapter that fills a RecyclerView with one of three row kinds, chosen once by the constructor's
 * viewType. Value 0 shows UsageHistory entries in history_item, 1 shows InboxMessage entries in
 * inbox_item, and any other value shows Item entries as checkboxes in report_problem_item.
 * onCreateViewHolder inflates the layout, looks up the required child views by id, and wraps them
 * in a binding and a view holder; if a view is absent it throws a NullPointerException naming the
 * first missing one. onBindViewHolder casts items[position] to the matching model and fills that
 * holder, attaching new click or check listeners that forward to listener.
 */
package app.adapter

import android.content.Context
import android.graphics.Typeface
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PaymentCheckedListener
import app.adapters.ReportProblemViewHolder
import app.listener.ItemClickListener
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.SearchListBinding
import app.ui.binding.ShortcutBinding
import util.HistoricIconResolver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import com.google.android.material.card.MaterialCardView

/**
 * items must contain only the model type that viewType selects, because each bind casts without
 * checking. listener is read back later through a holder's adapter reference, for example by
 * InboxClickListener.
 */
class ReportListener (val items: ArrayList<Any>,
                      val context: Context,
                      val listener: ItemClickListener<*>,
                      val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the property this.viewType, so the viewType argument RecyclerView passes is
        // ignored and every row of one adapter instance uses the same layout.
        return when(this.viewType) {

            0 -> {
                val view: View = LayoutInflater.from(this.context).inflate(R.layout.history_item, parent, false)
                val layout = view as ConstraintLayout
                // id of the child view being looked up, reported if it is missing
                var missingId = 2131362183
                // Each nested lookup first records its id in missingId, so when the chain stops,
                // the throw below reports the view that was absent; for example, if the card and
                // the first image exist but the icon does not, missingId is still 2131362466 at
                // the throw.
                if ((ViewBindings.findChildViewById(view, 2131362183) as MaterialCardView?) != null) {
                    missingId = 2131362439
                    if ((ViewBindings.findChildViewById(view, 2131362439) as ImageView?) != null) {
                        missingId = 2131362466
                        val icon = ViewBindings.findChildViewById(view, 2131362466) as ImageView?
                        if (icon != null) {
                            missingId = 2131362849
                            // The card, the first image and this inner layout are only checked for
                            // presence; they are not passed to ShortcutBinding.
                            if ((ViewBindings.findChildViewById(view, 2131362849) as ConstraintLayout?) != null) {
                                missingId = 2131363207
                                val firstText = ViewBindings.findChildViewById(view, 2131363207) as TextView?
                                if (firstText != null) {
                                    missingId = 2131363361
                                    val secondText = ViewBindings.findChildViewById(view, 2131363361) as TextView?
                                    if (secondText != null) {
                                        // The inflated root is passed twice, as both arguments
                                        // before the icon, and UsageHistoryDetailViewHolder then
                                        // reads its views from this binding.
                                        val binding = ShortcutBinding(layout, layout, icon, firstText, secondText, 1)
                                        return UsageHistoryDetailViewHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns the recorded
                // id into its resource name for the exception message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            1 -> {
                val view: View = LayoutInflater.from(this.context).inflate(R.layout.inbox_item, parent, false)
                // id of the child view being looked up, reported if it is missing
                var missingId = 2131362061
                val messageLayout = ViewBindings.findChildViewById(view, 2131362061) as ConstraintLayout?
                if (messageLayout != null) {
                    // The root is cast only after the first lookup succeeds, so a root that is not
                    // a MaterialCardView throws ClassCastException here instead of the
                    // missing-view error.
                    val card = view as MaterialCardView
                    missingId = 2131362396
                    val removeButton = ViewBindings.findChildViewById(view, 2131362396) as ImageButton?
                    if (removeButton != null) {
                        missingId = 2131363211
                        val firstText = ViewBindings.findChildViewById(view, 2131363211) as TextView?
                        if (firstText != null) {
                            missingId = 2131363329
                            val secondText = ViewBindings.findChildViewById(view, 2131363329) as TextView?
                            if (secondText != null) {
                                missingId = 2131363548
                                // This view must exist, but it is not kept in the binding.
                                if (ViewBindings.findChildViewById<View>(view, 2131363548) != null) {
                                    val binding = SearchListBinding(card, messageLayout, removeButton, firstText, secondText)
                                    return InboxMessageViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                // Used for every viewType other than 0 and 1; it needs only the checkbox, and the
                // holder built on the last line of the branch is the value of the when expression.
                val view: View = LayoutInflater.from(context).inflate(R.layout.report_problem_item, parent, false)
                val checkBox = ViewBindings.findChildViewById(view, 2131362018) as AppCompatCheckBox?
                if (checkBox == null) {
                    val resourceName = view.resources.getResourceName(2131362018)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val layout = view as ConstraintLayout
                val multiLayout = MultiLayoutBinding(9, layout, checkBox)
                ReportProblemViewHolder(this, multiLayout)
            }
        }
    }

    /**
     * Switches on the same this.viewType as onCreateViewHolder, so each holder cast matches the
     * holder type this adapter created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (this.viewType) {

            0 -> {
                (holder as UsageHistoryDetailViewHolder).run {
                    val item: UsageHistory = items[position] as UsageHistory
                    // The icon is set only when vehicleType is non-null; otherwise the ImageView
                    // keeps its current drawable, which for a recycled row is the previous item's
                    // icon.
                    item.vehicleType?.let { history ->
                        val iconResId: Int = HistoricIconResolver.getIcon(history)
                        imageView.setImageResource(iconResId)
                    }
                    plateView.text = item.plate
                    val datePlateTime = adapter.context.getString(R.string.date_plate_hour, item.date, item.time)
                    dateView.text = datePlateTime
                    // A new handler is attached on every bind, replacing the one left from the
                    // item this row showed before, so a tap reports the item currently bound.
                    val clickListener = ItemClickHandler(adapter, this, item, 1)
                    layout.setOnClickListener(clickListener)
                }

            }

            1 -> {
                val viewHolderInbox = holder as InboxMessageViewHolder
                viewHolderInbox.apply {
                    val item: InboxMessage = items[position] as InboxMessage

                    // read must be non-null, because !! throws NullPointerException otherwise.
                    // Unread messages get a bold date and text, and read ones are reset to normal
                    // because a recycled row may still be bold.
                    if (!item.read!!) {
                        dayMonth.setTypeface(null, Typeface.BOLD)
                        messageLeft.setTypeface(null, Typeface.BOLD)
                    } else {
                        dayMonth.setTypeface(null, Typeface.NORMAL)
                        messageLeft.setTypeface(null, Typeface.NORMAL)
                    }

                    dayMonth.text = item.date
                    messageLeft.text = item.message
                    // Both listeners share the holder and the message and differ only in action: 0
                    // for a tap on the layout, 1 for the remove button.
                    val clickListener = InboxClickListener(adapter = holder.adapter, holder = holder, message = item, action = 0)
                    messageLayout.setOnClickListener(clickListener)

                    val removeClickListener = InboxClickListener(adapter = holder.adapter, holder = holder, message = item, action = 1)
                    removeButton.setOnClickListener(removeClickListener)
                }
            }

            else -> {
                val v = holder as ReportProblemViewHolder
                val item = items[position] as Item
                v.reportCheckBox.run {
                    text = item.description
                    // The listener is installed before isChecked is set, so when a recycled
                    // checkbox's current state differs from item.isCheck, the new
                    // PaymentCheckedListener is called during binding.
                    setOnCheckedChangeListener(PaymentCheckedListener(v.listener, v, item))
                    isChecked = item.isCheck
                }
            }
        }
    }

    /**
     * Every viewType returns the full size of items, so one row is shown for each list element.
     */
    override fun getItemCount(): Int = when(this.viewType) {
        0 -> items.size
        1 -> items.size
        else -> items.size
    }
}
