package app.datastore

import android.content.Context
import app.fingerprint.DataStoreFactory
import app.functions.DataProducerAdapter
import app.ui.wrapper.TaggedWrapper
import app.utils.ViewUtils
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(

    private val name: String,

    private val serializer: DataProducerAdapter?,

    private val produceMigrations: (Context) -> List<Any>, // Data migration handling

    private val scope: CoroutineScope // Scope for coroutine operations

) : ReadOnlyProperty<Context, TaggedWrapper> {
    // Cached instance, created once under the lock
    @Volatile
    private var cachedDataStore: TaggedWrapper? = null
    // Lock for synchronization
    private val lock = Any()
    override fun getValue(thisRef: Context, property: KProperty<*>): TaggedWrapper {
        // Double-checked locking: the volatile read skips the lock once created, the second check
        // stops two threads building separate instances.
        return cachedDataStore ?: synchronized(lock) {
            cachedDataStore ?: run {
                // The application context is used so the cached instance never holds a
                // shorter-lived context.
                val applicationContext = thisRef.applicationContext
                ViewUtils.create(serializer, produceMigrations(applicationContext), scope, DataStoreFactory(3, applicationContext, this)).also {
                    cachedDataStore = it
                }
            }
        }
    }
}
