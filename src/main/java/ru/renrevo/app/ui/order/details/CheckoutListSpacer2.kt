/*
 * Adds the same 24dp vertical gap as CheckoutListSpacer1 as LazyItemScope content; the two are
 * separate values, so changing one height leaves the other as it is.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val CheckoutListSpacer2: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(
            24.dp
        )
    )
}
