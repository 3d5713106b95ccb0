/*
 * Interface whose INSTANCE constant holds one shared EmptyDefaults, an implementation with no
 * members.
 */
package app.connection;

public interface Defaults {
    app.connection.EmptyDefaults INSTANCE = new app.connection.EmptyDefaults();
}
