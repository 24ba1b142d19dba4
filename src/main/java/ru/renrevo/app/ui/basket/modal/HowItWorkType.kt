/*
 * Gives each "how it works" variant a header background color and an item background color, both
 * read from AppColors. The two express variants share one pair of colors, and the two pre variants
 * share another. So delivery and pickup look the same apart from the type.
 */
package ru.renrevo.app.ui.basket.modal

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.renrevo.common.ui.core.AppColors

enum class HowItWorkType {

    /**
     * NO_DATE is the only variant that uses one color for both the header and the item.
     */
    NO_DATE {
        @Composable
        override fun backGroundColorHeader() = AppColors.noDateColor()

        @Composable
        override fun backGroundItemColor() = AppColors.noDateColor()
    },

    EXPRESS_DELIVERY {
        @Composable
        override fun backGroundColorHeader() = AppColors.expressHeaderColor()

        @Composable
        override fun backGroundItemColor() = AppColors.expressItemColor()
    },

    PRE_DELIVERY {
        @Composable
        override fun backGroundColorHeader() = AppColors.preHeaderColor()

        @Composable
        override fun backGroundItemColor() = AppColors.preItemColor()
    },

    EXPRESS_PICKUP {
        @Composable
        override fun backGroundColorHeader() = AppColors.expressHeaderColor()

        @Composable
        override fun backGroundItemColor() = AppColors.expressItemColor()
    },

    PRE_PICKUP {
        @Composable
        override fun backGroundColorHeader() = AppColors.preHeaderColor()

        @Composable
        override fun backGroundItemColor() = AppColors.preItemColor()
    };

    /**
     * Both color functions are abstract, so every constant must define both. Being composable,
     * they can only be called from composition.
     */
    @Composable
    abstract fun backGroundColorHeader(): Color

    @Composable
    abstract fun backGroundItemColor(): Color
}
