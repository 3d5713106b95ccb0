package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * The array itself is non-null, but its entries may be null.
 */
class PermissionRequestedEvent(
    @b_2("permissions")
    private val permissions: Array<String?>
) : EventOtherInfo()
