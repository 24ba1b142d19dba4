/*
 * Lazy-list item content that adds a fixed 24dp vertical gap; the LazyItemScope receiver means it
 * can only be invoked inside a lazy list item.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val CheckoutListSpacer1: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(
            24.dp
        )
    )
}
