/*
 * Toggles a bottom sheet on click. It hides the activity's keyboard, then moves an expanded or
 * hidden sheet to collapsed and a collapsed sheet to expanded.
 */
package createaccount

import android.view.View

import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetClickListener ( private val activity: CreateAccountActivity, private val behavior :
BottomSheetBehavior<View>, private val type : Int) : View.OnClickListener   {

    override fun onClick( v : View? ) {

        // Both branches run the same steps, so type 0 and every other value behave alike.
        when(type){
            0 -> {
                activity.hideKeyboard()
                // Other states, such as dragging or settling, match no branch and leave the sheet
                // unchanged.
                when (behavior.state) {
                    BottomSheetBehavior.STATE_EXPANDED,
                    BottomSheetBehavior.STATE_HIDDEN-> behavior.setState( BottomSheetBehavior.STATE_COLLAPSED )
                    BottomSheetBehavior.STATE_COLLAPSED-> behavior.setState( BottomSheetBehavior.STATE_EXPANDED )
                }
            }
            else -> {
                activity.hideKeyboard()
                when (behavior.state) {
                    BottomSheetBehavior.STATE_EXPANDED,
                    BottomSheetBehavior.STATE_HIDDEN-> behavior.setState( BottomSheetBehavior.STATE_COLLAPSED )
                    BottomSheetBehavior.STATE_COLLAPSED-> behavior.setState( BottomSheetBehavior.STATE_EXPANDED )
                }
            }
        }
    }
}
