/*
 * Shows either chat messages or credit-card brand images, chosen once per adapter by type: 0 gives
 * chat rows and any other value gives brand-image rows. getItemViewType is not overridden, so
 * every item must match the adapter's type (Chat for 0, CreditCardBrand otherwise) or the cast in
 * onBindViewHolder throws. Each view holder is built by looking up child views by id and throwing
 * on the first one missing. addItem appends one item to the end and notifies only that row.
 */
package app.adapters

import android.content.Context
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBinding
import app.ui.binding.TabbedPagerBinding
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import app.listener.ItemClickListener
import com.squareup.picasso.Picasso

class ChatAndCardBrandAdapter(
    list: ArrayList<Any>,
    val context: Context,
    onClickAdapter: ItemClickListener<Any>,
    val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<Any>

    init {
        // items is the caller's ArrayList itself, so addItem also grows the list the caller holds.
        this.items = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(this.context)
        // Resolve the required child views; the first one missing is reported
        return when (this.type) {
            0 -> {
                val view = inflater.inflate(2131558602, parent, false)
                // In this branch the root is cast before any lookup, so a root that is not a
                // ConstraintLayout fails with ClassCastException rather than the missing-view
                // error.
                val layout = view as ConstraintLayout
                // missingId always holds the id about to be looked up. For example, if the image
                // is found but the first text is not, missingId is 2131363329 when the exception
                // is built.
                var missingId = 2131362496
                val imageView = ViewBindings.findChildViewById(view, 2131362496) as ImageView?
                if (imageView != null) {
                    missingId = 2131363329
                    val firstText = ViewBindings.findChildViewById(view, 2131363329) as TextView?
                    if (firstText != null) {
                        missingId = 2131363330
                        val secondText = ViewBindings.findChildViewById(view, 2131363330) as TextView?
                        if (secondText != null) {
                            return ChatMessageViewHolder(
                                TabbedPagerBinding(layout, imageView, firstText, secondText, 8)
                            )
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                val view = inflater.inflate(2131558637, parent, false)
                var missingId = 2131362444
                val imageView = ViewBindings.findChildViewById(view, 2131362444) as ImageView?
                if (imageView != null) {
                    val layout = view as ConstraintLayout
                    val extraView = ViewBindings.findChildViewById<View>(view, 2131363493)
                    if (extraView != null) {
                        return CardImageViewHolder(
                            ListScreenBinding(layout, imageView, extraView, 6)
                        )
                    }
                    // This line is reached only when the image was found but the second view was
                    // not, so the second view's id is the one reported.
                    missingId = 2131363493
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Must branch the same way as onCreateViewHolder, because the holder class and the item
        // class are both inferred from type alone.
        when (this.type) {
            0 -> {
                val chatHolder = holder as ChatMessageViewHolder
                val chat = items[position] as Chat

                val isBot = chat.isChatBot
                val ivAvatar = chatHolder.ivAvatar
                val tvLeft = chatHolder.tvMessageLeft
                val tvRight = chatHolder.tvMessageRight

                // Both branches set all three visibilities, so a recycled holder never keeps the
                // layout of the other side.
                if (isBot) {
                    // Mensagem à esquerda, avatar visível
                    tvRight.visibility = View.GONE
                    tvLeft.visibility = View.VISIBLE
                    ivAvatar.visibility = View.VISIBLE
                    tvLeft.text = chat.description
                } else {
                    // Mensagem à direita, avatar oculto
                    ivAvatar.visibility = View.GONE
                    tvLeft.visibility = View.GONE
                    tvRight.visibility = View.VISIBLE
                    tvRight.text = chat.description
                }
            }

            else -> {
                val cardImageHolder = holder as CardImageViewHolder
                val cardBrand = items[position] as CreditCardBrand

                val context2: Context = cardImageHolder.itemView.getContext()

                // A null URL becomes empty and no load is made; the image is cleared so a recycled
                // holder does not keep the previous brand's image.
                val imageUrl = cardBrand.imageUrl ?: ""
                val imageView = cardImageHolder.ivImage
                if (!imageUrl.isEmpty()) {
                    // Any exception thrown while starting the load is swallowed, so one bad URL
                    // does not stop the list from binding.
                    try {
                        Picasso.get().load(imageUrl).into(imageView)
                    } catch (ignored: Exception) {
                    }
                } else {
                    // The pending request is cancelled before clearing, so a load started for the
                    // holder's previous brand cannot set its image after the clear.
                    Picasso.get().cancelRequest(imageView)
                    imageView.setImageDrawable(null)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /** Adds [item] at the end of the list and shows it. */
    fun addItem(item: Any) {
        items.add(item)
        // The index is the new last position; for example, a list that grows to 3 items notifies
        // position 2, and no full refresh is done.
        notifyItemInserted(items.size - 1)
    }
}
