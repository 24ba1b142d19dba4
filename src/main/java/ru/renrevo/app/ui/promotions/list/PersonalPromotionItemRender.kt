package ru.renrevo.app.ui.promotions.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import coil.compose.AsyncImage
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus
import ru.renrevo.core.model.promotion.PromotionType

/**
 * A personal offer card: its photo, header and a favourites mark. A tap on the card opens the offer
 * (by the promotion's id, as personal); a tap on the mark hands the template's id and header on.
 * updateState is the caller's redraw signal: the mark reads inFavorites, which changes in place.
 * A single card (isSingle) takes the full width; the main screen's preview (previewStyle) keeps
 * the cards shorter than the list's.
 */
@Composable
fun PersonalPromotionItemRender(
    updateState: Boolean,
    promotion: Promotion,
    onClick: (String, PromotionType) -> Unit,
    onClickAddToFavorites: (String, String) -> Unit,
    previewStyle: Boolean = false,
    isSingle: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val width = modifier.then(if (isSingle) Modifier.fillMaxWidth() else Modifier.width(if (previewStyle) 160.dp else 200.dp))
    Box(modifier = width.clip(RoundedCornerShape(12.dp)).clickable { onClick(promotion.id, PromotionType.PERSONAL) }) {
        Column {
            AsyncImage(
                model = promotion.template?.photo,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(if (previewStyle) 120.dp else 160.dp).clip(RoundedCornerShape(12.dp))
            )
            Text(
                text = promotion.template?.header.orEmpty(),
                modifier = Modifier.padding(top = 8.dp),
                style = textStyle(TextSize.Body(14.sp)),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }
        val favoritesModifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(24.dp)
        if (promotion.inFavorites == PromotionFavoritesStatus.LOADING) {
            CircularProgressIndicator(modifier = favoritesModifier, color = mediumGray, strokeWidth = 2.dp)
        } else {
            Icon(
                painter = painterResource(
                    if (promotion.inFavorites == PromotionFavoritesStatus.IN_FAVORITES) DrawableIds.favoriteSelected
                    else DrawableIds.favoriteUnselected
                ),
                contentDescription = null,
                tint = mediumGray,
                modifier = favoritesModifier.clickable {
                    onClickAddToFavorites(promotion.template?.id.orEmpty(), promotion.template?.header.orEmpty())
                }
            )
        }
    }
}
