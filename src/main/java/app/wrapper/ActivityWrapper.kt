package app.wrapper

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Info window of the map's point markers: the default window frame holding the marker's title.
 * A marker without a title gets the map's own default contents.
 */
class ActivityWrapper(val context: Context) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        val title = marker.title ?: return null
        return TextView(context).apply { text = title }
    }
}
