/*
 * Checked exception carrying another Exception as its cause, so callers must catch or declare it.
 */
package com.jallelor.sdk.errors;

public final class WrappedException extends Exception {
    public WrappedException(final Exception e) {
        super(e);
    }
}
