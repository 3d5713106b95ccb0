/*
 * Holds what the click listeners in this package reach through: the button callback, map fragment,
 * preference store, a flip animation and a list loaded from preferences.
 */
package app.model

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.solrolin.MapScreenFragment
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.callbacks.ButtonCallback
import br.com.renvavex.plataformamobc.R

data class BikeView(val inflater: LayoutInflater, val item: Any, val viewGroup: ViewGroup,
     val buttonCallback: ButtonCallback,
     val mapsFragment: MapScreenFragment,
     val appPreferenceHelper: PreferenceStore) {

    /**
     * Loaded once per instance, so every flip listener built on this owner attaches and starts
     * this same object.
     */
    val animation : Animation = AnimationUtils.loadAnimation(inflater.context,
            R.anim.flip_vertical_to_middle)

    val items: java.util.ArrayList<Any> = appPreferenceHelper.getScreenLanguages() as java.util.ArrayList<Any>
}
