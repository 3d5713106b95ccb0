/*
 * Final subclass of ApiException that adds nothing; the Status goes straight to the parent, which
 * supplies the message and the status field.
 */
package app.connection;

import com.google.android.gms.common.api.Status;

public final class StatusException extends ApiException {

    public StatusException(Status s) {
        super(s);
    }
}
