package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.HeatMap

/**
 * Subclassing records ArrayList<HeatMap> in class metadata, which erasure would otherwise drop.
 */
class HeatMapListTypeToken : CapturedType<ArrayList<HeatMap>>()
