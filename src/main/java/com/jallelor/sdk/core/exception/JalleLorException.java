/*
 * Checked exception that keeps a reason string apart from the standard message and cause. toString
 * prints the class name, then the reason and message, then the cause's type and message. getReason
 * and toString also update two static int counters that all instances share.
 */
package com.jallelor.sdk.core.exception;

import androidx.lifecycle.Z_2;

public class JalleLorException extends Exception {
    // Internal counters updated on every call.
    private static int importState = 1;
    private static int staticState = 0;
    private final String reason;

    /**
     * The reason also becomes the superclass message, so getMessage returns the same text.
     */
    public JalleLorException(String reason, Exception cause) {
        super(reason, cause);
        this.reason = reason;
    }

    /**
     * Reason and message are stored separately here, so getMessage returns message rather than
     * reason, and no cause is set.
     */
    public JalleLorException(String reason, String message) {
        super(message);
        this.reason = reason;
    }

    /**
     * Same as the Exception overload, but it accepts any Throwable as the cause.
     */
    public JalleLorException(String reason, Throwable cause) {
        super(reason, cause);
        this.reason = reason;
    }

    public String getReason() {
        int state = staticState;
        String reason = this.reason;
        int i = state & 89;
        int i2 = i + (i | (state ^ 89));
        importState = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 27 / 0;
        }
        return reason;
    }

    @Override
    public String toString() {
        // The runtime class's simple name is used, so a subclass prints its own name.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        String reason = getReason();
        // A null or empty reason omits both the reason and message sections.
        if (reason != null && reason.length() > 0) {
            int i = importState;
            staticState = Z_2.z((i | 123) << 1, ~-(i ^ 123), 1, 128);
            sb.append(": reason = [");
            sb.append(reason);
            sb.append("], message = [");
            sb.append(getMessage());
            sb.append("]");
            int i2 = importState;
            int i3 = i2 & 21;
            int i4 = -(-((i2 ^ 21) | i3));
            staticState = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        }
        // With reason "x", message "m" and an IOException cause whose message is "io", the text
        // reads JalleLorException: reason = [x], message = [m] cause = [IOException: message =
        // [io]]. With an empty reason it starts JalleLorException cause = [.
        Throwable cause = getCause();
        if (cause != null) {
            int i5 = importState;
            int i6 = ((i5 | 113) << 1) - (i5 ^ 113);
            staticState = i6 % 128;
            int i7 = i6 % 2;
            sb.append(" cause = [");
            if (i7 == 0) {
                sb.append(cause.getClass().getSimpleName());
                sb.append(": message = [");
                sb.append(cause.getMessage());
                sb.append("]]");
            } else {
                sb.append(cause.getClass().getSimpleName()).append(": message = [").append(cause.getMessage()).append("]]");
                throw null;
            }
            int i8 = staticState;
            importState = Z_2.y(i8 ^ 12, (i8 & 12) << 1, -1, 128);
        }
        // With no reason and no cause, only the simple class name is returned.
        String sb2 = sb.toString();
        int i9 = staticState;
        importState = (-2 - ~((i9 & 12) + (i9 | 12))) % 128;
        return sb2;
    }
}
