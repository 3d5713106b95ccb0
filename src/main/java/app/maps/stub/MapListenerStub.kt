/*
 * Bridges maps-service binder callbacks to app callbacks through one stub class that covers ten
 * listener interfaces. Each constructor passes its interface descriptor to BinderStub, then stores
 * a listenerType from 0 to 9 and the matching callback object. onTransact branches on listenerType
 * and casts callback back to the type its constructor took. Most branches read a strong binder,
 * wrap it in a local delegate or a new proxy, call enforceNoDataAvail, build a model object, and
 * hand it to the callback. The street-view branch instead issues a fixed series of calls on the
 * panorama delegate, and the camera branches update fields on MapScreenFragment.
 */
package app.maps.stub

import errors.MapException
import wrapper.ObjectWrapperStub
import overlays.OverlayEntry
import overlays.OverlayRegistry
import overlays.PolygonEntry
import binder.BinderInterface
import binder.BinderStub
import delegates.GroundOverlayDelegate
import delegates.GroundOverlayDelegateProxy
import delegates.MarkerDelegateStub
import delegates.ParcelWriter
import delegates.PolygonDelegate
import delegates.PolygonDelegateProxy
import delegates.PolylineDelegate
import delegates.PolylineDelegateProxy
import proxies.MapDelegateProxy
import proxies.StreetViewDelegateProxy
import model.CameraOrientation
import model.GroundOverlayHandle
import model.MapMarker
import model.PolygonHandle
import model.Polyline
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import app.solrolin.MapScreenFragment
import app.solrolin.MapScreenHolder
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import panorama.KmlRenderer

class MapListenerStub : BinderStub {

    /**
     * Set once by the constructor. It decides both which branch onTransact takes and which cast of
     * callback is valid. Value 9 is handled by the else branch.
     */
    val listenerType: Int
    /**
     * Typed Any because each constructor stores a different type. The casts in onTransact hold
     * only while listenerType matches the constructor that set it.
     */
    val callback: Any

    // --- MarkerClickCallback ---
    constructor(listener: MarkerClickCallback) : super(
        "com.google.android.gms.maps.internal.IOnMarkerClickListener", 3
    ) {
        listenerType = 0
        callback = listener
    }

    // --- MapReadyCallback ---
    constructor(listener: MapReadyCallback) : super(
        "com.google.android.gms.maps.internal.IOnMapReadyCallback", 3
    ) {
        listenerType = 1
        callback = listener
    }

    // --- StreetViewPanoramaReadyCallback ---
    constructor(listener: StreetViewPanoramaReadyCallback) : super(
        "com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback", 3
    ) {
        listenerType = 2
        callback = listener
    }

    // --- InfoWindowClickCallback ---
    constructor(listener: InfoWindowClickCallback) : super(
        "com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 3
    ) {
        listenerType = 3
        callback = listener
    }

    // --- InfoWindowAdapterCallback ---
    constructor(listener: InfoWindowAdapterCallback) : super(
        "com.google.android.gms.maps.internal.IInfoWindowAdapter", 3
    ) {
        listenerType = 4
        callback = listener
    }

    // --- GroundOverlayRegistry ---
    constructor(registry: OverlayRegistry) : super(
        "com.google.android.gms.maps.internal.IOnGroundOverlayClickListener", 3
    ) {
        listenerType = 5
        callback = registry
    }

    // --- PolygonRegistry ---
    constructor(registry: OverlayRegistry, unused: Byte) : super(
        "com.google.android.gms.maps.internal.IOnPolygonClickListener", 3
    ) {
        listenerType = 6
        callback = registry
    }

    // --- PolylineClickCallback ---
    constructor(listener: PolylineClickCallback) : super(
        "com.google.android.gms.maps.internal.IOnPolylineClickListener", 3
    ) {
        listenerType = 7
        callback = listener
    }

    // --- MapScreenHolder (camera move started) ---
    constructor(holder: MapScreenHolder) : super(
        "com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 3
    ) {
        listenerType = 8
        callback = holder
    }

    // --- CameraIdleCallback ---
    constructor(listener: CameraIdleCallback) : super(
        "com.google.android.gms.maps.internal.IOnCameraIdleListener", 3
    ) {
        listenerType = 9
        callback = listener
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (listenerType) {

            // --- MarkerClickCallback ---
            0 -> {
                // Only code 1 is a click; any other code returns false so the binder framework
                // treats it as unknown.
                if (code != 1) return false
                val binder = data.readStrongBinder()
                val delegate = MarkerDelegateStub.fromBinder(binder)
                // Runs after the marker binder is read, so it must follow the last read from data.
                ParcelWriter.enforceNoDataAvail(data)
                val marker = MapMarker(delegate)
                val handled = (callback as MarkerClickCallback).onMarkerClick(marker)
                reply.writeNoException()
                // The result goes after the no-exception header, as 1 when the callback returns
                // true and 0 otherwise; the caller reads them in that order.
                reply.writeInt(if (handled) 1 else 0)
                return true
            }

            // --- MapReadyCallback ---
            1 -> {
                if (code != 1) return false
                val binder = data.readStrongBinder()
                // queryLocalInterface yields the in-process object when the binder lives here;
                // otherwise a new proxy wraps the remote binder. A null binder gives a null proxy,
                // which is still passed to MapInstance.
                val proxy = binder?.let {
                    it.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate") as? MapDelegateProxy
                        ?: MapDelegateProxy(it, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3)
                }
                ParcelWriter.enforceNoDataAvail(data)
                val map = MapInstance(proxy)
                (callback as MapReadyCallback).onMapReady(map)
                reply.writeNoException()
                return true
            }

            // --- StreetViewPanoramaReadyCallback ---
            2 -> {
                if (code != 1) return false
                val binder = data.readStrongBinder()
                val proxy = binder?.let {
                    it.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate") as? StreetViewDelegateProxy
                        ?: StreetViewDelegateProxy(it, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", 3)
                }
                ParcelWriter.enforceNoDataAvail(data)
                val panorama = KmlRenderer(proxy)
                // The callback must also be a StreetViewActivity; otherwise the cast throws
                // ClassCastException before any delegate call is made.
                val svActivity = callback as StreetViewPanoramaReadyCallback as StreetViewActivity
                val latLng = svActivity.latLng
                val delegate: BinderInterface = panorama.delegate as StreetViewDelegateProxy
                // Move the panorama to the stored position, set its options and animate the camera
                try {
                    // Each step obtains a fresh request parcel, writes its arguments and sends a
                    // one-way call with its own code. Any RemoteException becomes MapException(4,
                    // e), which escapes onTransact and skips the remaining steps.
                    val request = delegate.obtainParcel()
                    ParcelWriter.writeParcelable(request, latLng)
                    delegate.transactVoid(request, 12)
                } catch (e: RemoteException) {
                    throw MapException(4, e)
                }
                try {
                    val request = delegate.obtainParcel()
                    // Codes 4, 2, 1 and 3 each receive the single int 1 as their argument.
                    request.writeInt(1)
                    delegate.transactVoid(request, 4)
                } catch (e: RemoteException) {
                    throw MapException(4, e)
                }
                try {
                    val request = delegate.obtainParcel()
                    request.writeInt(1)
                    delegate.transactVoid(request, 2)
                } catch (e: RemoteException) {
                    throw MapException(4, e)
                }
                try {
                    val request = delegate.obtainParcel()
                    request.writeInt(1)
                    delegate.transactVoid(request, 1)
                } catch (e: RemoteException) {
                    throw MapException(4, e)
                }
                try {
                    val request = delegate.obtainParcel()
                    request.writeInt(1)
                    delegate.transactVoid(request, 3)
                } catch (e: RemoteException) {
                    throw MapException(4, e)
                }
                val orientation = CameraOrientation(20f, 20f)
                val camera = try {
                    // Code 10 returns a reply parcel holding the current camera. It is read as a
                    // StreetViewPanoramaCamera and then recycled.
                    val response = delegate.transactForReply(delegate.obtainParcel(), 10)
                    val current = ParcelWriter.readParcelable(response, StreetViewPanoramaCamera.CREATOR) as StreetViewPanoramaCamera
                    response.recycle()
                    current
                } catch (e: RemoteException) {
                    throw MapException(4, e)
                }
                // The new camera keeps the zoom just read from code 10 and takes tilt and bearing
                // from orientation, both built from 20f.
                val newCamera = StreetViewPanoramaCamera(camera.zoom, orientation.tilt, orientation.bearing)
                try {
                    val request = delegate.obtainParcel()
                    ParcelWriter.writeParcelable(request, newCamera)
                    // The long 2000 goes right after the camera, as the second argument of code 9.
                    request.writeLong(2000L)
                    delegate.transactVoid(request, 9)
                } catch (e: RemoteException) {
                    throw MapException(4, e)
                }
                reply.writeNoException()
                return true
            }

            // --- InfoWindowClickCallback ---
            3 -> {
                if (code != 1) return false
                val binder = data.readStrongBinder()
                val delegate = MarkerDelegateStub.fromBinder(binder)
                ParcelWriter.enforceNoDataAvail(data)
                val marker = MapMarker(delegate)
                (callback as InfoWindowClickCallback).onInfoWindowClick(marker)
                reply.writeNoException()
                return true
            }

            // --- InfoWindowAdapterCallback ---
            4 -> {
                // Two codes are served here. Code 1 asks infoContentsView for a view and code 2
                // asks infoWindowView. Each view is wrapped in an ObjectWrapperStub and written
                // after the no-exception header.
                val adapterCallback = callback as InfoWindowAdapterCallback
                when (code) {
                    1 -> {
                        val binder = data.readStrongBinder()
                        val delegate = MarkerDelegateStub.fromBinder(binder)
                        ParcelWriter.enforceNoDataAvail(data)
                        val marker = MapMarker(delegate)
                        val view = adapterCallback.infoContentsView(marker)
                        val wrapper = ObjectWrapperStub(view)
                        reply.writeNoException()
                        // The header must come before the wrapper, because the reader checks for
                        // an exception before it reads the result.
                        ParcelWriter.writeWrapper(reply, wrapper)
                    }
                    2 -> {
                        val binder = data.readStrongBinder()
                        val delegate = MarkerDelegateStub.fromBinder(binder)
                        ParcelWriter.enforceNoDataAvail(data)
                        val marker = MapMarker(delegate)
                        val view = adapterCallback.infoWindowView(marker)
                        val wrapper = ObjectWrapperStub(view)
                        reply.writeNoException()
                        ParcelWriter.writeWrapper(reply, wrapper)
                    }
                    else -> return false
                }
                return true
            }

            // --- GroundOverlayRegistry ---
            5 -> {
                if (code != 1) return false
                val binder = data.readStrongBinder()
                // Uses the same local-or-proxy wrapping as the map-ready branch, for the
                // ground-overlay delegate. A null binder gives a null delegate.
                val overlayProxy = binder?.let {
                    it.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate") as? GroundOverlayDelegate
                        ?: GroundOverlayDelegateProxy(it, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate", 3)
                }
                ParcelWriter.enforceNoDataAvail(data)
                val overlay = GroundOverlayHandle(overlayProxy)
                val overlayMap = (callback as OverlayRegistry).overlays
                // The GroundOverlayHandle built from the delegate serves as the key into the
                // registry's overlays map.
                val entry = overlayMap[overlay] as OverlayEntry?
                reply.writeNoException()
                return true
            }

            // --- PolygonRegistry ---
            6 -> {
                if (code != 1) return false
                val binder = data.readStrongBinder()
                val polygonProxy = binder?.let {
                    // Same wrapping for the polygon delegate, whose handle then serves as the key
                    // into the same overlays map.
                    it.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate") as? PolygonDelegate
                        ?: PolygonDelegateProxy(it, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 3)
                }
                ParcelWriter.enforceNoDataAvail(data)
                val polygon = PolygonHandle(polygonProxy)
                val polygonMap = (callback as OverlayRegistry).overlays
                val entry = polygonMap[polygon] as PolygonEntry?
                reply.writeNoException()
                return true
            }

            // --- PolylineClickCallback ---
            7 -> {
                if (code != 1) return false
                val binder = data.readStrongBinder()
                val delegate = binder?.let {
                    // The polyline delegate is wrapped the same way, then passed to the callback
                    // inside a Polyline model object.
                    it.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate") as? PolylineDelegate
                        ?: PolylineDelegateProxy(it, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3)
                }
                ParcelWriter.enforceNoDataAvail(data)
                val polyline = Polyline(delegate)
                (callback as PolylineClickCallback).onPolylineClick(polyline)
                reply.writeNoException()
                return true
            }

            // --- MapScreenHolder (camera move started) ---
            8 -> {
                if (code != 1) return false
                // Only the value 1 has an effect: it logs and sets mapReady. Any other value is
                // read and acknowledged without changing state.
                val active = data.readInt()
                ParcelWriter.enforceNoDataAvail(data)
                val fragment = (callback as MapScreenHolder).fragment
                if (active == 1) Log.d("Plataforma", "onCameraMoveStarted")
                // Once set here, mapReady stays true, because this branch never clears it.
                if (active == 1) fragment.mapReady = true
                reply.writeNoException()
                return true
            }

            // --- CameraIdleCallback ---
            else -> {
                if (code != 1) return false
                val idleCallback = callback as CameraIdleCallback
                // The idle callback must itself be a MapScreenFragment; otherwise this cast throws
                // ClassCastException and no reply is written.
                val fragment = idleCallback as MapScreenFragment
                val map = fragment.googleMap
                // When googleMap is null, mapCenter keeps its previous value, but the transaction
                // still reports success.
                if (map != null) {
                    // cameraPosition() is called once for each coordinate, and mapCenter is then
                    // built from the two results.
                    val lat = map.cameraPosition().target.latitude
                    val lng = map.cameraPosition().target.longitude
                    fragment.mapCenter = LatLng(lat, lng)
                }
                reply.writeNoException()
                return true
            }
        }
    }
}
