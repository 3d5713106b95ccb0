/*
 * Callback contract that passes a clicked view along with its Rate item.
 */
package app.adapters;

import android.view.View;

import br.com.renvavex.plataformamobc.data.models.Rate;

public interface BuyPassRateListener
{
    void onRateClick(View view, Rate item);
}
