/*
 * Sets, for each order-info type, the two colors used by the how-it-works sheet: the header card
 * background and the bullet dot beside each body item. Express delivery and express pickup share
 * expressBack and express, the two pre-order types share preorderBack and mediumGray, and NO_DATE
 * uses subBackground3 for both. Each constant overrides both abstract functions, so a new type
 * must supply both colors.
 */
package ru.renrevo.app.ui.basket.modal.howitwork

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.renrevo.common.ui.core.express
import ru.renrevo.common.ui.core.expressBack
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.preorderBack
import ru.renrevo.common.ui.core.subBackground3

enum class HowItWorkType {
    NO_DATE {
        @Composable
        override fun backGroundColorHeader(): Color {
            return subBackground3()
        }

        @Composable
        override fun backGroundItemColor(): Color {
            return subBackground3()
        }
    },
    EXPRESS_DELIVERY {
        @Composable
        override fun backGroundColorHeader(): Color {
            return expressBack()
        }

        @Composable
        override fun backGroundItemColor(): Color {
            return express()
        }
    },
    PRE_DELIVERY {
        @Composable
        override fun backGroundColorHeader(): Color {
            return preorderBack()
        }

        @Composable
        override fun backGroundItemColor(): Color {
            return mediumGray
        }
    },
    EXPRESS_PICKUP {
        @Composable
        override fun backGroundColorHeader(): Color {
            return expressBack()
        }

        @Composable
        override fun backGroundItemColor(): Color {
            return express()
        }
    },
    PRE_PICKUP {
        @Composable
        override fun backGroundColorHeader(): Color {
            return preorderBack()
        }

        @Composable
        override fun backGroundItemColor(): Color {
            return mediumGray
        }
    };

    @Composable
    abstract fun backGroundColorHeader(): Color

    @Composable
    abstract fun backGroundItemColor(): Color
}
