/*
 * Callback interface for station requests: it reports request and submit errors as ErrorMessage,
 * delivers two kinds of StationResponse results, and toggles a loading state.
 */
package app.bike;

import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.StationResponse;

public interface StationListener {
    void onRequestError(ErrorMessage error);
    void onStationsLoaded(StationResponse response);
    void onStationDetailsLoaded(StationResponse response);
    void setLoading(boolean loading);
    void onSubmitError(ErrorMessage error);
}
