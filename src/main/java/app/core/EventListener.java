/*
 * Receives events as two strings plus a Bundle of extras.
 */
package app.core;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String first, String second, Bundle extras);
}
