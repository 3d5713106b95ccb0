/*
 * Singleton that keeps a HandlerCallbacks instance; INSTANCE is built with the main Looper.
 */
package app.connection;

import handler.HandlerCallbacks;

public final class MainLooperHolder {
    /**
     * Built when the class is first initialized, so Looper.getMainLooper is called at that moment.
     */
    public static final app.connection.MainLooperHolder INSTANCE = new app.connection.MainLooperHolder(new HandlerCallbacks(), android.os.Looper.getMainLooper());
    public final HandlerCallbacks callbacks;

    public MainLooperHolder(HandlerCallbacks callbacks, android.os.Looper looper) {
        this.callbacks = callbacks;
    }
}
