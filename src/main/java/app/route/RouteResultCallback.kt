/*
 * Handles the outcome of a direction request. On success it decodes the route's encoded polyline,
 * replaces the map's previous route line with a new one and moves the camera to fit the route. On
 * failure it passes an ErrorMessage to the presenter. The map is reached through presenter.view,
 * which must be a MapRouteView whose routeListener is a MapScreenFragment, or the casts throw
 * ClassCastException. errorRef is held by reference, so onError shows whatever ErrorMessage the
 * caller stored there.
 */
package app.route

import maputils.PolyUtil

import common.Preconditions

import network.NetworkException as NetworkException2

import app.solrolin.MapScreenFragment

import mapsinternal.MapDelegate
import mapsinternal.ParcelWriter

import mapsmodel.LatLngBoundsBuilder
import mapsmodel.PolylineOptions

import android.content.Context
import android.os.RemoteException
import android.util.Log

import app.fingerprint.RequestPresenter

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse

import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException

import kotlin.jvm.internal.Ref

import org.json.JSONException

import observer.BaseObserver

import remote.MapException

import dynamic.ObjectWrapperStub

import binder.BinderInterface

import app.runnables.ActionHandler

import model.FeatureFlags

class RouteResultCallback(
    private val presenter: RequestPresenter<RouteView, BikeInteractor>,
    private val errorRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context,
) : BaseObserver<DirectionResponse>() {

    override fun onSuccess(data: DirectionResponse) {

        // Verifica erro no response
        val erroString = data.erro
        // A non-empty erro string ends handling quietly: no error is shown and loading is not
        // cleared.
        if (erroString != null && erroString.isNotEmpty()) return

        val directionResponse = data.response
        // Drawing goes ahead only when the nested error's code is 200. Any other code, or a
        // missing error, goes to the else branch, which shows the error only if response.error
        // exists.
        val errorMessage = directionResponse?.error?.message

        // Verifica código de erro
        if (errorMessage?.errorCode == 200) {
            val errorMsg = data.response?.error ?: ErrorMessage()

            // Even with code 200, an error flagged isError is shown and nothing is drawn.
            if (errorMsg.isError) {
                presenter.showError(errorMsg)
                return
            }

            val view: RouteView = presenter.view
            val mapView = view as MapRouteView
            // A missing route or polyline returns here, before setLoading(false), so the loading
            // state is left as it was.
            val routeResponse = data.route ?: return
            val polyline = routeResponse.polyline ?: return

            // The same decoded points feed both the drawn line and the camera bounds.
            val points = PolyUtil.decode(polyline)

            val polylineOptions = PolylineOptions().apply {
                color = context.resources.getColor(R.color.colorPrimary)
                width = 15f
                addAll(points)
            }

            // Each point is included so the bounds enclose the whole route.
            val boundsBuilder = LatLngBoundsBuilder()
            for (point in points) {
                boundsBuilder.include(point)
            }
            val bounds: LatLngBounds = boundsBuilder.build()

            (mapView.routeListener as MapScreenFragment).run {
                setLoading(false)
                // Remove a rota anterior do mapa
                val oldPolyline = currentPolyline
                // A RemoteException from the delegate call is rethrown wrapped in MapException,
                // which ends onSuccess before the new line is added.
                if (oldPolyline != null) {
                    try {
                        val delegate: BinderInterface = oldPolyline.delegate as MapDelegate
                        delegate.transactWithoutReply(delegate.obtainRequest(), 1)
                    } catch (e: RemoteException) {
                        throw MapException(4, e)
                    }
                }
                // If googleMap is null, currentPolyline becomes null, so the next result skips the
                // removal step.
                currentPolyline = googleMap?.addPolyline(polylineOptions)
                // Enquadra a câmera nos limites da rota (padding 200)
                val cameraUpdate = try {
                    // The camera update is built by a direct binder call on the shared
                    // FeatureFlags.delegate. The bounds and then the padding are written to the
                    // request, and the binder read from the reply is wrapped in an ActionHandler.
                    val factoryDelegate = FeatureFlags.delegate
                    // The delegate must be set before any route is framed; otherwise this check
                    // fails with the given message.
                    Preconditions.checkNotNull(factoryDelegate, "CameraUpdateFactory is not initialized")
                    val request = factoryDelegate.obtainRequest()
                    ParcelWriter.writeParcelable(request, bounds)
                    request.writeInt(200)
                    val reply = factoryDelegate.transactForReply(request, 10)
                    val wrapper = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                    // The reply parcel is recycled only after its binder has been read.
                    reply.recycle()
                    ActionHandler(wrapper)
                } catch (e: RemoteException) {
                    throw MapException(4, e)
                }
                // When googleMap is null the move is skipped, though the update has already been
                // built.
                googleMap?.moveCamera(cameraUpdate)
            }
        } else {
            data.response?.error?.let {
                presenter.showError(it)
            }
        }
    }

    /**
     * Logs under the "LoginModel" tag, then always shows errorRef's message, rewritten or not.
     */
    override fun onError(expection: Throwable) {
        Log.d("LoginModel", "Error $expection")

        // For these throwable types the user message becomes the try-again string; others keep
        // whatever errorRef already held. The !! throws if the stored ErrorMessage has no message.
        if (expection is RuntimeException || expection is SocketTimeoutException ||
            expection is NetworkException2 || expection is IllegalStateException ||
            expection is JSONException || expection is JsonSyntaxException) {
            errorRef.element.message!!.userMessage =
                context.getString(R.string.try_again)
        }

        presenter.showError(errorRef.element)
    }

    /**
     * Completion does nothing; loading is cleared only on the success path.
     */
    override fun onComplete() {}
}
