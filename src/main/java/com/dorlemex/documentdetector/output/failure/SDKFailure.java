package com.dorlemex.documentdetector.output.failure;

import java.io.Serializable;

/**
 * Why a document capture ended without a result. The message is null when the failure carries
 * none.
 */
public abstract class SDKFailure implements Serializable {
    private final String message;

    protected SDKFailure(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{message='" + message + "'}";
    }
}
