/*
 * Holds one global observer set backed by a WeakHashMap, so an entry that nothing else references
 * can be garbage collected.
 */
package app.connection;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class GoogleApiManager {
   public static final Set observers = Collections.newSetFromMap(new WeakHashMap());
}
