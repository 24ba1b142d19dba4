/*
 * Keeps two composable lambdas as top-level values so they can be reused. One calls
 * showGiftCardLabel with an empty lambda, and the other draws a 12 sp button label inside a row.
 */
package ru.renrevo.app.ui.cards.mycards.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

internal val screenLambda: @Composable () -> Unit = {
    showGiftCardLabel {}
}

internal val buttonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "Подарить карту",
        style = getStyleText(TextSize.Custom(12.sp))
    )
}
