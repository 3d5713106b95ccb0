package app.preferences

import app.reflect.CapturedType

/**
 * Subclassing records ArrayList<String> in class metadata, which erasure would otherwise drop.
 */
class StringListTypeToken : CapturedType<ArrayList<String>>()
