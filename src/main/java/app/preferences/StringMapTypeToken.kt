package app.preferences

import app.reflect.CapturedType

/**
 * The superclass type argument keeps HashMap<String, String> readable at runtime despite erasure.
 */
class StringMapTypeToken : CapturedType<HashMap<String, String>>()
