package app.adapters;

import br.com.renvavex.plataformamobc.data.models.PaymentOption;
import br.com.renvavex.plataformamobc.data.models.Rate;

public interface RateSelectListener
{
    /**
     * Receives the adapter position with the chosen PaymentOption.
     */
    void onPaymentOptionSelected(int position, PaymentOption item);

    /**
     * Receives the adapter position with the chosen Rate.
     */
    void onRateSelected(int position, Rate item);
}
