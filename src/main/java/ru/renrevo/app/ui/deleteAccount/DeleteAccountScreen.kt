/*
 * Draws the deletion prompt as a spaced column holding a title and two buttons. It keeps no state
 * and only forwards clicks to the callbacks its host passes in. The orange confirm button calls
 * onSuccess, while both the green decline button and the title's action call onDismiss.
 */
package ru.renrevo.app.ui.deleteAccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet

@Composable
fun DeleteAccountScreen(
    onSuccess: () -> Unit,
    onDismiss: () -> Unit
) {
    // Children are 12 dp apart, with 16 dp side padding and 8 dp top and bottom padding.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .padding(horizontal = DEFAULT_SPACING_DOUBLE.dp, vertical = DEFAULT_SPACING.dp)
    ) {
        // The title's third argument receives the dismiss action.
        TitleBottomSheet(
            Modifier.padding(top = DEFAULT_SPACING.dp),
            "Вы хотите удалить аккаунт?",
            { onDismiss() }
        )
        // The state is fixed at Enabled, so the button shows no loading or disabled state while
        // deletion runs.
        ActionButtonWithStates(
            text = "Да",
            mode = ActionButtonModes.Orange(),
            state = ActionButtonStates.Enabled,
            onClick = { onSuccess() }
        )
        ActionButtonWithStates(
            text = "Нет",
            mode = ActionButtonModes.Green(),
            state = ActionButtonStates.Enabled,
            onClick = { onDismiss() }
        )
    }
}

private const val DEFAULT_SPACING = 8

/**
 * Twice DEFAULT_SPACING: 2 × 8 = 16.
 */
private const val DEFAULT_SPACING_DOUBLE = 16
