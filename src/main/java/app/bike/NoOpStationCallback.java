/*
 * Empty final implementation of StationCallback that adds no members of its own.
 */
package app.bike;

public final class NoOpStationCallback implements StationCallback {
}
