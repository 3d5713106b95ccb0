package com.jallelor.sdk.base;

/** A tracker formula could not be evaluated; the cause says why. */
public final class TrackerException extends Exception {
    public TrackerException(Throwable cause) {
        super(cause);
    }
}
