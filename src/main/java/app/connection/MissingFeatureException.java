/*
 * Unchecked exception naming a Feature that is not available; the message is built from the stored
 * feature each time it is requested.
 */
package app.connection;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {

    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // Relies on the feature's string form, so a null feature gives "Missing null".
        return "Missing " + this.feature;
    }
}
