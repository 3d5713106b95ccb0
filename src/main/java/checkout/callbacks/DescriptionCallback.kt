package checkout.callbacks

/** The host of the description dialog: gets the text typed there when it is submitted. */
interface DescriptionCallback {
    fun onSubmit(description: String)
}
