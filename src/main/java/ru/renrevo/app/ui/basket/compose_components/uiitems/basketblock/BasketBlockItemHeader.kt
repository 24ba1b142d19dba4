/*
 * Renders the header row of a basket block. The row has a leading picture chosen from the block
 * type and express flag. In the middle sits a title with an optional HTML subtitle, and at the end
 * a rounded badge showing the available count against the total. Every value comes from the single
 * BasketBlockHeaderUi passed in, and the composable keeps no state of its own. createSampleBlock
 * builds one fixed state of that type.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.HtmlText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.containerBackground
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.basket.BasketBlockType

@Composable
fun BasketBlockItemHeader(
    modifier: Modifier = Modifier,
    state: BasketBlockHeaderUi
) {
    Row(
        modifier = modifier
    ) {
        // NOT_AVAILABLE wins over everything else: the tinted icon is shown whatever isExpress
        // holds, and only the other types look at the express flag.
        if (state.type == BasketBlockType.NOT_AVAILABLE) {
            Icon(
                painter = painterResource(id = DrawableIds.notAvailable),
                contentDescription = null,
                tint = AppColors.iconTint()
            )
        } else {
            Image(
                painter = if (state.isExpress == true) {
                    painterResource(id = DrawableIds.express)
                } else {
                    painterResource(id = DrawableIds.standard)
                },
                contentDescription = null
            )
        }
        Spacer(Modifier.size(8.dp))
        // weight(1f) gives the text column whatever width is left after the picture, both spacers
        // and the badge, so a long title wraps rather than pushing the badge out of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // A null title still renders an empty Text line instead of being skipped.
            Text(
                text = state.title ?: "",
                style = TextSize.Headline(18.sp).getStyleText(),
                modifier = Modifier.fillMaxWidth()
            )
            // subTitle is HTML and goes through toSpanned first. When null, nothing is added
            // below the title.
            state.subTitle?.let {
                HtmlText(
                    html = it.toSpanned(),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14f
                )
            }
        }
        Spacer(Modifier.size(8.dp))
        Box(
            modifier = Modifier
                .background(
                    containerBackground(),
                    shape = RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The counts are interpolated as they are, so availableCount 3 and totalCount 5 make
            // the badge read "3 из 5".
            Text(
                modifier = Modifier.padding(8.dp, 4.dp),
                text = "${state.availableCount} из ${state.totalCount}",
                style = TextSize.Headline(13.sp).getStyleText()
            )
        }
    }
}

/**
 * The type is AVAILABLE and isExpress is true, so this state takes the express image branch, with
 * a badge of 5 of 5.
 */
fun createSampleBlock(): BasketBlockHeaderUi = BasketBlockHeaderUi(
    type = BasketBlockType.AVAILABLE,
    title = "Доставка сегодня",
    isExpress = true,
    subTitle = "Привезем c 19:00 до 20:00",
    availableCount = 5,
    totalCount = 5
)
