package ru.renrevo.app.ui.order.details.models

import androidx.compose.runtime.Composable
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * Each state maps to one background color; getColor can only be called from composable code.
 */
enum class OrderStatusState {
    Active {
        @Composable
        override fun getColor(): Long = primaryBackgroundColor
    },
    Passed {
        @Composable
        override fun getColor(): Long = subBackgroundColor
    },
    NotPassed {
        @Composable
        override fun getColor(): Long = backgroundColor
    };

    @Composable
    abstract fun getColor(): Long
}
