/*
 * Bare two-constant enum; the constants carry no fields, values or behaviour.
 */
package com.dorlemex.documentdetector.controller.utils;

public enum FeedbackMode {
    CAPTURE,
    UPLOAD
}
