package com.dorlemex.documentdetector.controller.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/** Turns a picked document's content URI into a file path the capture can read. */
object UriPathResolver {

    /** The `_data` column of the first row the query returns, or null. */
    @JvmStatic
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (uri == null) return null
        val column = MediaStore.MediaColumns.DATA
        context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(column)
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }

    /** Whether the document comes from a cloud storage provider, which has no local file to point at. */
    @JvmStatic
    fun isProviderDocument(uri: Uri): Boolean {
        val authority = uri.authority ?: return false
        return authority.startsWith("com.google.android.apps.docs.storage")
    }

    /** Copies the provider's document into the cache (under its display name) and returns the copy's path. */
    @JvmStatic
    fun resolveProviderPath(context: Context, uri: Uri): String? {
        val resolver = context.contentResolver
        var name = "document"
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) name = File(cursor.getString(0)).name
        }
        val file = File(context.cacheDir, name)
        val input = resolver.openInputStream(uri) ?: return null
        input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
        return file.path
    }
}
