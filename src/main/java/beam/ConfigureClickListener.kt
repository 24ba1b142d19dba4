package beam

/**
 * Receives a tap on the beam configure button.
 */
interface ConfigureClickListener {
    fun onConfigure()
}
