/*
 * Checked exception that carries a Status in the public status field and builds its message from
 * that status.
 */
package app.connection;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

    public final Status status;

    public ApiException(Status status) {
        // A null status message becomes an empty string, so a status code of 8 with no message
        // gives the message "8: ".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
