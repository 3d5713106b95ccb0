/*
 * Empty abstract type that DocumentDetector's public constructor accepts but never reads.
 */
package com.dorlemex.documentdetector.input;

/**
 * Marker builder token.
 */
public abstract class BuilderToken {

    public BuilderToken() {
        super();
    }

}
