package com.jallelor.sdk.assurance

/** The assurance a capture gives: genuine presence (flashing) or liveness. */
enum class AssuranceType {
    GENUINE_PRESENCE_ASSURANCE,
    LIVENESS,
}
