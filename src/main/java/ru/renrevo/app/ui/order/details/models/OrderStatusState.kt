/*
 * Maps each of the three order status states to a theme background colour. getColor is composable
 * because each constant reads its colour from a composable theme function, so it can only be
 * called during composition.
 */
package ru.renrevo.app.ui.order.details.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor

enum class OrderStatusState {
    Active {
        @Composable
        override fun getColor(): Color = primaryBackgroundColor()
    },
    Passed {
        @Composable
        override fun getColor(): Color = subBackgroundColor()
    },
    NotPassed {
        @Composable
        override fun getColor(): Color = backgroundColor()
    };

    @Composable
    abstract fun getColor(): Color
}
