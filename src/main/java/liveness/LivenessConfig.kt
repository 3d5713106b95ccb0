package liveness

import java.io.Serializable

/**
 * Face-liveness settings: the mobile token the document-check backend issued, and the codes of
 * the flow's style and type.
 */
class LivenessConfig(val token: String) : Serializable {
    var flowStyle: Int = 0
    var flowType: Int = 0
}
