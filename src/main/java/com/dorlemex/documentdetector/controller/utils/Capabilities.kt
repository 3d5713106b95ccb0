package com.dorlemex.documentdetector.controller.utils

/**
 * The network's capabilities as the network-info analytics event carries them; the first commit
 * fills none, so the event sends an empty object.
 */
class Capabilities
