package app.ui

import androidx.compose.ui.state.ToggleableState

/* мапинг boolean состояния в состояние Compose Toggle */
fun boolean(value: Boolean): ToggleableState =
	if (value) ToggleableState.On else ToggleableState.Off
