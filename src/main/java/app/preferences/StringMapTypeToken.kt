/*
 * Captures HashMap<String, String> so Gson reads a JSON object as a string-to-string map.
 */
package app.preferences

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
