/*
 * Holds one shared Defaults(0) instance, exposed to Java as a static field.
 */
package config

interface Registry {
    companion object {
        @JvmField
        val defaults = Defaults(0)
    }
}
