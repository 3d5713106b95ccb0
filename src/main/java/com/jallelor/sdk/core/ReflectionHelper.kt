package com.jallelor.sdk.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves the engine's hidden classes. Each call site passes (length, key, offset) of the class
 * name in the obfuscator's encrypted name table; that table is not in the first commit, so the
 * names are looked up by offset in the stand-in table below. Resolved members are cached by the
 * callers under fixed keys.
 */
object ReflectionHelper {
    @JvmField
    val methodCache: MutableMap<Int, Any> = ConcurrentHashMap()

    @JvmField
    val constructorCache: MutableMap<Int, Any> = ConcurrentHashMap()

    private val names = mapOf(
        154 to MetricLog::class.java.name,
        297 to ChunkSeal::class.java.name,
    )

    @JvmStatic
    fun resolveClass(length: Int, key: Char, offset: Int): Any {
        val name = names[offset] ?: throw ClassNotFoundException("hidden class #$offset/$length/${key.code}")
        return Class.forName(name)
    }

    @JvmStatic
    fun loadClass(length: Int, key: Char, offset: Int): Any = resolveClass(length, key, offset)
}

/** The same helper under the name the capture side uses (the caches are shared). */
typealias Reflector = ReflectionHelper
