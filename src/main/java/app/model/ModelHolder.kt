package app.model

import app.params.NormalizeParams

/** The document model's input normalisation: 0..255 pixel values are scaled to 0..1. */
class ModelHolder : NormalizeParams(0.0f, 255.0f)
