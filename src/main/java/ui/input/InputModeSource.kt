/*
 * Exposes the current InputMode to any class that reads it.
 */
package ui.input

interface InputModeSource {
    val inputMode: InputMode
}
