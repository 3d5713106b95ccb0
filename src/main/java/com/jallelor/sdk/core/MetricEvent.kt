package com.jallelor.sdk.core

/** The checkpoints the engine reports to its hidden metric class (see ReflectionHelper). */
enum class MetricEvent {
    AND5,
    AND6,
    AND7,
    AND8,
}

/** The same checkpoint enum under the name the capture side uses (both sites resolve one method). */
typealias Checkpoint = MetricEvent
