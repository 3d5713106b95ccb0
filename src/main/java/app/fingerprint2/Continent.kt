/*
 * Pairs a continent code with its name as an immutable value.
 */
package app.fingerprint2

data class Continent(val code: String, val name: String)
