/*
 * Bundles the item and buttonCallback that StationClickListener reads with the inflater, parent
 * ViewGroup, map fragment, preference store and row binding; equality, hashing and text cover
 * every field except settings.
 */
package app.model

import android.view.LayoutInflater
import android.view.ViewGroup

import app.solrolin.MapScreenFragment
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.RowItemBinding
import app.ui.callbacks.ButtonCallback

class StationView {
    /**
     * Every field is lateinit, so each one that equals, hashCode or toString reads must be
     * assigned first, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var inflater: LayoutInflater
    lateinit var item: Any
    lateinit var viewGroup: ViewGroup
    lateinit var buttonCallback: ButtonCallback
    lateinit var mapsFragment: MapScreenFragment
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var settings: RowItemBinding

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationView) return false
        // Past the identity and type checks, the fields of both objects are read, so all six
        // compared fields must be set on each side.
        if (inflater != other.inflater) return false
        if (item != other.item) return false
        if (viewGroup != other.viewGroup) return false
        if (buttonCallback != other.buttonCallback) return false
        if (mapsFragment != other.mapsFragment) return false
        if (appPreferenceHelper != other.appPreferenceHelper) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the same six fields that equals compares with the multiplier 31, so objects that
        // are equal always get equal hashes.
        var result = inflater.hashCode()
        result = 31 * result + item.hashCode()
        result = 31 * result + viewGroup.hashCode()
        result = 31 * result + buttonCallback.hashCode()
        result = 31 * result + mapsFragment.hashCode()
        result = 31 * result + appPreferenceHelper.hashCode()
        return result
    }

    override fun toString(): String {
        return "StationView(inflater=" + inflater + ", item=" + item + ", viewGroup=" + viewGroup + ", buttonCallback=" + buttonCallback +
                ", mapsFragment=" + mapsFragment + ", appPreferenceHelper=" + appPreferenceHelper + ")"
    }
}
