/*
 * Runnable whose type picks one map job for MapScreenFragment. Type 0 redraws the icons of the
 * previously and currently selected bike stations, so the new selection is drawn highlighted and
 * the old one plain, using a label chosen by fabIconRes. Types 1 to 6 each read one category from
 * the stored map plot (bike, pos, station, sensor, agent, meter) and hand it to
 * MapHelper.addMarkers with the fragment's matching marker collection. Any other type loads the
 * KML layer for the current vehicle type mode.
 */
package app.solrolin

import android.util.Log
import app.compat.MarkerIconFactory
import app.maps.BitmapDescriptors
import app.filter.FilterType
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import com.google.android.gms.maps.model.Marker as MapMarker

class PlotMarkerTask(
    private val type: Int,
    private val fragment: MapScreenFragment
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Without a stored station list the task ends without touching any marker.
                val stations = fragment.preferenceHelper.getStations().response?.stations ?: return
                val prev: BikeStation? = fragment.previousStation
                val cur: BikeStation? = fragment.currentStation

                // A station is found only when both id and number match. With no previous station
                // the index is -1.
                val prevIndex = stations.indexOfFirst { it.id == prev?.id && it.number == prev?.number }
                // For example, with stations [A, B, C], previous B and current C, prevIndex is 1
                // and curIndex is 2.
                val curIndex = stations.indexOfFirst { it.id == cur?.id && it.number == cur?.number }

                // Station positions are used as keys into markers, so this relies on each
                // station's marker sitting at that station's index.
                val markerMap = fragment.markers
                try {
                    // With no previous match the current marker stands in for both, so the
                    // previous icon set first is overwritten by the current one. A current index
                    // of -1 makes the lookup or cast fail, which lands in the catch below.
                    val prevMarker = (markerMap[if (prevIndex == -1) curIndex else prevIndex] as MapMarker)
                    val curMarker = (markerMap[curIndex] as MapMarker)

                    // The fab icon picks the label: id for the clock icon, the free docks for place,
                    // the available bikes for road, and id otherwise.
                    when (fragment.fabIconRes) {
                        // Clock mode labels both markers with the station id; the last argument is
                        // false for the previous station and true for the current one.
                        R.drawable.ikclock -> {
                            val prevIcon = prev?.let {
                                MarkerIconFactory.drawStationMarker(
                                    fragment.requireActivity(),
                                    it,
                                    it.id.toString(),
                                    false
                                )?.let { bitmap -> BitmapDescriptors.createBitmapIcon(bitmap) }
                            }
                            // prevIcon is null when there is no previous station or drawing
                            // returned null, and that null is still passed to setIcon.
                            prevMarker.setIcon(prevIcon)
                            // The selected station is required in this mode
                            val curStation = cur!!
                            // Unlike the other modes, a null current station throws here, after
                            // the previous marker has already been updated.
                            val curIcon = MarkerIconFactory.drawStationMarker(
                                fragment.requireActivity(),
                                curStation,
                                curStation.id.toString(),
                                true
                            )?.let { bitmap -> BitmapDescriptors.createBitmapIcon(bitmap) }
                            curMarker.setIcon(curIcon)
                        }
                        // Place mode labels with free docks, so a station with 7 available docks
                        // shows "7".
                        R.drawable.ikplace -> {
                            val prevIcon = prev?.let {
                                MarkerIconFactory.drawStationMarker(
                                    fragment.requireActivity(),
                                    it,
                                    it.availableDocks.toString(),
                                    false
                                )?.let { bitmap -> BitmapDescriptors.createBitmapIcon(bitmap) }
                            }
                            prevMarker.setIcon(prevIcon)
                            val curIcon = cur?.let {
                                MarkerIconFactory.drawStationMarker(
                                    fragment.requireActivity(),
                                    it,
                                    it.availableDocks.toString(),
                                    true
                                )?.let { bitmap -> BitmapDescriptors.createBitmapIcon(bitmap) }
                            }
                            curMarker.setIcon(curIcon)
                        }
                        // Road mode labels with the number of available bikes.
                        R.drawable.ikroad -> {
                            val prevIcon = prev?.let {
                                MarkerIconFactory.drawStationMarker(
                                    fragment.requireActivity(),
                                    it,
                                    it.availableBikes.toString(),
                                    false
                                )?.let { bitmap -> BitmapDescriptors.createBitmapIcon(bitmap) }
                            }
                            prevMarker.setIcon(prevIcon)
                            val curIcon = cur?.let {
                                MarkerIconFactory.drawStationMarker(
                                    fragment.requireActivity(),
                                    it,
                                    it.availableBikes.toString(),
                                    true
                                )?.let { bitmap -> BitmapDescriptors.createBitmapIcon(bitmap) }
                            }
                            curMarker.setIcon(curIcon)
                        }
                        else -> {
                            // Any other icon uses id labels like clock mode but tolerates a null
                            // current station.
                            val prevIcon = prev?.let {
                                MarkerIconFactory.drawStationMarker(
                                    fragment.requireActivity(),
                                    it,
                                    it.id.toString(),
                                    false
                                )?.let { bitmap -> BitmapDescriptors.createBitmapIcon(bitmap) }
                            }
                            prevMarker.setIcon(prevIcon)
                            val curIcon = cur?.let {
                                MarkerIconFactory.drawStationMarker(
                                    fragment.requireActivity(),
                                    it,
                                    it.id.toString(),
                                    true
                                )?.let { bitmap -> BitmapDescriptors.createBitmapIcon(bitmap) }
                            }
                            curMarker.setIcon(curIcon)
                        }
                    }
                } catch (e: Exception) {
                    // Lookup, cast and drawing failures are only logged, so a half-done update can
                    // stay on the map.
                    Log.e("Error", "Algum erro", e)
                }
            }

            1 -> {
                // Each plot branch does nothing when the plot, its category's markers or the map
                // is missing.
                val bikePlot = fragment.preferenceHelper.getMapPlot()
                    ?.plot?.bike?.markers
                if (bikePlot != null && fragment.googleMap != null) {
                    MapHelper.addMarkers(
                        fragment.requireContext(),
                        fragment.googleMap!!,
                        FilterType.BIKE,
                        bikePlot,
                        fragment.bikeMarkers
                    )
                }
            }

            2 -> {
                val posPlots = fragment.preferenceHelper.getMapPlot()
                    ?.plot?.pos?.markers
                if (posPlots != null && fragment.googleMap != null) {
                    MapHelper.addMarkers(
                        fragment.requireContext(),
                        fragment.googleMap!!,
                        FilterType.POS,
                        posPlots,
                        fragment.posMarkers
                    )
                }
            }

            3 -> {
                val stationPlots = fragment.preferenceHelper.getMapPlot()
                    ?.plot?.station?.markers
                if (stationPlots != null && fragment.googleMap != null) {
                    MapHelper.addMarkers(
                        fragment.requireContext(),
                        fragment.googleMap!!,
                        FilterType.STATIONS,
                        stationPlots,
                        fragment.stationMarkers
                    )
                }
            }

            4 -> {
                val sensorPlots = fragment.preferenceHelper.getMapPlot()
                    ?.plot?.sensor?.markers
                if (sensorPlots != null && fragment.googleMap != null) {
                    // Sensor markers go to kmlMarkers, not to a collection named after sensors.
                    MapHelper.addMarkers(
                        fragment.requireContext(),
                        fragment.googleMap!!,
                        FilterType.SENSOR,
                        sensorPlots,
                        fragment.kmlMarkers
                    )
                }
            }

            5 -> {
                val agentePlots = fragment.preferenceHelper.getMapPlot()
                    ?.plot?.agent?.markers
                if (agentePlots != null && fragment.googleMap != null) {
                    MapHelper.addMarkers(
                        fragment.requireContext(),
                        fragment.googleMap!!,
                        FilterType.AGENTE,
                        agentePlots,
                        fragment.agenteMarkers
                    )
                }
            }

            6 -> {
                val meterPlots = fragment.preferenceHelper.getMapPlot()
                    ?.plot?.meters?.markers
                if (meterPlots != null && fragment.googleMap != null) {
                    MapHelper.addMarkers(
                        fragment.requireContext(),
                        fragment.googleMap!!,
                        FilterType.PARQUIMETRO,
                        meterPlots,
                        fragment.parquimetroMarkers
                    )
                }
            }

            else -> {
                // vehicleTypeMode is read when the task runs, so the layer matches the mode at
                // that moment.
                fragment.loadKmlLayer(fragment.vehicleTypeMode)
            }
        }
    }
}
