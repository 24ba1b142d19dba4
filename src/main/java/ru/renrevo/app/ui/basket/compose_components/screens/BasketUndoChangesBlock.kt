package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketUndoChangesButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.UndoChangesButtonUi

/**
 * Composable замыкание для вызова [BasketUndoChangesButton] в блоке с
 * кнопкой отмены изменений корзины.
 */
internal fun BasketUndoChangesBlock(
    undoChangesButtonUi: UndoChangesButtonUi,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    BasketUndoChangesButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        state = undoChangesButtonUi,
        onClick = remember(action) { UndoChangesClick(action) },
    )
}
