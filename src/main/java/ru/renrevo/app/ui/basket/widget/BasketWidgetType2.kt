/*
 * Draws a promo card for the basket screen. It is a rounded, clickable panel with an optional
 * picture, stacked texts and a pill-shaped action label, plus two optional icons overlaid in the
 * right corners. The caller supplies every text, colour and flag. A tap on the card goes to
 * onClickWidget, while the close and basket icons report to their own callbacks.
 */
package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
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
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.textStyle

/**
 * Each nullable text hides its element when it is null or empty, except buttonText, whose pill is
 * governed only by buttonActionVisible. closeButtonVisible is tri-state, and only true shows the
 * icon.
 */
@Composable
fun BasketWidgetType2(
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
    // The Box layers the content Row under the corner icons. The background is painted with the
    // same 16dp shape the clip uses, and clickable comes after clip, so the ripple stays inside
    // the rounded corners. The card is at least 122dp tall.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .heightIn(min = 122.dp)
            .background(
                backgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                onClickWidget()
            }
    ) {
        // The 56dp end padding keeps text clear of the overlaid icons. The close icon reaches 16 +
        // 30 = 46dp from the edge, and the basket icon reaches 16 + 28 = 44dp.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 56.dp, bottom = 24.dp)
        ) {
            // The 12dp spacer lives inside this branch, so the text column sits flush at the start
            // when there is no image.
            if (!image.isNullOrEmpty()) {
                SubcomposeAsyncImage(
                    modifier = Modifier
                        .size(68.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    model = image,
                    contentDescription = null,
                    loading = {
                        CircularProgressIndicator()
                    },
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(12.dp))
            }

            Column {
                // Title and subtitle each carry their own trailing 8dp gap. With only a label
                // present, no extra space is added above it.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        style = textStyle(AppTextStyles.TitleTextStyle(18.sp))
                            .copy(
                                color = colorTextTitle
                            )
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                }

                if (!subTitle.isNullOrEmpty()) {
                    Text(
                        text = subTitle,
                        style = textStyle(AppTextStyles.SubtitleTextStyle(16.sp))
                            .copy(
                                color = colorTextSubTitle
                            )
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                }

                // The label has no trailing spacer. The 4dp gap before the action pill comes from
                // the pill's own branch.
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        style = textStyle(AppTextStyles.BodyTextStyle(13.sp))
                            .copy(
                                color = colorTextLabel
                            )
                    )
                }

                // The pill shows whenever the flag is true, even with a null buttonText, which
                // yields a padded, text-less chip. It has no click handler of its own, so taps on
                // it reach the card's onClickWidget.
                if (buttonActionVisible) {
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = buttonText ?: "",
                        modifier = Modifier
                            .wrapContentWidth()
                            .background(
                                colorButtonBg,
                                shape = RoundedCornerShape(8.dp),
                            )
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        style = textStyle(AppTextStyles.BodyTextStyle(14.sp))
                            .copy(
                                color = colorButtonText
                            )
                    )
                }
            }
        }
        // A null flag is treated the same as false.
        if (closeButtonVisible == true) {
            // The outer padding sets the offset from the top-right corner, and the circle and tap
            // area are the 30dp box. The inner 6dp padding leaves an 18dp glyph, drawn at 40%
            // alpha over a 40% black disc.
            Icon(
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .background(Color.Black.copy(alpha = 0.4f), shape = CircleShape)
                    .clip(CircleShape)
                    .clickable {
                        // This clickable handles the tap before the card's own clickable does, so
                        // closing does not also trigger onClickWidget.
                        onClickClose()
                    }
                    .padding(6.dp),
                painter = painterResource(Drawables.icClose),
                contentDescription = null,
                tint = AppColors.iconTint().copy(alpha = 0.4f)
            )
        }

        if (buttonBasketVisible) {
            // Visibility is controlled only by buttonBasketVisible, not by whether productAddIcon
            // is present. Like the close icon, its own clickable takes the tap, so onClickBasket
            // fires instead of onClickWidget.
            SubcomposeAsyncImage(
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 24.dp)
                    .align(Alignment.BottomEnd)
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        onClickBasket()
                    },
                model = productAddIcon ?: "",
                contentDescription = null,
                loading = {
                    CircularProgressIndicator()
                },
                contentScale = ContentScale.Crop
            )
        }
    }
}
