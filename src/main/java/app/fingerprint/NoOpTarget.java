/*
 * Subclasses PermissionUtils without adding or overriding any member of its own.
 */
package app.fingerprint;

public final class NoOpTarget extends permissions.PermissionUtils {
}
