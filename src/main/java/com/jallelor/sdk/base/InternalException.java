/*
 * Unchecked exception visible only inside this package, with an optional message.
 */
package com.jallelor.sdk.base;

final class InternalException extends RuntimeException {
    public InternalException() {

    }

    public InternalException(String message) {
        super(message);
    }
}
