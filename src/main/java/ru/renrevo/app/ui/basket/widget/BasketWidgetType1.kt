/*
 * Draws a rounded, clickable promo card for the basket screen. The left side holds an optional
 * thumbnail and a column of text, and a close icon and an add-to-basket image sit on top of it in
 * the same Box, pinned to the top-right and bottom-right corners. A tap anywhere on the card calls
 * onClickWidget, while the close and basket targets call their own callbacks. The caller passes in
 * every colour, and each text block and the thumbnail are skipped when their string is null or
 * empty.
 */
package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import resources.Drawables
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.IconTint
import ru.renrevo.common.ui.core.appTextStyle

/**
 * closeButtonVisible is nullable and the close icon shows only when it is true, so null behaves
 * like false.
 */
@Composable
fun BasketWidgetType1(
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
    closeButtonVisible: Boolean?,
    onClickWidget: () -> Unit,
    onClickBasket: () -> Unit,
    onClickClose: () -> Unit
) {
    // The outer padding comes before background, so the 16dp side margins stay outside the
    // coloured shape. The clip comes before clickable, so the ripple stays inside the rounded
    // corners. heightIn only sets a 122dp floor, and taller content lets the card grow.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .heightIn(min = 122.dp)
            .background(backgroundColor, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                onClickWidget()
            }
    ) {
        // The 56dp end padding keeps text out of the corner icons: the close icon takes 16 + 30 =
        // 46dp and the basket image takes 16 + 28 = 44dp from the right edge.
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 56.dp, bottom = 24.dp)
        ) {
            // The 12dp spacer is added only together with the image, so without a thumbnail the
            // text starts right at the 16dp start padding.
            if (!image.isNullOrEmpty()) {
                SubcomposeAsyncImage(
                    model = image,
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    loading = {
                        Shimmer(Modifier.size(36.dp))
                    },
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(12.dp))
            }

            Column {
                // Title and subtitle each add an 8dp gap below themselves, the label adds none,
                // and the action pill adds 4dp above itself. With title and pill but no subtitle
                // or label, the gap is 8 + 4 = 12dp.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        style = appTextStyle(AppTextStyles.SubtitleTextStyle(18.sp)).copy(color = colorTextTitle)
                    )
                    Spacer(Modifier.height(8.dp))
                }
                if (!subTitle.isNullOrEmpty()) {
                    Text(
                        text = subTitle,
                        style = appTextStyle(AppTextStyles.BodyTextStyle(16.sp)).copy(color = colorTextSubTitle)
                    )
                    Spacer(Modifier.height(8.dp))
                }
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        style = appTextStyle(AppTextStyles.CaptionTextStyle(13.sp)).copy(color = colorTextLabel)
                    )
                }
                // Whether the pill shows depends only on buttonActionVisible, not on buttonText. A
                // null text draws just the padded background. The pill has no click handler of its
                // own, so a tap on it reaches onClickWidget.
                if (buttonActionVisible) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        modifier = Modifier
                            .wrapContentSize()
                            .background(
                                color = colorButtonBg,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        text = buttonText ?: "",
                        style = appTextStyle(AppTextStyles.CaptionTextStyle(14.sp)).copy(color = colorButtonText)
                    )
                }
            }
        }
        // The last padding(6dp) sits after clickable, so it shrinks only the drawn glyph to 18dp
        // while the whole 30dp circle stays tappable. Because this nested clickable takes the tap,
        // onClickWidget does not fire.
        if (closeButtonVisible == true) {
            Icon(
                painter = painterResource(id = Drawables.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .background(Color.White.copy(alpha = 0.4f), CircleShape)
                    .clip(CircleShape)
                    .clickable {
                        onClickClose()
                    }
                    .padding(6.dp),
                tint = IconTint.copy(alpha = 0.4f)
            )
        }
        if (buttonBasketVisible) {
            // A null productAddIcon is passed as an empty model. The 24dp bottom padding matches
            // the Row's bottom padding, which lines the image up with the bottom of the text.
            SubcomposeAsyncImage(
                model = productAddIcon ?: "",
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 24.dp)
                    .align(Alignment.BottomEnd)
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        onClickBasket()
                    },
                loading = {
                    Shimmer(Modifier.fillMaxSize())
                },
                contentScale = ContentScale.Crop
            )
        }
    }
}
