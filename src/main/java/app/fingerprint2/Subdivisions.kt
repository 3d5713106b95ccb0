/*
 * Pairs an ISO code with a name for one subdivision entry.
 */
package app.fingerprint2

data class Subdivisions(val isoCode: String, val name: String)
