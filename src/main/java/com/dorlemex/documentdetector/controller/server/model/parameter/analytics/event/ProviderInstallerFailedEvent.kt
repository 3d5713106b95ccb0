package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * errorCode is tagged "unknown", so that is its key, not "errorCode".
 */
class ProviderInstallerFailedEvent(
    @b_2("unknown")
    private val errorCode: Int,
    @b_2("intentAction")
    private val intentAction: String?
) : EventOtherInfo()
