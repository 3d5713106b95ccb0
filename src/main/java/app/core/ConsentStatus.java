/*
 * Lists the states a consent setting can take.
 */
package app.core;

public enum ConsentStatus {
    UNINITIALIZED,
    DEFAULT,
    DENIED,
    GRANTED
}
