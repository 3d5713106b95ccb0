package app.sessions

/**
 * A subscriber to the app's sessions, as a session dependency ([app.session3.Dependency]) holds it.
 */
interface Subscriber
