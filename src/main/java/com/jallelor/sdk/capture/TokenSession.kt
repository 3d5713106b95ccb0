/*
 * A Session with a fixed token and state and a random UUID, which announces itself on construction
 * by publishing a JalleLorSessionState to the PayloadSource state sink.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.JalleLorSessionState
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.PayloadSource
import com.jallelor.sdk.Session
import u8.MutableResultFlow
import java.util.UUID

class TokenSession(private val token: String, private val state: JalleLorState) :
    Session {
    private val uuid: UUID = UUID.randomUUID()
    private var active = false

    /**
     * This block runs after uuid is assigned because it is declared below it, so subscribers
     * receive a session whose UUID is already set.
     */
    init {
        (PayloadSource.getStateSink() as MutableResultFlow).publish(JalleLorSessionState(this, getState()))
    }

    override fun getToken(): String {
        return this.token
    }

    override fun cancel() {
        // No-op.
    }

    override fun getState(): JalleLorState {
        return this.state
    }

    override fun getUuid(): UUID {
        return this.uuid
    }

    override fun isActive(): Boolean {
        return this.active
    }
}
