package app.connection;

import common.ConnectionResult;

/**
 * Single abstract method, so a lambda can receive the ConnectionResult.
 */
public interface ResultCallback {
   void onResult(ConnectionResult result);
}
