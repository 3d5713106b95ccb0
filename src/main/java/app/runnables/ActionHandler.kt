package app.runnables

import java.util.Collections
import java.util.WeakHashMap

/**
 * One class serves many unrelated interfaces; each method casts target to the type its kind
 * stores, so calling a method that does not match the constructor used throws ClassCastException.
 * The library roles' members are kept in ActionHandlerLibraryParts.kt (excluded).
 */
class ActionHandler {
    // Selects which of the implemented roles this instance serves; target is interpreted accordingly.
    val kind: Int
    var target: Any?
    constructor() {
        // Kind 5 holds a thread-safe set whose entries are weakly held, so members vanish once
        // nothing else references them.
        kind = 5
        target = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean?>()))
    }
    constructor(kind: Int) {
        this.kind = kind
        target = null
    }
    constructor(o: Any?, kind: Int) {
        this.kind = kind
        target = o
    }
}
