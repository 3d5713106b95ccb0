/*
 * Answers binder callbacks from the maps service for either the map-click or the
 * camera-move-canceled listener interface, with the constructor choosing the interface descriptor
 * from mode and onTransact branching on the same field. Both branches act only on transaction code
 * 1 and read the fragment and map from the shared ErrorDialogListener. Each branch may set the
 * fragment's mapReady flag and copy the map camera's current zoom into zoomLevel. Each ends by
 * writing a no-exception header to the reply.
 */
package app.maps.stub

import binder.BinderStub
import delegates.ParcelWriter
import android.os.Parcel
import app.solrolin.MapScreenFragment
import app.dialog.ErrorDialogListener
import com.google.android.gms.maps.model.LatLng

class MapEventStub : BinderStub {

    val mode: Int
    val state: ErrorDialogListener

    /**
     * A mode of 1 selects the map-click descriptor; any other value, such as 0, selects the
     * camera-move-canceled descriptor.
     */
    constructor(state: ErrorDialogListener, mode: Int) : super(
        if (mode == 1) "com.google.android.gms.maps.internal.IOnMapClickListener" else "com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener",
        3
    ) {
        this.mode = mode
        this.state = state
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (mode) {

            // --- IOnCameraMoveCanceledListener ---
            0 -> {
                // Only code 1 is handled; returning false tells the binder framework the code is
                // unknown.
                if (code != 1) return false
                val appState = state
                // Both casts throw ClassCastException if state holds other types, which aborts the
                // transaction before any reply is written.
                val fragment = appState.fragment as MapScreenFragment
                val map = appState.googleMap as MapInstance
                // On a camera-move cancel, zoomLevel is refreshed every time, whether or not
                // mapReady was already set.
                if (!fragment.mapReady) fragment.mapReady = true
                val zoom = map.cameraPosition().zoom
                fragment.zoomLevel = zoom
                reply.writeNoException()
                return true
            }

            // --- IOnMapClickListener ---
            else -> {
                if (code != 1) return false
                val latLng = ParcelWriter.readParcelable(data, LatLng.CREATOR)
                // Called after the LatLng is read, so it must stay after the last field read from
                // data.
                ParcelWriter.enforceNoDataAvail(data)
                val appState = state
                val fragment = appState.fragment as MapScreenFragment
                val map = appState.googleMap as MapInstance
                // On a click, zoom is recorded only when this click is the one that first sets
                // mapReady; later clicks leave zoomLevel unchanged.
                if (!fragment.mapReady) {
                    fragment.mapReady = true
                    val zoom = map.cameraPosition().zoom
                    fragment.zoomLevel = zoom
                }
                reply.writeNoException()
                return true
            }
        }
    }
}
