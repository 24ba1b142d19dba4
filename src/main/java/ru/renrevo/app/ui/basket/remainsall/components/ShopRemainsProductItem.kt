/*
 * Draws one product row: a 56dp image, then the product name filling the free width, then a
 * quantity text at the end. If the item's quantity label is highlighted, the image shows a label
 * icon in its bottom-right corner. That icon sits on a background-coloured patch with curved
 * edges, painted over the image. Otherwise the image is only clipped to rounded corners.
 * ShopRemainsProductItem picks the branch and passes the URL to the private image helper, and a
 * preview builder supplies sample data.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import app.res.DrawableIds

/**
 * Loading and error both show SmallPlaceholder in each branch, so a failed or slow URL never
 * leaves the 56dp slot empty.
 */
@Composable
private fun RemainProductImageWithLabel(
    modifier: Modifier = Modifier,
    iconUrl: String?,
    isVisibleIconLabel: Boolean,
) {
    // The colour is read once during composition and captured by the draw lambda, so the patch
    // matches the surrounding background.
    val color = backgroundColor()
    if (isVisibleIconLabel) {
        // The clip leaves the bottom-end corner square, so the painted patch and the label meet
        // the box edge there instead of a rounded cut.
        Box(
            modifier = modifier
                .size(56.dp)
                .clip(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 8.dp))
                .background(color = Color.White),
            contentAlignment = Alignment.Center
        ) {
            SubcomposeAsyncImage(
                model = iconUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(56.dp)
                    .drawWithContent {
                        // The image content is drawn first, so the path below paints over it
                        // rather than under it.
                        drawContent()
                        // Fills the bottom-right corner around the label with a rounded cut-out
                        val cornerPath = Path().apply {
                            val width: Float = this@drawWithContent.size.width
                            val height: Float = this@drawWithContent.size.height
                            // At a 56dp side, 3w/7 = 24, 4w/7 = 32, 11h/14 = 44 and 6w/7 = 48. The
                            // patch is the square from 32 to 56 on both axes, with fillets that
                            // flare out to 24 along the bottom edge and the right edge.
                            moveTo(3 * width / 7, height)
                            // This curve bends from the bottom edge up into the patch's left side
                            // at x = 4w/7, giving a concave fillet rather than a sharp step.
                            quadraticBezierTo(
                                4 * width / 7,
                                height,
                                4 * width / 7,
                                6 * height / 7
                            )
                            lineTo(4 * width / 7, 11 * height / 14)
                            // This rounds the patch's top-left corner, from its left side at x =
                            // 4w/7 to its top edge at y = 4h/7.
                            quadraticBezierTo(
                                4 * width / 7,
                                4 * height / 7,
                                11 * width / 14,
                                4 * height / 7
                            )
                            lineTo(6 * width / 7, 4 * height / 7)
                            // This mirrors the first fillet, turning the top edge into the right
                            // border up to y = 3h/7. The outline then runs down the right edge and
                            // back along the bottom to close.
                            quadraticBezierTo(
                                width,
                                4 * height / 7,
                                width,
                                3 * height / 7
                            )
                            lineTo(width, height)
                            lineTo(3 * width / 7, height)
                            close()
                        }
                        drawPath(
                            cornerPath,
                            color = color
                        )
                    },
                loading = { SmallPlaceholder() },
                error = { SmallPlaceholder() },
                contentScale = ContentScale.Fit
            )
            // The 18dp icon, inset 3dp from the bottom and end, spans 35 to 53dp on each axis.
            // That keeps it inside the 32 to 56dp patch.
            Image(
                painter = painterResource(id = DrawableIds.iconRemainLabel),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 3.dp, bottom = 3.dp)
                    .align(Alignment.BottomEnd)
                    .size(18.dp)
            )
        }
    } else {
        // With no label, the image is clipped on all four corners and nothing is painted over it.
        SubcomposeAsyncImage(
            iconUrl,
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            loading = { SmallPlaceholder() },
            error = { SmallPlaceholder() },
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun ShopRemainsProductItem(
    modifier: Modifier = Modifier,
    productItem: ShopRemainsAllProductItemUi
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null quantityWeight or a false or null isHighlight all give false, so only an explicit
        // true shows the label.
        RemainProductImageWithLabel(
            iconUrl = productItem.iconUrl,
            isVisibleIconLabel = productItem.quantityWeight?.isHighlight == true
        )
        Spacer(Modifier.width(12.dp))

        // weight(1f) lets the name take all width left after the image, spacers and quantity text.
        // Long names wrap to two lines, then end with an ellipsis. A null name shows as empty
        // text.
        Text(
            productItem.productName ?: "",
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = getStyleText(
                TextSize.TextSizeP(14.sp)
            )
        )
        Spacer(Modifier.width(8.dp))

        // The quantity text has no weight, so it keeps its natural width at the row's end. A null
        // label or text shows as empty text.
        Text(
            productItem.quantityWeight?.text ?: "",
            style = getStyleText(
                TextSize.TextSizeW(14.sp)
            )
        )
    }
}

/**
 * The sample item has isHighlight set to true, so a preview goes through the labelled image
 * branch.
 */
fun previewShopRemainsProductItem(): ShopRemainsAllProductItemUi =
    ShopRemainsAllProductItemUi(
        productName = "Покет-сэндвич с курицей, творожным сыром и соусом Цезарь",
        iconUrl = "",
        quantityWeight = ShopRemainsAllItemLabel(
            text = "500 из 700 г",
            isHighlight = true
        )
    )
