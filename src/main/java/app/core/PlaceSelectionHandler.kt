/*
 * Receives the outcome of a Places place selection and only writes it to the Android info log
 * under one tag: the error status on failure, or the chosen place's name and id.
 */
package app.core

import android.util.Log

import app.ui.base.BaseActivity

import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class PlaceSelectionHandler(@JvmField val mode: Int) : PlaceSelectionListener {
    override fun onError(status: Status) {
        BaseActivity.NO_FLAGS
        Log.i("Plataforma", "An error occurred: $status")
    }

    override fun onPlaceSelected(place: Place) {
        BaseActivity.NO_FLAGS
        Log.i("Plataforma", "Place: " + place.name + ", " + place.id)
    }

}
