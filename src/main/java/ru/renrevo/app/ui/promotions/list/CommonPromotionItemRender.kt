/*
 * Renders a common promotion card in Compose. The card is a rounded, clickable banner image with
 * the header text at the top left. When a progress entry is flagged for the list, a pill-shaped
 * progress bar sits at the bottom. The card tolerates a null promotion by showing an empty header
 * and no bar. ProgressBarPromotionItem draws that pill: an icon circle beside a name and value
 * label, with a border tinted by the new flag.
 */
package ru.renrevo.app.ui.promotions.list

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import coil.compose.AsyncImage
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.promotion.AchievementProgress
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionType

@Composable
fun CommonPromotionItemRender(
    modifier: Modifier,
    item: Promotion?,
    onClickPromotion: (promotionId: String?, promotionType: PromotionType) -> Unit
) {
    val isNew = item?.isNew
    // Clip comes before clickable, so the touch ripple stays inside the 12dp rounded corners. The
    // click always reports the COMMON type, and it reports a null id when item is null.
    Box(
        modifier = modifier.clip(RoundedCornerShape(12.dp)).clickable {
            onClickPromotion.invoke(item?.id, PromotionType.COMMON)
        }) {
        AsyncImage(
            model = item?.template?.banner,
            contentDescription = null,
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.FillWidth
        )
        // The offer's title over the top of the banner.
        Text(
            item?.template?.header.orEmpty(),
            modifier = Modifier.padding(16.dp).align(Alignment.TopStart),
            style = textStyle(TextSize.Regular(16.sp))
        )
        // Only the first progress entry whose showOnList is true is shown; a null flag counts as
        // false, and with no match no bar is drawn.
        val progressBar = item?.template?.progress?.find { it.showOnList == true }
        if (progressBar != null) {
            // Padding comes before background, so the pill is inset 16dp from the card edges and
            // is 32dp tall.
            ProgressBarPromotionItem(
                Modifier.padding(16.dp).align(Alignment.BottomCenter).height(32.dp)
                    .fillMaxWidth().background(
                        color = backgroundColor(),
                        shape = RoundedCornerShape(24.dp)
                    ),
                progressBar,
                isNew = isNew,
                type = PromotionType.COMMON
            )
        }
    }
}

@Composable
fun ProgressBarPromotionItem(
    modifier: Modifier,
    progress: AchievementProgress,
    isNew: Boolean?,
    type: PromotionType,
) {
    // A null or false isNew falls back to the theme border color; only true uses mediumGray.
    val borderColor = if (isNew == true) mediumGray else borderColor()
    Row(
        modifier = modifier.border(
            width = 1.dp,
            color = borderColor,
            shape = RoundedCornerShape(16.dp)
        ),
        horizontalArrangement = Arrangement.Center
    ) {
        // Size, then background, then padding: the glyph sits 8dp inside a 32dp circle, which
        // leaves it 16dp.
        Icon(
            painter = painterResource(id = DrawableIds.progressIcon),
            contentDescription = null,
            tint = mediumGray,
            modifier = Modifier.size(32.dp).background(
                color = primaryBackgroundColor(),
                shape = CircleShape
            ).padding(8.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Name and value are joined by one space; for example, the name Steps with the value 5
        // gives Steps 5.
        Text(
            "${progress.name} ${progress.value}",
            modifier = Modifier.align(Alignment.CenterVertically),
            style = textStyle(TextSize.Regular(14.sp))
        )
    }
}
