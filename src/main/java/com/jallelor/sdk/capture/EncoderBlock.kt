package com.jallelor.sdk.capture

private class EncoderBlock(private val owner: DetectorSettings) {
    // Stores the encoder line in the owner's info table and reports that the encoder type is known.
    private suspend fun body(s: String?) {
        // The slot is chosen by enum ordinal, and a null encoder produces the text "Encoder:
        // null".
        statusArray(owner)[DetectorSettings.InfoKey.ENCODER.ordinal] = "Encoder: ".plus(s)
        report(owner, "encoderType")
    }

    public suspend fun runEncoderBlock(s: String?) {
        body(s)
    }
}
