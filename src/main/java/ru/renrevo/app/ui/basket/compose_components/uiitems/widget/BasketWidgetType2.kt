/*
 * Draws a rounded basket promo card with an optional square image on the left, a text column, and
 * an optional tappable basket icon pinned to the bottom-right corner. Each text line and the left
 * image appear only when their string is non-null and non-empty, while the action pill and the
 * basket icon are switched by the two visibility flags instead. Both images load through Coil and
 * show a sweep-gradient box while loading. Only the basket icon reacts to taps, by calling
 * onClickIconBasket.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import ru.renrevo.common.ui.core.TextSize.TextSizeP
import ru.renrevo.common.ui.core.TextSize.TextSizeQ
import ru.renrevo.common.ui.core.TextSize.TextSizeR
import ru.renrevo.common.ui.core.getStyleText

/**
 * Each colour parameter is copied onto a shared text style from the common UI core, so only the
 * colour changes and size and font come from TextSizeP, TextSizeQ or TextSizeR.
 */
@Composable
fun BasketWidgetType2(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    image: String?,
    title: String?,
    colorTextTitle: Color,
    subTitle: String?,
    colorTextSubTitle: Color,
    label: String?,
    colorTextLabel: Color,
    buttonText: String?,
    colorButtonBg: Color,
    colorButtonText: Color,
    productAddIcon: String?,
    buttonActionVisible: Boolean,
    buttonBasketVisible: Boolean,
    onClickIconBasket: () -> Unit
) {
    // The background is painted with the 16dp shape, then clip cuts the children to the same
    // corners, so the image placeholders and the icon cannot draw outside the rounded card; the
    // card is at least 122dp tall but grows with its text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 122.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
    ) {
        // The 56dp end padding keeps text clear of the basket icon: 28dp icon plus its 16dp end
        // padding is 44dp, which leaves a 12dp gap. This space is reserved even when
        // buttonBasketVisible is false.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 56.dp, bottom = 24.dp),
        ) {
            // An image is drawn only for a non-null, non-empty string, and the 12dp spacer sits
            // inside the same branch, so without an image the text starts right at the 16dp start
            // padding.
            if (!image.isNullOrEmpty() == true) {
                // While loading, a 68dp box with a sweep gradient stands in for the image; the
                // colour list starts and ends with the same entry, so the sweep has no seam. Its
                // centre is 37dp converted to pixels, so at density 2.0 it is (74, 66.6)px inside
                // a 136px box.
                SubcomposeAsyncImage(
                    model = image.orEmpty(),
                    modifier = Modifier
                        .size(68.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    loading = {
                        val circularColors = listOf(
                            Color(0xFF2BDE73),
                            Color(0xFF2BD1DE),
                            Color(0xFF2B73DE),
                            Color(0xFF2B2BDE),
                            Color(0xFF732BDE),
                            Color(0xFFDE2BDE),
                            Color(0xFFDE2B73),
                            Color(0xFFDE2B2B),
                            Color(0xFFDE732B),
                            Color(0xFF2BDE73)
                        )
                        val centerPx = with(LocalDensity.current) { 37.dp.toPx() }
                        Box(
                            modifier = Modifier
                                .background(
                                    brush = Brush.sweepGradient(
                                        colors = circularColors,
                                        center = Offset(centerPx, centerPx * 0.9f)
                                    ),
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .size(68.dp)
                        )
                    },
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                // Title, subtitle and label each carry their own trailing or no spacer, so the
                // gaps depend on which are present: title and subtitle give 8dp between them, and
                // a missing label leaves the subtitle's 8dp plus the pill's 4dp, 12dp in all.
                if (!title.isNullOrEmpty() == true) {
                    Text(
                        text = (title ?: ""),
                        style = TextSizeP(16.sp).getStyleText().copy(
                            color = colorTextTitle,
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (!subTitle.isNullOrEmpty() == true) {
                    Text(
                        text = (subTitle ?: ""),
                        style = TextSizeQ(14.sp).getStyleText().copy(
                            color = colorTextSubTitle,
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // The label has no spacer after it, so only the pill's own 4dp separates it from
                // the action pill.
                if (!label.isNullOrEmpty() == true) {
                    Text(
                        text = (label ?: ""),
                        style = TextSizeR(12.sp).getStyleText().copy(
                            color = colorTextLabel,
                        ),
                    )
                }

                // The pill is shown by the flag alone, even when buttonText is null or empty; it
                // then renders as an empty rounded box of its 10dp by 6dp padding.
                if (buttonActionVisible) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // This Text is styled as a button but has no click handler; wrapContentWidth
                    // keeps the background sized to the text rather than the column width.
                    Text(
                        text = buttonText ?: "",
                        modifier = Modifier
                            .wrapContentWidth()
                            .background(
                                color = colorButtonBg,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(
                                horizontal = 10.dp,
                                vertical = 6.dp
                            ),
                        style = TextSizeR(12.sp).getStyleText().copy(
                            color = colorButtonText
                        )
                    )
                }
            }
        }
        // The icon is placed on the Box, not in the Row, and aligned bottom-end; the padding comes
        // before size, clip and clickable, so the tap target and ripple cover only the rounded
        // 28dp icon and not its margins.
        if (buttonBasketVisible) {
            // A null productAddIcon becomes an empty model string. The loading box reuses the
            // 37dp-derived centre, which at density 2.0 is (74, 66.6)px against this 56px box.
            SubcomposeAsyncImage(model = productAddIcon.orEmpty(),
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 24.dp)
                    .align(Alignment.BottomEnd)
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = { onClickIconBasket() }),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                loading = {
                    val circularColors = listOf(
                        Color(0xFF2BDE73),
                        Color(0xFF2BD1DE),
                        Color(0xFF2B73DE),
                        Color(0xFF2B2BDE),
                        Color(0xFF732BDE),
                        Color(0xFFDE2BDE),
                        Color(0xFFDE2B73),
                        Color(0xFFDE2B2B),
                        Color(0xFFDE732B),
                        Color(0xFF2BDE73)
                    )
                    val centerPx = with(LocalDensity.current) { 37.dp.toPx() }
                    Box(
                        modifier = Modifier
                            .background(
                                brush = Brush.sweepGradient(
                                    colors = circularColors,
                                    center = Offset(centerPx, centerPx * 0.9f)
                                ),
                                shape = RoundedCornerShape(16.dp)
                            )
                            .size(28.dp)
                    )
                })
        }
    }
}
