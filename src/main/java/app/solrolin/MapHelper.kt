package app.solrolin

import android.content.Context
import android.graphics.Color
import android.os.RemoteException
import app.filter.FilterType
import app.heatmap.ColorMapEntry
import app.heatmap.HeatmapBuilder
import app.heatmap.WeightedPoint
import app.heatmap.geometry.Bounds
import app.heatmap.geometry.Point
import app.heatmap.index.QuadTree
import app.heatmap.util.SparseMap
import app.maps.BitmapDescriptors
import app.maps.ViewModelProviderHelper
import app.maps.error.MapException
import app.maps.model.LatLngBoundsBuilder
import com.google.android.gms.maps.model.Marker as MapMarker
import app.maps.model.MarkerOptions
import app.maps.model.PackageRecord
import app.maps.model.PaymentSelectionListener
import app.maps.model.TileOverlayHandle
import app.maps.parcel.ParcelWriter
import app.maps.parcel.TileOverlayDelegate
import app.maps.parcel.TileOverlayDelegateProxy
import com.google.android.gms.maps.GoogleMap as MapInstance
import app.maps.transport.ParcelTransportImpl
import model.FeatureFlags
import app.util.ContextColors
import app.wrapper.ActivityWrapper
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.Pino
import com.google.android.gms.internal.measurement.VersionKey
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
     * Pairs index by index with gradientStartPoints, so both arrays must keep the same length.
     */
    private val gradientColors = intArrayOf(
        Color.GREEN, Color.YELLOW, Color.rgb(255, 165, 0), Color.RED,
        Color.rgb(153, 50, 204), Color.rgb(165, 42, 42),
    )

    /**
     * Start points must ascend within 0..1. They are scaled by DEFAULT_MAX_INDEX into color-table
     * slots, e.g. 0.4 becomes slot 400.
     */
    private val gradientStartPoints = floatArrayOf(
        0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 1.0f,
    )

    /**
     * This list is private and only ever appended to, so it grows with every addHeatMap call.
     */
    private val heatPoints = ArrayList<LatLng>()

    fun addMarker(
        context: Context,
        mGoogleMap: MapInstance,
        makerMap: Pino,
        icon: Int,
        mapMarkers: ArrayList<MapMarker>
    ) {

        // A missing coordinate is placed at 0.0.
        val location = LatLng(makerMap.latitude ?: 0.0, makerMap.longitude ?: 0.0)

        val iconGenerator = ViewModelProviderHelper(context)
        iconGenerator.setBackground(
            ContextColors.getBackground(
                context, icon
            )
        )

        // This shadows the icon resource parameter. From here on, icon is the generated bitmap.
        val icon =
            iconGenerator.makeIcon() //criando o marker personalizado com a cor do seu background

        val markerOptions = MarkerOptions().position(location).title(makerMap.marker)
            .icon(BitmapDescriptors.createBitmapIcon(icon)).anchor(0.5f, 1.0f)

        // The info window adapter is set again for every marker added.
        mGoogleMap.setInfoWindowAdapter(ActivityWrapper(context))

        val marker = mGoogleMap.addMarker(markerOptions) //add marker

        // Only markers the map actually returned are tracked, so removeMarkers can remove them
        // later.
        marker?.let {
            mapMarkers.add(marker) // lista de marker para remover depois
        }
    }
    fun addHeatMap(
        context: Context, mGoogleMap: MapInstance, response: ArrayList<HeatMap>
    ): TileOverlayHandle? {
        var overlay: TileOverlayHandle? = null

        // An empty response returns null without touching the map.
        if (response.isNotEmpty()) {

            val colorMask = gradientColors
            val startPoints = gradientStartPoints

            val gradient = VersionKey(startPoints, colorMask) // criando um gradient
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

                map.intensity?.let { intensity ->
                    val weightedPoint = WeightedPoint()
                    // Projects onto the unit Mercator square. x = lng/360 + 0.5, so lng -46.6
                    // gives about 0.37. y is 0.5 at the equator and falls below 0.5 for northern
                    // latitudes.
                    val point = Point(
                        latLng!!.longitude / 360 + .5,
                        .5 - 0.5 * ln(
                            (1 + sin(Math.toRadians(latLng.latitude))) /
                                    (1 - sin(Math.toRadians(latLng.latitude)))
                        ) / (2 * Math.PI)
                    )

                    weightedPoint.point = point
                    // Negative intensities are replaced by weight 1.0. Zero is kept.
                    weightedPoint.intensity = if (intensity >= 0) intensity else 1.0
                    weightedPoints.add(weightedPoint)
                }

                latLng?.let { latLngBounds.include(it) }
            }

            if (weightedPoints.isNotEmpty()) {
                val bounds = latLngBounds.build()
                val screenWidth = context.resources.displayMetrics.widthPixels
                val screenHeight = context.resources.displayMetrics.heightPixels
            }

            // Throws when no entry carried an intensity, even if the response was non-empty.
            if (weightedPoints.isEmpty()) {
                throw IllegalArgumentException("No input points.")
            }
            val heatmapBuilder = HeatmapBuilder().apply {
                this.points = weightedPoints
                this.radius = radius
                this.gradient = gradient
                this.opacity = 0.7
            }

            // Gaussian kernel with sigma = radius/3 (about 6.67) and 41 taps. The centre tap is
            // 1.0 and the end taps are exp(-4.5), about 0.011.
            val standardDeviations = radius / 3.0
            val kernel = DoubleArray(radius * 2 + 1)
            for (i in -radius..radius) {
                kernel[i + radius] = exp(-i * i / (2 * standardDeviations * standardDeviations))
            }
            heatmapBuilder.kernel = kernel

            val heatmapGradient = heatmapBuilder.gradient
            val entries = HashMap<Int, ColorMapEntry>()

            val startPointsArray = heatmapGradient.startPoints as FloatArray
            val colors = heatmapGradient.colors as IntArray

            // The first start point is above 0, so slots 0 to 99 fade from a fully transparent
            // copy of the first color to the opaque one.
            if (startPointsArray[0] != 0f) {

                val color =
                    Color.argb(0, Color.red(colors[0]), Color.green(colors[0]), Color.blue(colors[0]))
                entries[0] =
                    ColorMapEntry(
                        startPointsArray[0] * DEFAULT_MAX_INDEX,
                        color,
                        colors[0]
                    )
            }
            // Each adjacent pair of stops adds an entry keyed at its start slot. For example, 0.4
            // to 0.6 gives key 400 with span 200, running from red to purple.
            for (i in 1 until colors.size) {
                val pre = (startPointsArray[i - 1] * DEFAULT_MAX_INDEX).toInt()
                val color = colors[i - 1]

                val next = colors[i]
                val span = ((startPointsArray[i] - startPointsArray[i - 1]) * DEFAULT_MAX_INDEX)
                entries[pre] = ColorMapEntry(span, color, next)
            }
            // This only applies when the last stop is below 1, holding the final color flat up to
            // the end of the table.
            if (startPointsArray[startPointsArray.size - 1] != 1f) {
                val index = startPointsArray.size - 1
                val start = (startPointsArray[index] * DEFAULT_MAX_INDEX).toInt()
                val color = colors[index]
                val span = (1 - startPointsArray[index]) * DEFAULT_MAX_INDEX
                entries[start] = ColorMapEntry(span, color, color)
            }

            val colorMap = IntArray(DEFAULT_MAX_INDEX)
            // Key 0 is always present, either from the fade-in entry or from the first stop pair
            // when the first start point is 0.
            var entry = entries[0]
            var startEntry = 0

            for (i in 0 until DEFAULT_MAX_INDEX) {
                if (entries.containsKey(i)) {
                    entry = entries[i]
                    startEntry = i
                }

                // Fraction runs from 0 up to just under 1 within each entry's span.
                val fraction = (i - startEntry) / entry!!.span

                val alpha = ((Color.alpha(entry.endColor) - Color.alpha(entry.startColor)) *
                        fraction + Color.alpha(entry.startColor)).toInt()

                val color = entry.startColor

                val hsv1 = FloatArray(3).apply {
                    Color.RGBToHSV(
                        Color.red(color), Color.green(color), Color.blue(color), this
                    )
                }

                val color2 = entry.endColor
                val hsv2 = FloatArray(3).apply {
                    Color.RGBToHSV(
                        Color.red(color2), Color.green(color2), Color.blue(color2), this
                    )
                }

                // Interpolates hue along the shorter arc. For red (0°) to purple (about 280°), red
                // is lifted to 360 so hue moves 360 to 280 instead of sweeping through green.
                if (hsv1[0] - hsv2[0] > 180) {
                    hsv2[0] += 360f
                } else if (hsv2[0] - hsv1[0] > 180) {
                    hsv1[0] += 360f
                }

                // Inside the lambda, i is the HSV component index and shadows the slot index.
                val combined =
                    FloatArray(3) { i -> hsv1[i] + (hsv2[i] - hsv1[i]) * fraction }
                colorMap[i] = Color.HSVToColor(alpha, combined)
            }

            val opacity = heatmapBuilder.opacity
            // Scales every alpha by the opacity. With 0.7, alpha 255 becomes 178.
            if (opacity != 1.0) {
                for (i in 0 until DEFAULT_MAX_INDEX) {
                    val c = colorMap[i]
                    colorMap[i] = Color.argb(
                        (Color.alpha(c) * opacity).toInt(), Color.red(c), Color.green(c), Color.blue(c)
                    )
                }
            }

            heatmapBuilder.colorMap = colorMap

            val iterator = heatmapBuilder.points.iterator()

            if (heatmapBuilder.points.isEmpty()) {
                throw IllegalArgumentException("No input points.")
            }

            // Bounds are the min/max of the projected points. The emptiness check above guarantees
            // that the first next() succeeds.
            iterator.apply {
                next().apply {
                    point.apply {
                        var minX = x
                        var maxX = x
                        var minY = y
                        var maxY = y

                        while (hasNext()) {

                            next().point.apply {
                                if (x < minX) minX = x
                                if (x > maxX) maxX = x
                                if (y < minY) minY = y
                                if (y > maxY) maxY = y
                            }

                        }

                        val bounds = Bounds(minX, maxX, minY, maxY)

                        heatmapBuilder.bounds = bounds
                        heatmapBuilder.quadTree = QuadTree(bounds, 0)

                        heatmapBuilder.points.forEach {
                            if (heatmapBuilder.quadTree.bounds.contains(it.point.x, it.point.y)) {
                                heatmapBuilder.quadTree.insert(
                                    it.point.x,
                                    it.point.y,
                                    it
                                )
                            }
                        }

                        // Holds the maximum intensity per zoom level 0..21. Only zooms 5 to 10 are
                        // computed. Zooms below 5 copy zoom 5, and zooms 11 to 21 copy zoom 10.
                        val maxIntensityArray = DoubleArray(22)
                        var minZoom = 5

                        while (minZoom < 11) {
                            val data = heatmapBuilder.points
                            val bounds = heatmapBuilder.bounds
                            // Grid size doubles with each zoom. Zoom 5 gives 5120 and zoom 10
                            // gives 163840.
                            val tileSize = (2.0.pow((minZoom - 3).toDouble()) * 1280.0).toInt()
                            val minX = bounds.minX
                            val maxX = bounds.maxX

                            val minY = bounds.minY
                            val maxY = bounds.maxY

                            val padding = heatmapBuilder.radius
                            val dataLengthX = max(maxX - minX, maxY - minY)
                            // Buckets per axis = tileSize / (2 * radius), using integer division.
                            // At zoom 5 that is 5120/40 = 128, spread over the wider of the two
                            // data extents.
                            val scale = (tileSize / (padding * 2) + 0.5).toInt() / dataLengthX.toDouble()
                            val result = SparseMap<SparseMap<Double>>()
                            var maxIntensity = 0.0

                            for (point in data) {
                                val p = point.point

                                val biX = ((p.x - minX) * scale).toInt()
                                val biY = ((p.y - minY) * scale).toInt()

                                var col = result.get(biX.toLong(), null)
                                if (col == null) {
                                    col = SparseMap()
                                    result.put(biX.toLong(), col)
                                }

                                val o = col.get(biY.toLong(), null)
                                var intensity = if (o == null) {
                                    0.0

                                } else {
                                    o
                                }

                                // Intensities of points falling in the same bucket are summed. The
                                // largest bucket sum becomes that zoom's maximum.
                                intensity += point.intensity

                                col.put(biY.toLong(), intensity)

                                if (intensity > maxIntensity) {
                                    maxIntensity = intensity
                                }
                            }

                            maxIntensityArray[minZoom] = maxIntensity

                            if (minZoom == 5) {
                                for (i in 0 until minZoom) {
                                    maxIntensityArray[i] = maxIntensityArray[minZoom]
                                }
                            }

                            minZoom++
                        }

                        minZoom = 11

                        while (minZoom < 22) {
                            maxIntensityArray[minZoom] = maxIntensityArray[10]
                            minZoom++
                        }

                        heatmapBuilder.maxIntensity = maxIntensityArray

                        val tileOverlayOptions = PackageRecord().apply {
                            isVisible = true
                            fadeIn = true
                            zIndex = 0f
                            tileProvider = PaymentSelectionListener(heatmapBuilder)
                        }

                        // Sends the overlay options to the map delegate. Any RemoteException is
                        // rethrown wrapped in MapException.
                        try {
                            val delegate =
                                mGoogleMap.delegate as ParcelTransportImpl
                            val parcel = delegate.obtainParcel()
                            ParcelWriter.writeTo(
                                parcel, tileOverlayOptions
                            )
                            val res = delegate.transact(parcel, 13)
                            val binder = res.readStrongBinder()

                            val tileOverlay = if (binder == null) {
                                null
                            } else {

                                // A local implementation is used directly when the binder lives in
                                // this process. Otherwise calls go through a proxy around the
                                // binder.
                                binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileOverlayDelegate").let {
                                    if (it is TileOverlayDelegate) {
                                        it
                                    } else TileOverlayDelegateProxy(
                                        binder, "com.google.android.gms.maps.model.internal.ITileOverlayDelegate", 3
                                    )
                                }
                            }

                            // The reply parcel is recycled only after the binder has been read
                            // from it.
                            res.recycle()

                            // A null binder leaves overlay null, so callers must handle a null
                            // return.
                            if (tileOverlay != null) {
                                overlay = TileOverlayHandle(tileOverlay)
                            }


                        } catch (e: RemoteException) {
                            throw MapException(
                                4, e
                            )
                        }


                    }

                }

            }
        }

        return overlay
    }

    fun addMarkers(
        context: Context,
        mGoogleMap: MapInstance,
        type: FilterType,
        markers: ArrayList<Pino>,
        mapMarkers: ArrayList<MapMarker>
    ) {
        // Removes the old markers from the map. The list's contents are left in place, and new
        // markers are appended to it.
        removeMarkers(mapMarkers)

        for (marker in markers) {
            // Filter types without an icon add no markers. For PARKING, status 1 selects a
            // different icon.
            val icon = when (type) {
                FilterType.ML -> 2131231090
                FilterType.TORTOISE -> 2131231101
                FilterType.RL -> 2131231093
                FilterType.PARKING -> if (marker.status != 1) 2131231105 else 2131231106
                FilterType.CAMERA -> 2131231102
                FilterType.MISTERE -> 2131231228
                else -> continue
            }
            addMarker(context, mGoogleMap, marker, icon, mapMarkers)
        }
    }

    fun removeMarkers(markers: java.util.ArrayList<MapMarker>) {
        for (marker in markers) {
            marker.remove()
        }
    }

    fun moveCamera(mGoogleMap: MapInstance, latLng: LatLng, zoom: Float) {
        mGoogleMap.moveCamera(FeatureFlags.newLatLngUpdate(latLng, zoom))
    }

}
