/*
 * Keeps the current input mode in Compose state, so reads of inputMode are observed by composition
 * and setInputMode writes it directly.
 */
package ui.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class InputModeState(
    initialInputMode: InputMode,
    private val onRequestInputModeChange: (InputMode) -> Boolean,
) : InputModeSource {

    private val inputModeState: MutableState<InputMode> = mutableStateOf(initialInputMode)

    override val inputMode: InputMode get() = inputModeState.value

    fun setInputMode(inputMode: InputMode) {
        inputModeState.value = inputMode
    }
}
