package com.jallelor.sdk.utils

/** The text a value adds to its holder's toString: the value's own string form. */
object Describer {
    @JvmStatic
    fun describe(value: Any?): String = value.toString()
}

fun Any?.describe(): String = Describer.describe(this)
