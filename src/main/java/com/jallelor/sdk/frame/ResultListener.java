/*
 * Callback that receives one non-null AssuranceType on each onResult call.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.assurance.AssuranceType;

import org.jetbrains.annotations.NotNull;

public interface ResultListener {
    void onResult(@NotNull AssuranceType assuranceType);
}
