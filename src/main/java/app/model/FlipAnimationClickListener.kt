/*
 * Flips a bar item between two BarBinding faces. On click it attaches the owner's shared animation
 * to one face and shows it, sets the other to GONE, starts the animation, and records the state
 * under the item id in IntentExtras.animationStates. The four-argument constructor sets type 0,
 * which shows viewBack and records flipped true. The five-argument constructor sets type 1, which
 * shows viewFront and records flipped false.
 */
package app.model

import android.view.View
import app.parking.AnimationState
import app.parking.IntentExtras
import app.ui.binding.BarBinding

/**
 *
 * Flip animation for views
 *
 */

class FlipAnimationClickListener : View.OnClickListener {

    private var owner: BikeView

    private lateinit var viewFront: BarBinding

    private lateinit var viewBack: BarBinding

    private var type: Int = 0

    private var id: String? = null


    constructor(owner: BikeView, viewBack: BarBinding, viewFront: BarBinding, id: String?) {
        this.owner = owner
        this.viewFront = viewFront
        this.viewBack = viewBack
        this.type = 0
        this.id = id
    }

    /**
     * The Byte argument only selects this overload and sets type 1. Its parameters list viewFront
     * before viewBack, the reverse of the other constructor.
     */
    constructor(owner: BikeView, viewFront: BarBinding, viewBack: BarBinding, id: String?, sequence: Byte) {
        this.owner = owner
        this.viewFront = viewFront
        this.viewBack = viewBack
        this.type = 1
        this.id = id
    }

    override fun onClick(v: View?) {

        when(type) {
            0 -> {
                val animation = owner.animation
                val viewBack = viewBack.root
                viewBack.animation =   animation
                viewBack.visibility = View.VISIBLE

                val root = viewFront.root
                root.visibility = View.GONE

                animation.start()

                // A null id falls back to the key "", so every item without an id shares one
                // entry. Each click replaces the entry with a new AnimationState.
                IntentExtras.animationStates[id ?: ""] = AnimationState().apply { flipped = true }
            }
            else -> {
                val animation = owner.animation
                val viewFront =  viewFront.root
                viewFront.animation = animation
                viewFront.visibility = View.VISIBLE

                val root = viewBack.root
                root.visibility = View.GONE

                animation.start()
                IntentExtras.animationStates[id ?: ""] = AnimationState().apply { flipped = false }

            }
        }
    }
}
