/*
 * Supplies one preferences DataStore per delegate instance to whichever Context reads the
 * property. The first read builds the store under a lock from the application context, the
 * migrations produced for that context, the corruption handler and the scope. It then caches the
 * store in a volatile field, so later reads return it without taking the lock.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(

    val name: String,

    private val serializer: ReplaceFileCorruptionHandler<Preferences>?,

    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>, // Data migration handling

    private val scope: CoroutineScope // Scope for coroutine operations

) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    // Cached instance, created once under the lock
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    // Lock for synchronization
    private val lock = Any()
    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Double-checked locking: the unlocked read is the fast path, and the second check inside
        // the lock stops two threads that both saw null from creating two stores over one file.
        return cachedDataStore ?: synchronized(lock) {
            cachedDataStore ?: run {
                // The application context is used so the store's file lambda does not keep the
                // Context the property was first read through.
                val applicationContext = thisRef.applicationContext
                // The file is filesDir/datastore/<name>.preferences_pb, as preferencesDataStoreFile gives.
                PreferenceDataStoreFactory.create(serializer, produceMigrations(applicationContext), scope) {
                    File(applicationContext.filesDir, "datastore/$name.preferences_pb")
                }.also {
                    cachedDataStore = it
                }
            }
        }
    }
}
