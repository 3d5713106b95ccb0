/*
 * Captures ArrayList<String> so Gson returns a typed list of strings.
 */
package app.preferences

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>()
