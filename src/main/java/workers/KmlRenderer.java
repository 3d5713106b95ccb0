package workers;

import android.content.Context;

/** Holds one system service, looked up by name from the application context. */
public final class KmlRenderer {
    public final Object service;

    public KmlRenderer(Context context, String name) {
        this.service = context.getApplicationContext().getSystemService(name);
    }
}
