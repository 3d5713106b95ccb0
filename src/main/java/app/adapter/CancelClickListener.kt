package app.adapter

/** The screen behind MixedListAdapter's vehicle rows of an irregularity (list type 0). */
interface CancelClickListener
