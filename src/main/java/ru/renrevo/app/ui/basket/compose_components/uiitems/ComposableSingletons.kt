/*
 * Keeps composable lambdas for two basket buttons in objects, so each lambda is built once when
 * its object initializes and the same instance is reused afterwards.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import res.R
import ru.renrevo.common.ui.core.mainTextColor

internal object BasketNearestStoreButtonSingletons {
    // Content of the action button
    val actionButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_24_add),
            contentDescription = null,
            tint = mainTextColor(),
        )
    }

    /**
     * Renders the button with its default state and a click handler that does nothing.
     */
    val preview: @Composable () -> Unit = {
        BasketNearestStoreButton(
            state = defaultNearestStoreButtonState,
            onClick = {},
        )
    }
}

/**
 * The icon matches the nearest-store object's icon, with the same drawable and tint.
 */
internal object BasketUndoChangesButtonSingletons {
    // Content of the action button
    val actionButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_24_add),
            contentDescription = null,
            tint = mainTextColor(),
        )
    }

    /**
     * Works the same way as the nearest-store preview, using the undo-changes default state.
     */
    val preview: @Composable () -> Unit = {
        BasketUndoChangesButton(
            state = defaultUndoChangesButtonState,
            onClick = {},
        )
    }
}
