/*
 * Defines the five order-timing options offered in the basket modal, each pairing a string sent to
 * the server with two string resources and composable hooks for its icon and colors. Callers read
 * the constructor fields directly and call the three abstract methods from inside a composition.
 * The express and pre entries come in pairs that share icon, colors and card text, and differ only
 * in server string and header text.
 */
package ru.renrevo.app.ui.basket.modal

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.renrevo.app.R
import ru.renrevo.common.ui.core.AppColors

enum class HowItWork(
    val messageForServer: String,
    @StringRes val headerText: Int,
    @StringRes val textCard: Int,
) {
    /**
     * Draws no image. Instead it reserves a 24 dp square in the icon slot and uses noDateColor for
     * both the header and the item.
     */
    NO_DATE(
        "noDate",
        R.string.modal_dialog_title_no_date,
        R.string.modal_dialog_header_no_date
    ) {
        @Composable
        override fun drawIcon() {
            Spacer(modifier = Modifier.size(24.dp))

        }

        @Composable
        override fun itemBackgroundColor(): Color {
            return AppColors.noDateColor()
        }

        @Composable
        override fun headerBackgroundColor(): Color {
            return AppColors.noDateColor()
        }

    },
    /**
     * Shares icon, colors and textCard with EXPRESS_PICKUP. Only "ExpressDelivery" versus
     * "ExpressPickup" and the headerText resource tell the two apart.
     */
    EXPRESS_DELIVERY(
        "ExpressDelivery",
        R.string.modal_dialog_title_express_delivery,
        R.string.modal_dialog_header_express_pickup_delivery
    ) {
        @Composable
        override fun drawIcon() {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_express_order),
                contentDescription = null,
            )

        }

        @Composable
        override fun itemBackgroundColor(): Color {
            return AppColors.expressItemColor()
        }

        @Composable
        override fun headerBackgroundColor(): Color {
            return AppColors.expressHeaderColor()
        }

    },
    EXPRESS_PICKUP(
        "ExpressPickup",
        R.string.modal_dialog_title_express_pickup,
        R.string.modal_dialog_header_express_pickup_delivery
    ) {
        @Composable
        override fun drawIcon() {
            Image(
                painter = painterResource(id = R.drawable.ic_express_order),
                contentDescription = null,
            )
        }

        @Composable
        override fun itemBackgroundColor(): Color {
            return AppColors.expressItemColor()
        }

        @Composable
        override fun headerBackgroundColor(): Color {
            return AppColors.expressHeaderColor()
        }
    },
    /**
     * Shares icon, colors and textCard with PRE_PICKUP. They differ in server string
     * ("PredDelivery" versus "PredPickup") and headerText.
     */
    PRE_DELIVERY(
        "PredDelivery",
        R.string.modal_dialog_title_pre_delivery,
        R.string.modal_dialog_header_pre_pickup_delivery
    ) {
        @Composable
        override fun drawIcon() {
            Image(
                painter = painterResource(id = R.drawable.ic_pre_order),
                contentDescription = null,
            )
        }

        @Composable
        override fun itemBackgroundColor(): Color {
            return AppColors.preItemColor()
        }

        @Composable
        override fun headerBackgroundColor(): Color {
            return AppColors.preHeaderColor()
        }

    },
    PRE_PICKUP(
        "PredPickup",
        R.string.modal_dialog_title_pre_pickup,
        R.string.modal_dialog_header_pre_pickup_delivery
    ) {
        @Composable
        override fun drawIcon() {
            Image(
                painter = painterResource(id = R.drawable.ic_pre_order),
                contentDescription = null,
            )
        }

        @Composable
        override fun itemBackgroundColor(): Color {
            return AppColors.preItemColor()
        }

        @Composable
        override fun headerBackgroundColor(): Color {
            return AppColors.preHeaderColor()
        }
    };

    /**
     * Each override calls composable functions such as painterResource, Spacer or AppColors, so
     * these must be invoked during composition, not from plain code.
     */
    @Composable
    abstract fun drawIcon()

    @Composable
    abstract fun headerBackgroundColor(): Color

    @Composable
    abstract fun itemBackgroundColor(): Color

}
