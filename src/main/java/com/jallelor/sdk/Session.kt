package com.jallelor.sdk

import java.util.UUID

/** One capture session, identified by its token and a random uuid. */
interface Session {
    fun getToken(): String
    fun cancel()
    fun getState(): JalleLorState
    fun getUuid(): UUID
    fun isActive(): Boolean
}

/** A session together with the state it was published in. */
data class JalleLorSessionState(val session: Session, val state: JalleLorState)
