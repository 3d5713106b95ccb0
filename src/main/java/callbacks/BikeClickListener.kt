package callbacks

import br.com.renvavex.plataformamobc.data.models.Position

/** Told when an available bike of a station's positions is clicked. */
interface BikeClickListener {

    fun onBikeClick(position: Position)
}
