/*
 * Callback contract that reports a selected Rate together with its integer position.
 */
package app.adapters;

import br.com.renvavex.plataformamobc.data.models.Rate;

public interface CityRateListener
{
    void onRateSelected(int position, Rate item);
}
