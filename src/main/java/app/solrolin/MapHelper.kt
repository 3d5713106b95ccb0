/*
 * Draws pins and heat maps on a GoogleMap. addMarkers empties a caller-owned marker list, picks a
 * drawable for each pin from the filter type and calls addMarker. addMarker renders the drawable
 * with IconGenerator and records the new Marker so the next addMarkers call can remove it.
 * addHeatMap turns records with coordinates and intensity into weighted points and builds a heat
 * map tile provider with a fixed six-stop gradient. It then adds that provider to the map as a
 * tile overlay. heatPoints is shared object state that addHeatMap appends to on every call.
 */
package app.solrolin

import android.content.Context
import android.graphics.Color
import app.filter.FilterType
import com.google.maps.android.heatmaps.HeatmapTileProvider.Builder as HeatmapBuilder
import com.google.maps.android.heatmaps.WeightedLatLng as WeightedPoint
import app.maps.BitmapDescriptors
import com.google.maps.android.ui.IconGenerator
import com.google.android.gms.maps.model.LatLngBounds.Builder as LatLngBoundsBuilder
import com.google.android.gms.maps.model.Marker as MapMarker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlayOptions as PackageRecord
import com.google.android.gms.maps.model.TileOverlay as TileOverlayHandle
import com.google.android.gms.maps.GoogleMap
import model.FeatureFlags
import androidx.core.content.ContextCompat
import app.wrapper.ActivityWrapper
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.Pino
import com.google.maps.android.heatmaps.Gradient as VersionKey
import com.google.android.gms.maps.model.LatLng
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin

object MapHelper {

    // number of entries in the heat map color table
    private const val DEFAULT_MAX_INDEX = 1000

    /**
     * These colors pair by index with gradientStartPoints, and the heat map library needs both
     * arrays the same length with ascending start points, so adding a color means adding a start
     * point.
     */
    private val gradientColors = intArrayOf(
        Color.GREEN, Color.YELLOW, Color.rgb(255, 165, 0), Color.RED,
        Color.rgb(153, 50, 204), Color.rgb(165, 42, 42),
    )

    /**
     * Each value is the fraction of the peak intensity at which the matching color is reached, so
     * a spot at 40 percent of the peak is drawn red and one at the peak is drawn in the last
     * brown.
     */
    private val gradientStartPoints = floatArrayOf(
        0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 1.0f,
    )

    /**
     * Nothing here clears this list, so it keeps the points from every addHeatMap call.
     */
    private val heatPoints = ArrayList<LatLng>()

    fun addMarker(
        context: Context,
        mGoogleMap: GoogleMap,
        makerMap: Pino,
        icon: Int,
        mapMarkers: ArrayList<MapMarker>
    ) {

        // A missing latitude or longitude becomes 0.0, so that pin is placed at that coordinate
        // instead of being skipped.
        val location = LatLng(makerMap.latitude ?: 0.0, makerMap.longitude ?: 0.0)

        val iconGenerator = IconGenerator(context)
        // This uses the Int resource parameter before the local Bitmap named icon shadows it, and
        // makeIcon then renders this background into that bitmap.
        iconGenerator.setBackground(
            ContextCompat.getDrawable(
                context, icon
            )
        )

        val icon =
            iconGenerator.makeIcon() //criando o marker personalizado com a cor do seu background

        // Anchor (0.5, 1.0) puts the bottom centre of the bitmap on the location, and the title
        // comes from the pin's marker field.
        val markerOptions = MarkerOptions().position(location).title(makerMap.marker)
            .icon(BitmapDescriptors.createBitmapIcon(icon)).anchor(0.5f, 1.0f)

        // This is set again for every marker, but the map holds a single adapter, so the last one
        // set serves all markers.
        mGoogleMap.setInfoWindowAdapter(ActivityWrapper(context))

        val marker = mGoogleMap.addMarker(markerOptions) //add marker

        // addMarker can return null, and then nothing is recorded, so that marker cannot later be
        // removed through the list.
        marker?.let {
            mapMarkers.add(marker) // lista de marker para remover depois
        }
    }
    fun addHeatMap(
        context: Context, mGoogleMap: GoogleMap, response: ArrayList<HeatMap>
    ): TileOverlayHandle? {
        var overlay: TileOverlayHandle? = null

        // An empty response skips all work and returns null.
        if (response.isNotEmpty()) {

            val colorMask = gradientColors
            val startPoints = gradientStartPoints

            val gradient = VersionKey(colorMask, startPoints) // criando um gradient
            // The radius is in pixels, and the heat map builder accepts only values from 10 to 50.
            val radius = 20 // setando o radio do circulo

            val weightedPoints = ArrayList<WeightedPoint>()

            val latLngBounds = LatLngBoundsBuilder()

            for (map in response) {
                val latLng =
                    if (map.latitude != null && map.longitude != null) LatLng(
                        map.latitude,
                        map.longitude
                    ) else null


                latLng?.let { heatPoints.add(it) }

                // A record is weighted only when it has both coordinates and a non-null intensity,
                // and one with coordinates but no intensity still goes into heatPoints and the
                // bounds.
                if (latLng != null) map.intensity?.let { intensity ->
                    val weightedPoint = WeightedPoint(latLng, intensity)
                    // WeightedLatLng projects onto the unit Mercator square. x = lng/360 + 0.5, so
                    // lng -46.6 gives about 0.37. y is 0.5 at the equator and falls below 0.5 for
                    // northern latitudes.
                    // Negative intensities are replaced by weight 1.0. Zero is kept.
                    weightedPoints.add(weightedPoint)
                }

                latLng?.let { latLngBounds.include(it) }
            }

            if (weightedPoints.isNotEmpty()) {
                val bounds = latLngBounds.build()
                val screenWidth = context.resources.displayMetrics.widthPixels
                val screenHeight = context.resources.displayMetrics.heightPixels
            }

            // This is reached when the response has entries but none has coordinates plus
            // intensity, for example three records that all lack intensity, and the caller gets
            // this exception instead of null.
            if (weightedPoints.isEmpty()) {
                throw IllegalArgumentException("No input points.")
            }
            val heatmapBuilder = HeatmapBuilder().apply {
                weightedData(weightedPoints)
                radius(radius)
                gradient(gradient)
                opacity(0.7)
            }
            // fadeIn makes tiles fade in as they load, and zIndex 0 leaves the overlay at the
            // default stacking level.
            val tileOverlayOptions = PackageRecord().apply {
                visible(true)
                fadeIn(true)
                zIndex(0f)
                tileProvider(heatmapBuilder.build())
            }

            // Sends the overlay options to the map delegate. Any RemoteException is
            // rethrown as RuntimeRemoteException.
            overlay = mGoogleMap.addTileOverlay(tileOverlayOptions)
            // overlay stays null for an empty response, so callers must handle a null return.
        }

        return overlay
    }

    fun addMarkers(
        context: Context,
        mGoogleMap: GoogleMap,
        type: FilterType,
        markers: ArrayList<Pino>,
        mapMarkers: ArrayList<MapMarker>
    ) {
        // Removes the old markers from the map and empties the list before new
        // markers are appended to it.
        removeMarkers(mapMarkers)
        mapMarkers.clear()

        // Pins are drawn in list order, and a FilterType with no case below hits continue, so its
        // pin is skipped entirely.
        for (marker in markers) {
            val icon = when (type) {
                FilterType.ML -> 2131231090
                FilterType.TORTOISE -> 2131231101
                FilterType.RL -> 2131231093
                // Parking pins get one of two drawables: status 1 selects the second, and any
                // other value selects the first.
                FilterType.PARKING -> if (marker.status != 1) 2131231105 else 2131231106
                FilterType.CAMERA -> 2131231102
                FilterType.MISTERE -> 2131231228
                else -> continue
            }
            addMarker(context, mGoogleMap, marker, icon, mapMarkers)
        }
    }

    /**
     * This removes the markers from the map only, and the list keeps them, so callers must clear
     * it afterwards, as addMarkers does.
     */
    fun removeMarkers(markers: java.util.ArrayList<MapMarker>) {
        for (marker in markers) {
            marker.remove()
        }
    }

    /**
     * The camera jumps without animation to the update built by FeatureFlags.newLatLngUpdate.
     */
    fun moveCamera(mGoogleMap: GoogleMap, latLng: LatLng, zoom: Float) {
        mGoogleMap.moveCamera(FeatureFlags.newLatLngUpdate(latLng, zoom))
    }

}
