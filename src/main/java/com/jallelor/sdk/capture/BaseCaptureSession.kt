package com.jallelor.sdk.capture

/**
 * Base of the capture sessions that drive a state machine.
 */
internal abstract class BaseCaptureSession
