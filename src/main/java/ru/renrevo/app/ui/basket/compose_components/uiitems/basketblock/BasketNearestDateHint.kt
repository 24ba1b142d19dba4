/*
 * Draws a rounded hint card holding an optional title and an optional description, each shown only
 * when it is non-null. Also supplies formatRelativeDate, which turns a date-time into relative
 * wording. That function tests today first, then tomorrow, and otherwise falls back to a short
 * formatted date. createSampleState returns a fixed card state with both texts set.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.time.LocalDateTime

import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.common.extensions.isToday
import ru.renrevo.common.extensions.isTomorrow
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.containerBackground
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun BasketNearestDateHint(
    modifier: Modifier = Modifier,
    state: BasketNearestDateHintUi,
) {
    // clip and background use the same 12dp shape so the fill and the content share rounded
    // corners. The padding comes after the background, so it insets the text rather than shrinking
    // the coloured area.
    Column(
        modifier = modifier.fillMaxWidth()
            .clip(shape = RoundedCornerShape(12.dp))
            .background(containerBackground(), shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // If title and description are both null, the column is empty and only its padding shows
        // as a blank rounded box.
        state.title?.also {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = TextSize.Title(14.sp).getStyleText()
            )
        }
        state.description?.also {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = TextSize.Body(12.sp).getStyleText()
            )
        }
    }
}

/** "сегодня", "завтра" or "с <date>", relative to [dateNow]. */
internal fun LocalDateTime.formatRelativeDate(dateNow: LocalDateTime? = null): String {
    // Only the date part is compared, so the time of day never changes the result. dateNow is
    // handed to isToday and isTomorrow, which decide what null means.
    return when {
        toLocalDate().isToday(dateNow) -> "сегодня"
        toLocalDate().isTomorrow(dateNow) -> "завтра"
        else -> "с ${
            toLocalDate().format(DateFormatter.shortDateFormatter)
        }"
    }
}

fun createSampleState(): BasketNearestDateHintUi {
    return BasketNearestDateHintUi(
        title = "Все товары можно получить с 24 апреля",
        description = "Вы можете оформить предзаказ с этой даты, чтобы получить все в одном заказе."
    )
}
