package com.dorlemex.documentdetector.input;

import java.io.Serializable;

/**
 * The capture screen's feedback colours. The Builder's default carries none of its own, so the
 * screen keeps its theme's colours.
 */
public class FeedbackColors implements Serializable {
}
