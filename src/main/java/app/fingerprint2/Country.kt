/*
 * Pairs a country code with its name as an immutable value.
 */
package app.fingerprint2

data class Country(val code: String, val name: String)
