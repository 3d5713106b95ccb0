package app.params

/** Per-channel normalisation of model input: each value becomes (value - mean) / stddev. */
open class NormalizeParams(val mean: Float, val stddev: Float)
