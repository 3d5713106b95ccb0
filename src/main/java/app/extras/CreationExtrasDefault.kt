package app.extras

/** Extras with no entries; every lookup yields null. */
object CreationExtrasDefault : ViewModelCreationContext() {
    /**
     * Holds no entries, so every key, known or not, resolves to null.
     */
    public override fun get(key: SlideListener): Any? = null
}
