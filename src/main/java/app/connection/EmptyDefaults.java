/*
 * Implementation of Defaults with no members; the shared instance is Defaults.INSTANCE.
 */
package app.connection;

public final class EmptyDefaults implements app.connection.Defaults {
}
