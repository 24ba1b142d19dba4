/*
 * Draws the promotions attached to one basket item as a stack of rows, each preceded by a divider,
 * and provides a sample state with one plain and one group promotion. Every row's column is
 * tappable only when its entry is a group, in which case it passes the entry's actionId to
 * onClickPromo and shows a chevron. Title, description and warning label are each optional and
 * drawn only when non-null.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import app.res.DrawableIds

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.accentBrandBase
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText

/**
 * Контейнер с акциями товара в корзине: список строк акций,
 * строка-группа акций кликабельна.
 *
 * Цвета и стили текста — из ru.renrevo.common.ui.core
 * (borderColor / accentBrandBase, getStyleText с TextSize.*).
 *
 * @param modifier Модификатор контейнера
 * @param state Данные об акциях (список строк акций)
 * @param onClickPromo Обработчик клика по строке акции (передаётся actionId, isGroup смотрим в UI)
 */
@Composable
fun BasketPromoContainer(
    modifier: Modifier = Modifier,
    state: BasketItemPromoUi,
    onClickPromo: (actionId: Long) -> Unit,
) {
    // One divider and one column are emitted per entry with no wrapping layout, so the rows stack
    // inside the caller's own layout and an empty promoListUi draws nothing at all. The caller's
    // modifier is applied to each row's column rather than once to the whole block.
    state.promoListUi.forEach { promoItem ->
        // Разделитель между строками акций
        HorizontalDivider(color = borderColor())

        // корень
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    enabled = promoItem.isGroup,
                    onClick = { onClickPromo(promoItem.actionId) },
                )
                // отступы корня
                .padding(16.dp),
            // отступ между строкой заголовка, описанием и предупреждением
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // верхняя строка: иконка с заголовком и шеврон
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // иконка и заголовок (weight → занимаем всё доступное)
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon always takes a fixed 24dp slot, so the row's layout does not shift
                    // while Coil loads the image. ContentScale.Fit scales the image to fit within
                    // that slot. A null contentDescription marks it as decorative for
                    // accessibility services.
                    AsyncImage(
                        model = promoItem.iconUrl, contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Fit,
                    )

                    // заголовок
                    promoItem.title?.let {
                        // When title is null, only the icon remains in the weighted row, and the
                        // chevron still sits at the far end.
                        Text(
                            text = it, style = getStyleText(TextSize.Title(14.sp)),
                        )
                    }
                }
                // шеврон только если это группа
                if (promoItem.isGroup) {
                    // The chevron uses the same isGroup check as the clickable's enabled flag, so
                    // exactly the rows that respond to taps show it.
                    Image(
                        painter = painterResource(DrawableIds.ic_chevron),
                        contentDescription = null,
                    )
                }
            }
            // описание
            promoItem.description?.let {
                // Arrangement.spacedBy inserts the 8dp gap only between children that are actually
                // emitted. A null description therefore leaves no empty space between the header
                // row and the warning.
                Text(
                    text = it, modifier = Modifier.fillMaxWidth(),
                    style = getStyleText(TextSize.Body(12.sp)),
                )
            }
            // предупреждение
            promoItem.warningLabel?.let {
                // copy replaces only the colour of the caption style, keeping its size and other
                // attributes. This makes the warning stand out in accentBrandBase while matching
                // the other text styles.
                Text(
                    text = it, modifier = Modifier.fillMaxWidth(),
                    style = getStyleText(TextSize.Caption(12.sp)).copy(
                        color = accentBrandBase
                    ),
                )
            }
        }
    }
}

/** Тестовое состояние с двумя акциями: обычной и группой */
fun samplePromoState(): BasketItemPromoUi = BasketItemPromoUi(
    "",
    promoListUi = listOf(
        BasketItemPromoListUi(
            actionId = 500009998,
            iconUrl = "https://s3.cdn.example/new-mp-pic/actions/n_bp.png",
            title = "Лучшая цена",
            description = "Действует c 05.08.25 по 05.09.25",
            isGroup = false,
            warningLabel = "Обратите внимание, что на выбранную дату акция не распространяется"
        ),
        BasketItemPromoListUi(
            actionId = 501401271,
            iconUrl = "https://s3.cdn.example/new-mp-pic/actions/n_BK.png",
            title = "Большие КеГЛи",
            description = "Плюс 400 КеГЛей в подарок за покупку куриных запеченностей барбекю от 0,6 кг в любом сочетании. Действует c 10.07.25 по 06.08.25",
            isGroup = true,
            warningLabel = null
        ),
    )
)
