/*
 * Callback interface told when a connection is made, with a Bundle, or suspended, with an int
 * reason.
 */
package app.connection;

import android.os.Bundle;

public interface ConnectionCallbacks {
   void onConnected(Bundle bundle);

   void onConnectionSuspended(int reason);
}
