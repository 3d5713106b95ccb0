package app.solrolin

import app.heatmap.HeatmapBuilder
import app.heatmap.WeightedPoint
import app.maps.ViewModelProviderHelper
import app.maps.model.LatLngBoundsBuilder
import app.maps.model.MarkerOptions
import app.maps.model.PackageRecord
import app.maps.model.TileOverlayHandle
import app.util.ContextColors
import com.google.android.gms.internal.measurement.VersionKey
import android.content.Context
import android.graphics.Color
import android.os.RemoteException
import app.filter.FilterType
import app.heatmap.ColorMapEntry
import app.heatmap.geometry.Bounds
import app.heatmap.geometry.Point
import app.heatmap.index.QuadTree
import app.heatmap.util.SparseMap
import app.maps.BitmapDescriptors
import app.maps.error.MapException
import com.google.android.gms.maps.model.Marker as MapMarker
import app.maps.model.PaymentSelectionListener
import app.maps.parcel.ParcelWriter
import app.maps.parcel.TileOverlayDelegate
import app.maps.parcel.TileOverlayDelegateProxy
import com.google.android.gms.maps.GoogleMap
import app.maps.transport.ParcelTransportImpl
import model.FeatureFlags
import app.wrapper.ActivityWrapper
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.Pino
import com.google.android.gms.maps.model.LatLng
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin

/**
 * android-maps-utils and Maps SDK internals that R8 inlined into MapHelper.addHeatMap: the
 * WeightedLatLng projection, HeatmapTileProvider.Builder.build() (kernel, colour map, bounds,
 * quad tree, maximum intensities) and GoogleMap.addTileOverlay's binder call. MapHelper now
 * calls those library classes; the lines are kept here verbatim and excluded from the build.
 */
object MapHelperLibraryParts {

    private const val DEFAULT_MAX_INDEX = 1000

    fun weightedPoint(latLng: LatLng?, intensity: Double): WeightedPoint {
                    val weightedPoint = WeightedPoint()
                    val point = Point(
                        latLng!!.longitude / 360 + .5,
                        .5 - 0.5 * ln(
                            (1 + sin(Math.toRadians(latLng.latitude))) /
                                    (1 - sin(Math.toRadians(latLng.latitude)))
                        ) / (2 * Math.PI)
                    )

                    weightedPoint.point = point
                    weightedPoint.intensity = if (intensity >= 0) intensity else 1.0
        return weightedPoint
    }

    fun build(heatmapBuilder: HeatmapBuilder, radius: Int, mGoogleMap: GoogleMap): TileOverlayHandle? {
        var overlay: TileOverlayHandle? = null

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
        return overlay
    }
}
