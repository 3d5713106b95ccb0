/*
 * Handles three click behaviours chosen by type. Types 0 and 1 flip a BikeView's bar between two
 * BarBinding faces using the owner's shared animation, then record the state in
 * IntentExtras.animationStates under the String key in extra. Type 0 records false and type 1
 * records true. Any other type reads the untyped fields as a CarItemHolder, Vehicle,
 * MixedListAdapter and Layout, then toggles the holder's detail section, keeping the open flag on
 * the vehicle.
 */
package app.model

import android.view.View
import app.adapter.CarItemHolder
import app.adapter.MixedListAdapter
import app.parking.AnimationState
import app.parking.IntentExtras
import app.ui.binding.BarBinding
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 *
 * Click listener that flips bar views or toggles a car item's detail section, depending on the type
 *
 */

class MultiActionClickListener : View.OnClickListener {

    private var owner: Any? = null

    private var viewBack: Any? = null

    private var viewFront: Any? = null

    private var type: Int = 1

    private var extra: Any? = null

    /**
     * The fields are untyped, so their meaning depends on type. A mismatch shows up only as a
     * ClassCastException in onClick.
     */
    constructor(owner: Any?, viewFront: Any?, viewBack: Any?, extra: Any?, type: Int) {
        this.owner = owner
        this.viewFront = viewFront
        this.viewBack = viewBack
        this.extra = extra
        this.type = type
    }

    /**
     * This overload takes viewBack before viewFront and always sets type 1.
     */
    constructor(owner: BikeView, viewBack: BarBinding, viewFront: BarBinding, key: String?) {
        this.owner = owner
        this.viewBack = viewBack
        this.viewFront = viewFront
        this.type = 1
        this.extra = key
    }

    override fun onClick(v: View?) {

        when(type) {
            0 -> {
                val bikeView = owner as BikeView
                val viewFront =  (viewFront as BarBinding).root
                viewFront.animation =   bikeView.animation
                viewFront.visibility = View.VISIBLE

                val viewBack = (viewBack as BarBinding).root
                viewBack.visibility = View.GONE

                bikeView.animation.start()
                IntentExtras.animationStates[(extra as String?) ?: ""] = AnimationState().apply { flipped = false }
            }
            1 -> {
                val bikeView = owner as BikeView

                // Here the field viewBack is the face made visible, and the field this.viewFront
                // is the one hidden.
                val viewFront = (viewBack as BarBinding).root
                viewFront.animation = bikeView.animation
                viewFront.visibility = View.VISIBLE

                val viewBack = (this.viewFront as BarBinding).root
                viewBack.visibility = View.GONE

                bikeView.animation.start()
                IntentExtras.animationStates[(extra as String?) ?: ""] = AnimationState().apply { flipped = true }

            }
            else -> {

                val holder = owner as CarItemHolder

                val vehicle = viewFront as Vehicle

                val adapter = viewBack as MixedListAdapter

                val layout = extra as Layout

                // Each read sees the flag before the toggle at the end. If detail was open, the
                // section hides and the button shows layout.detailText with a down arrow. If it
                // was closed, the section shows with the segurancaLabel string and an up arrow.
                holder.detailLayout.visibility = if(vehicle.getOpenDetail()) View.GONE else View.VISIBLE

                val text = if(!vehicle.getOpenDetail()) adapter.context.getString(R.string.segurancaLabel) else layout.detailText

                holder.detailButton.text = text

                holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(adapter.context,
                    if(!vehicle.getOpenDetail())
                        R.drawable.ic_arrow_up_
                    else
                        R.drawable.ic_arrow_down_), null)

                vehicle.setOpenDetail(!vehicle.getOpenDetail())
            }
        }
    }
}
