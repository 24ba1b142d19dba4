/*
 * Shows a single failure as a rounded card with an icon and a message, for the basket screen. A
 * `when` over the failure's runtime type first picks an `ErrorMessageIconMsg` (drawable id plus
 * text), and the `Row` below then only reads that pair. Address-entry failures get fixed Russian
 * messages. Delivery, API and network failures take their text or icon from the failure's own
 * data. Any other `Failure` falls back to a generic retry message.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.DrawableIds
import ru.renrevo.app.domain.model.BanType
import ru.renrevo.app.domain.model.DeliveryFailure
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.app.domain.model.StoryFailure
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.accentBackgroundColor
import ru.renrevo.common.ui.core.criticalSupportColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.data.models.error.tryToExtractErrorMsg

@Composable
internal fun ErrorBasketMessage(
    failure: Failure,
) {
    // Kotlin tests these branches in order and the first match wins, so a type that also matches a
    // broader check such as `ApiFailure` must stay above it.
    val iconMsgData = when (failure) {
        is EnterAddressScreenFailure.HouseNotFound -> ErrorMessageIconMsg(
            iconRes = DrawableIds.ic_splash_market,
            msg = "Вы не ввели номер дома"
        )
        is EnterAddressScreenFailure.ChangeRegion -> ErrorMessageIconMsg(
            iconRes = DrawableIds.ic_shop_location,
            msg = "Вы выбрали адрес в другом регионе"
        )
        is DeliveryFailure -> {
            // Picks the icon from the ban reason. Some reasons share an icon: `ExceededWeight` and
            // `EmptyDeliveryAddress` both get the crossed truck. `UNKNOWN` and every unlisted
            // value get the sad splash.
            val iconRes = when (failure.banType) {
                BanType.DeliveryAlcohol -> DrawableIds.ic_no_alcohol
                BanType.ExceededWeight -> DrawableIds.ic_truck_with_cross
                BanType.NotSelectedShop -> DrawableIds.ic_shop_location
                BanType.NotSelectedDate -> DrawableIds.ic_dated_calendar
                BanType.EmptyDeliveryAddress -> DrawableIds.ic_truck_with_cross
                BanType.UNKNOWN -> DrawableIds.ic_splash_sad
                else -> DrawableIds.ic_splash_sad
            }
            // Unlike the address branches, the text comes from the failure itself. A null `msg`
            // becomes an empty string, so the card shows only the icon.
            ErrorMessageIconMsg(
                iconRes = iconRes,
                msg = failure.msg ?: ""
            )
        }
        is EnterAddressScreenFailure.DeliveryNotAccess -> ErrorMessageIconMsg(
            iconRes = DrawableIds.ic_truck_with_cross,
            msg = "По данному адресу доставка недоступна"
        )
        is EnterAddressScreenFailure.SelectSuggest -> ErrorMessageIconMsg(
            iconRes = DrawableIds.ic_cursor_with_flash,
            msg = "Адрес нужно выбрать из выпадающего списка"
        )
        is EnterAddressScreenFailure.FlatRequired -> ErrorMessageIconMsg(
            iconRes = DrawableIds.ic_splash_market,
            msg = "Вы не ввели номер квартиры"
        )
        is ApiFailure -> {
            // A 400 response shows the failure's own message when it has one. For example, code
            // 400 with an empty `msg` shows the generic retry text. Any other code, say 500, shows
            // the sad icon and whatever `tryToExtractErrorMsg` returns, or empty text when that is
            // null.
            if (failure.code == 400) {
                ErrorMessageIconMsg(
                    iconRes = DrawableIds.ic_splash_market,
                    msg = if (failure.msg.isNullOrEmpty())
                        "Что-то пошло не так. Пожалуйста, повторите попытку снова" else failure.msg ?: ""
                )
            } else ErrorMessageIconMsg(
                iconRes = DrawableIds.ic_splash_sad,
                msg = failure.tryToExtractErrorMsg() ?: ""
            )
        }
        is NetworkFailure -> {
            // Network failures ignore any detail in the failure and always show the same short
            // network-error text.
            ErrorMessageIconMsg(
                iconRes = DrawableIds.ic_splash_sad,
                msg = "Ошибка сети"
            )
        }
        is StoryFailure -> {
            // Story failures get a fixed "story not found" message with the sad icon.
            ErrorMessageIconMsg(
                iconRes = DrawableIds.ic_splash_sad,
                msg = "Сторис не найдена"
            )
        }
        else -> {
            // Catch-all for every other `Failure` subtype, with the same generic retry text the
            // 400 branch uses when its message is empty.
            ErrorMessageIconMsg(
                iconRes = DrawableIds.ic_splash_sad,
                msg = "Что-то пошло не так. Пожалуйста, повторите попытку снова"
            )
        }
    }

    // Padding comes before `background`, so the 16/12 dp acts as an outer margin and the rounded
    // fill is drawn only inside it.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 12.dp, end = 16.dp)
            .background(color = accentBackgroundColor(), shape = RoundedCornerShape(16.dp))
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Row has no start padding of its own, so this spacer sets the icon's left inset
        // inside the card.
        Spacer(modifier = Modifier.size(12.dp))

        // A null `contentDescription` leaves the icon out of accessibility services, so the
        // message text carries the meaning alone.
        Icon(
            painter = painterResource(id = iconMsgData.iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp),
            tint = criticalSupportColor()
        )

        // The 16 dp top and bottom padding here sets the card's height around the text.
        Text(
            text = iconMsgData.msg,
            modifier = Modifier.padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
            style = textStyle(TextSize.Body(14.sp))
        )
    }
}
