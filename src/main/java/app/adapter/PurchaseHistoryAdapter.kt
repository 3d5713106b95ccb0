/*
 * Feeds an ExpandableListView with purchase history. Each header object is a group, and the
 * children map, keyed by that same header, supplies the one child shown when the group expands.
 * Group and child rows are inflated fresh on every call, their required views are looked up by id,
 * and PurchaseHistory fields fill the text views. A child row hides each detail line whose field
 * is null or empty, so only populated details take space. Headers and map values are both cast to
 * PurchaseHistory when drawn, so both collections must hold that type.
 */
package app.adapter

import android.content.Context
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.ui.binding.ItemPurchaseHistoryBinding

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The header list and child map are kept by reference, not copied, so changes the caller makes
 * show up after notifyDataSetChanged without a new adapter.
 */
class PurchaseHistoryAdapter(
    context: FragmentActivity,
    listPurchaseHistoryHeader: ArrayList<Any>,
    listPurchaseHistoryChild: HashMap<Any, Any>
) : BaseExpandableListAdapter() {

    val context: Context = context
    val headers: ArrayList<Any> = listPurchaseHistoryHeader
    val children: HashMap<Any, Any> = listPurchaseHistoryChild

    init {
        // The inflater is obtained here but not kept
        LayoutInflater.from(context)
    }

    /**
     * Looks the child up by the group's header and ignores childPosition; with one child per
     * group, the list only asks for position 0. The !! throws NullPointerException if a header has
     * no entry in the map.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return children.get(headers[groupPosition])!!
    }

    /**
     * Ids are positions within the group; because hasStableIds returns false, the list does not
     * rely on them across data changes.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Inflates a new row on each call rather than reusing convertView, then fills the detail lines
     * and sets their visibility.
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val history = getChild(groupPosition, childPosition) as PurchaseHistory
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to the list.
        val view = LayoutInflater.from(context)
            .inflate(2131558635, parent, false)
        
        // Find views by ID; the first missing one is reported
        ViewBindings.findChildViewById(view, 2131362617) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362617)}")
        ViewBindings.findChildViewById(view, 2131362618) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362618)}")
        ViewBindings.findChildViewById(view, 2131362619) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362619)}")
        // If a view with this id exists but is not a LinearLayout, the cast throws
        // ClassCastException instead of the NullPointerException.
        val productQuantity = ViewBindings.findChildViewById(view, 2131362624) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362624)}")
        val productPayment = ViewBindings.findChildViewById(view, 2131362626) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362626)}")
        val productDateTime = ViewBindings.findChildViewById(view, 2131362628) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362628)}")
        val productPrice = ViewBindings.findChildViewById(view, 2131362633) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362633)}")
        val productCads = ViewBindings.findChildViewById(view, 2131362635) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362635)}")
        val productType = ViewBindings.findChildViewById(view, 2131362637) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362637)}")
        // The inflated root itself is the container, so the layout's root must be a LinearLayout
        // or this cast throws.
        val containerData = view as LinearLayout
        
        // Each value text view pairs with one container found above; the visibility checks below
        // toggle the container and write text only into the value view.
        val txtProductQuantity = ViewBindings.findChildViewById(view, 2131363193) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363193)}")
        val txtProductPayment = ViewBindings.findChildViewById(view, 2131363242) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363242)}")
        val txtProductPrice = ViewBindings.findChildViewById(view, 2131363362) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363362)}")
        val txtProductCads = ViewBindings.findChildViewById(view, 2131363373) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363373)}")
        ViewBindings.findChildViewById(view, 2131363374) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363374)}")
        val txtProductDataHora = ViewBindings.findChildViewById(view, 2131363392) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363392)}")
        ViewBindings.findChildViewById(view, 2131363432) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363432)}")
        ViewBindings.findChildViewById(view, 2131363435) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363435)}")
        ViewBindings.findChildViewById(view, 2131363441) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363441)}")
        ViewBindings.findChildViewById(view, 2131363443) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363443)}")
        ViewBindings.findChildViewById(view, 2131363447) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363447)}")
        val txtProductType = ViewBindings.findChildViewById(view, 2131363452) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363452)}")
        
        // Create binding object
        val binding = ItemPurchaseHistoryBinding(
            containerData,
            productQuantity,
            productPayment,
            productDateTime,
            productPrice,
            productCads,
            productType,
            txtProductQuantity,
            txtProductPayment,
            txtProductPrice,
            txtProductCads,
            txtProductDataHora,
            txtProductType
        )
        
        // Show or hide quantity
        if (history.code.isNullOrEmpty()) {
            // GONE, unlike INVISIBLE, removes the line from layout, so the remaining details close
            // up. Example: a null code hides the quantity line and leaves txtProductQuantity
            // untouched.
            productQuantity.visibility = LinearLayout.GONE
        } else {
            productQuantity.visibility = LinearLayout.VISIBLE
            txtProductQuantity.text = history.code
        }
        
        // Show or hide CADs count
        if (history.cadQuantity.isNullOrEmpty()) {
            productCads.visibility = LinearLayout.GONE
        } else {
            productCads.visibility = LinearLayout.VISIBLE
            txtProductCads.text = history.cadQuantity
        }
        
        // Show or hide type
        if (history.type.isNullOrEmpty()) {
            productType.visibility = LinearLayout.GONE
        } else {
            productType.visibility = LinearLayout.VISIBLE
            txtProductType.text = history.type
        }
        
        // Show or hide price
        if (history.price.isNullOrEmpty()) {
            productPrice.visibility = LinearLayout.GONE
        } else {
            productPrice.visibility = LinearLayout.VISIBLE
            txtProductPrice.text = history.price
        }
        
        // Show or hide time
        if (history.time.isNullOrEmpty()) {
            // Example: an entry with price "12.50" and an empty time shows the price line and
            // hides the date-and-time line.
            productDateTime.visibility = LinearLayout.GONE
        } else {
            productDateTime.visibility = LinearLayout.VISIBLE
            txtProductDataHora.text = history.time
        }
        
        // Show or hide payment option
        if (history.paymentOption.isNullOrEmpty()) {
            productPayment.visibility = LinearLayout.GONE
        } else {
            productPayment.visibility = LinearLayout.VISIBLE
            txtProductPayment.text = history.paymentOption
        }
        
        // Add padding to the last item of the group
        if (isLastChild) {
            // Only the bottom padding is non-zero, in pixels; setPadding also resets left, top and
            // right to 0. Because every group has exactly one child, each child row is its group's
            // last child and gets this padding.
            containerData.setPadding(0, 0, 0, 30)
        }
        
        return containerData
    }

    /**
     * Every group reports exactly one child, which matches getChild returning a single map value
     * per header.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    /**
     * Returns the header object itself, which getGroupView casts to PurchaseHistory.
     */
    override fun getGroup(groupPosition: Int): Any {
        return headers[groupPosition]
    }

    /**
     * The group count follows the header list, so an empty list shows no groups.
     */
    override fun getGroupCount(): Int {
        return headers.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Builds the header row with the purchase date and price, inflating a new view on every call;
     * isExpanded does not change the result.
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // Throws ClassCastException if a header is not a PurchaseHistory.
        val history = getGroup(groupPosition) as PurchaseHistory
        val view = LayoutInflater.from(context)
            .inflate(2131558634, parent, false)
        
        // Find views by ID; the first missing one is reported
        ViewBindings.findChildViewById(view, 2131362439) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362439)}")
        ViewBindings.findChildViewById(view, 2131362444) as CircleImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362444)}")
        val purchasePrice = ViewBindings.findChildViewById(view, 2131363180) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363180)}")
        val purchaseDate = ViewBindings.findChildViewById(view, 2131363207) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363207)}")
        // The layout's root must be a LinearLayout; any other root type makes this cast throw.
        val rootView = view as LinearLayout
        
        // Create binding object
        val binding = ItemPurchaseHistoryBinding(rootView, purchasePrice, purchaseDate, 2)
        
        // Set purchase date and price
        purchaseDate.text = history.date
        // Date and price are shown exactly as stored, with no formatting applied here.
        purchasePrice.text = history.price
        
        return rootView
    }

    /**
     * Returning false tells the list that the ids from getGroupId and getChildId may change when
     * the data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Child rows are selectable, so the list's child click listener fires for them.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
