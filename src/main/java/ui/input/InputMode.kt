/*
 * Wraps an Int as a typed mode with exactly two instances, Touch (1) and Keyboard (2).
 */
package ui.input

@JvmInline
value class InputMode private constructor(val value: Int) {

    companion object {
        val Touch = InputMode(1)
        val Keyboard = InputMode(2)
    }

    override fun toString(): String {
        // Compares underlying values; any other value prints "Error".
        return when (this) {
            Touch -> "Touch"
            Keyboard -> "Keyboard"
            else -> "Error"
        }
    }
}
