package app.adapters;

import br.com.renvavex.plataformamobc.data.models.PaymentOption;

public interface RateSelectListener
{
    /**
     * Receives the adapter position with the chosen PaymentOption.
     */
    void onPaymentOptionSelected(int position, PaymentOption item);
}
