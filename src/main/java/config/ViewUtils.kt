package config

/**
 * The retry (backoff) policy of a fingerprint sensor config; its values are the singletons of
 * app.fingerprint.FlagKind.
 */
abstract class ViewUtils
