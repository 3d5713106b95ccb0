/*
 * Compares two capture state snapshots by reference, returning true only when both are the same
 * object or both are null.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.CountdownEvent

internal object ItemIdentityComparator : Function2<CountdownEvent.CaptureStateSnapshot?, CountdownEvent.CaptureStateSnapshot?, Boolean> {
    override fun invoke(old: CountdownEvent.CaptureStateSnapshot?, new: CountdownEvent.CaptureStateSnapshot?): Boolean =
        old === new

}
