package ru.renrevo.app.ui.common.adapter.delegates.compose_components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.res.DrawableIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.amber
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.paleBlue
import ru.renrevo.common.ui.core.peach

/**
 * Контейнер для инфоблоков товара.
 *
 * Поля:
 * - modifier (Modifier, опц.) — модификатор контейнера; контейнер растягивается на всю ширину (fillMaxWidth).
 * - vintage (Int?, опц.) — год урожая; показывается чип с годом.
 * - inBeam (Boolean?, опц.) — показывается иконка `DrawableIds.IMG_INBEAM` размером 22dp.
 * - isHit (Boolean?, опц.) — рисует чип "Хит".
 * - isNew (Boolean?, опц.) — рисует чип "Новинка".
 * - actionIcons (List<String>?, опц.) — список URL удалённых иконок, загружаемых через Coil.
 * - infoStyleText (String?, опц.) — текст дополнительного чипа; infoStyleTextColor и infoStyleBgColor задают
 *   его цвета в формате `android.graphics.Color.parseColor`.
 *
 * Поведение:
 * - Элементы (чипы, картинки, иконки) отображаются через [FlowRow] с отступами 4dp; ряд может переноситься.
 * - Порядок отрисовки: `vintage`, `isNew`, `infoStyleText` (если задан), `isHit`, `actionIcons` (в порядке списка), `inBeam`.
 * - Пустые строки в `actionIcons` игнорируются.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InfoStyleContainer(
    modifier: Modifier = Modifier,
    vintage: Int? = null,
    inBeam: Boolean? = null,
    isHit: Boolean? = null,
    isNew: Boolean? = null,
    actionIcons: List<String>? = null,
    infoStyleTextColor: String? = null,
    infoStyleBgColor: String? = null,
    infoStyleText: String? = null
) {
    // Items are spaced 4dp horizontally; the vertical gap between wrapped lines comes only from
    // each item's top padding.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        vintage?.let {
            TextInfoContainer(
                text = "$it",
                bgColor = paleBlue
            )
        }
        // Null and false both hide the chip; only an explicit true shows it.
        if (isNew == true) TextInfoContainer(
            text = "Новинка",
            bgColor = mediumGray
        )
        infoStyleText?.let {
            val backgroundColor = infoStyleBgColor?.let {
                // parseColor accepts "#RRGGBB", "#AARRGGBB" or a named colour and throws
                // IllegalArgumentException on any other string; a null colour falls back to peach.
                Color(android.graphics.Color.parseColor(it))
            } ?: peach
            // A null text colour is passed on as null, which selects the shared text style instead
            // of an explicit one.
            val textColor = infoStyleTextColor?.let {
                Color(android.graphics.Color.parseColor(it))
            }
            TextInfoContainer(
                text = infoStyleText,
                textColor = textColor,
                bgColor = backgroundColor
            )
        }
        if (isHit == true) TextInfoContainer(
            text = "Хит",
            bgColor = amber
        )
        // Each icon gets the same 4dp top offset as the chips so wrapped lines stay evenly spaced.
        actionIcons?.forEach { url ->
            if (url.isNotEmpty()) AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .size(26.dp),
                contentScale = ContentScale.Fit
            )
        }
        if (inBeam == true) {
            Icon(
                painter = painterResource(id = DrawableIds.IMG_INBEAM),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.CenterVertically)
                    .size(22.dp),
                tint = mediumGray
            )
        }
    }
}

/**
 * Declared on FlowRowScope because the chip needs align, which exists only inside a row scope.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.TextInfoContainer(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color? = null,
    bgColor: Color
) {
    // The first top padding sits outside the background, so it spaces wrapped rows without
    // colouring them; the padding after background is inside the chip.
    val composedModifier = modifier
        .padding(top = 4.dp)
        .align(Alignment.CenterVertically)
        .background(
            color = bgColor,
            shape = RoundedCornerShape(4.dp)
        )
        .padding(horizontal = 4.dp, vertical = 2.dp)
    // Без заданного цвета текста используется общий стиль
    val finalText = if (textColor == null) {
        getStyleText(TextSize.Custom(12.sp))
    } else {
        // Keeps the same 12.sp size as the default branch, so chips with a custom colour stay the
        // same size as the others.
        TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            fontSize = 12.sp,
            letterSpacing = 0.01.em,
            color = textColor
        )
    }
    Text(
        text = text,
        modifier = composedModifier,
        style = finalText
    )
}
