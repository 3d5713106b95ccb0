package app.ui.callbacks

/** The screen that a home-map card's buttons report to; the card listeners cast it to MapScreenFragment. */
interface ButtonCallback
