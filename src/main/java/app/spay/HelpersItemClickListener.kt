package app.spay

/** What a tap on a helper row does: opens the info screen of the helper with this id. */
fun interface HelpersItemClickListener {
    fun handleInfoScreen(id: String)
}
