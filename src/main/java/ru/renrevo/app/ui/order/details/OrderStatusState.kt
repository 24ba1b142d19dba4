/*
 * Lists the three states an order timeline icon can take and gives each one the background color
 * that OrderStatus paints behind its icon. Passed reuses the divider color.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.renrevo.common.ui.core.AppColors

enum class OrderStatusState {

     Active {
         @Composable
         override fun getColor(): Color = AppColors.activeStatusBackground()
    },
    Passed {
        @Composable
        override fun getColor(): Color = AppColors.divider()
    },
    NotPassed {
        @Composable
        override fun getColor(): Color = AppColors.inactiveStatusBackground()
    };

    @Composable
    abstract fun getColor(): Color
}
