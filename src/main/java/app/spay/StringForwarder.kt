/*
 * Passes each string straight through to the wrapped target function.
 */
package app.spay

class StringForwarder(
    private val target: Function1<String, Unit>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        target(value)
    }
}
