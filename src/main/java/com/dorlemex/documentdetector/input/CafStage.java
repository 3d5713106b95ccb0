package com.dorlemex.documentdetector.input;

/**
 * The document-check backend a detector talks to. DocumentDetector maps the position to
 * KmlRenderer.environment: BETA 2, PROD 1 (production), DEV 3.
 */
public enum CafStage {
    BETA,
    PROD,
    DEV
}
