/*
 * Holds a city name as a value with data-class equality.
 */
package app.fingerprint2

data class City(val name: String)
