/*
 * Shows a street-view panorama for a LatLng passed in the "latlng" extra. The activity registers
 * itself as the ready callback on the layout's panorama fragment, and the callback is delivered at
 * once or queued until the panorama exists.
 */
package br.com.renvavex.plataformamobc.ui.activities.streetview

import android.os.Parcelable
import app.ui.base.BaseActivity
import checks.Preconditions
import maps.PanoramaHandle
import stub.PanoramaStub
import stub.StreetViewDelegate
import stub.StreetViewReadyCallback

class StreetViewActivity : BaseActivity(), StreetViewReadyCallback {

    lateinit var latLng: com.google.android.gms.maps.model.LatLng

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(br.com.renvavex.plataformamobc.R.layout.activity_street_view)
        // A missing extra throws at the !! operator, and a Parcelable that is not a LatLng throws
        // ClassCastException.
        var parcelableExtra_ = intent.getParcelableExtra<Parcelable>("latlng")
        (parcelableExtra_)!!.let { this.latLng = it as com.google.android.gms.maps.model.LatLng }
        // When the layout holds no such fragment, no callback is registered.
        var streetViewPanoramaFragment_ = supportFragmentManager.findFragmentById(br.com.renvavex.plataformamobc.R.id.streetViewPanorama) as com.google.android.gms.maps.SupportStreetViewPanoramaFragment?
        if (streetViewPanoramaFragment_ != null) {
            // The registration below must run on the main thread.
            Preconditions.checkMainThread("getStreetViewPanoramaAsync() must be called on the main thread")
            val delegate_: StreetViewDelegate = streetViewPanoramaFragment_.a
            val panorama_ = delegate_.lifecycleDelegate as PanoramaHandle?
            // Deliver now when the panorama already exists, otherwise queue until it is created
            if (panorama_ != null) {
                (panorama_ as PanoramaStub).getStreetViewPanoramaAsync(this)
            } else {
                delegate_.pendingCallbacks.add(this)
            }
        }
    }
}
