/*
 * Ignores the given Context and returns an empty list on every call.
 */
package app.datastore

import android.content.Context
import kotlin.jvm.functions.Function1

internal object EmptyMigrationsProvider : Function1<Context, List<Any>> {
    override fun invoke(context: Context): List<Any> {
        return emptyList()
    }
}
