package adapters

import br.com.renvavex.plataformamobc.data.models.Project

/** Told when a city (project) of the list is clicked, with its position. */
interface CityClickListener {

    fun onCityClick(position: Int, project: Project)
}
