package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.FrameSource2 as Peekable

/**
 * Compares by reference only, so equal but distinct callbacks are treated as different nodes.
 */
internal object IdentityComparator {
    /**
     * Returns true if [other] is the very same instance as [ref]; two nulls compare equal.
     */
    fun isSameNode(ref: Peekable.ThisCallback?, other: Peekable.ThisCallback?): Boolean =
        other === ref
}
