package icons;

/** Base of the request-method markers a fingerprint request names (app.fingerprint.LayoutBehavior). */
public abstract class MarkerIconFactory {
}
