/*
 * Draws a fixed-height promotional basket card in Compose, with a text column on the left and a
 * cropped remote image on the right. An optional close icon is overlaid on the top-right corner.
 * Taps anywhere on the card call onClickWidget, while taps on the close icon call onClickClose.
 * Title, subtitle and label each appear only when they are non-null and non-empty, but the action
 * pill depends on buttonActionVisible alone. The composable keeps no state of its own: every
 * string, color and flag comes from the caller.
 */
package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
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

import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

@Composable
fun BasketWidgetType4(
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
    buttonActionVisible: Boolean,
    closeButtonVisible: Boolean?,
    onClickWidget: () -> Unit,
    onClickClose: () -> Unit,
) {
    // The 16dp horizontal padding comes first, so that margin sits outside the colored area and
    // the click target. The background is then drawn with the rounded shape, and the clip keeps
    // the ripple and the image inside the same 16dp corners.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(122.dp)
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClickWidget() },
        contentAlignment = Alignment.TopStart,
    ) {
        // The image has no weight, so the Row measures it first; the weighted text column then
        // takes whatever width is left.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // left
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp)
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each block adds its own trailing 8dp spacer, so a missing title or subtitle
                // leaves no empty gap above the next item.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        style = AppTextStyleProvider.provide(AppTextStyles.TitleTextStyle(18.sp))
                            .copy(color = colorTextTitle)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (!subTitle.isNullOrEmpty()) {
                    Text(
                        text = subTitle,
                        style = AppTextStyleProvider.provide(AppTextStyles.SubtitleTextStyle(16.sp))
                            .copy(color = colorTextSubTitle)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // The label has no trailing spacer; the pill adds 4dp above itself instead. A
                // label followed by the pill is therefore 4dp apart, while a subtitle followed
                // directly by the pill is 8 + 4 = 12dp apart.
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        style = AppTextStyleProvider.provide(AppTextStyles.BodyTextStyle(13.sp))
                            .copy(color = colorTextLabel)
                    )
                }
                // The pill is shown whenever the flag is set, even if buttonText is null; in that
                // case it renders an empty string inside its colored padding.
                if (buttonActionVisible) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // wrapContentWidth sizes the pill to its text. Because the background comes
                    // before the padding, the color also covers the 10dp by 6dp inset around the
                    // text.
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .background(colorButtonBg, RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        text = buttonText ?: "",
                        style = AppTextStyleProvider.provide(AppTextStyles.BodyTextStyle(14.sp))
                            .copy(color = colorButtonText)
                    )
                }
            }

            // The image fills the card's 122dp height, and the aspect ratio sets its width to
            // about 122 × 1.1147541 ≈ 136dp. While loading it shows Loader, and if loading fails
            // it shows the close drawable, tinted.
            SubcomposeAsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1.1147541f),
                loading = {
                    Loader()
                },
                error = {
                    Icon(
                        painterResource(Drawables.icClose),
                        contentDescription = "image",
                        modifier = Modifier.fillMaxSize(),
                        tint = AppColors.iconTint()
                    )
                },
                contentScale = ContentScale.Crop,
            )
        }

        // Comparing to true makes a null flag hide the icon. The icon is drawn after the Row, so
        // it sits on top of the card, and its own clickable receives taps on it before the card's
        // click does. The 16dp padding offsets a 30dp circle from the corner, and the inner 6dp
        // padding leaves an 18dp glyph.
        if (closeButtonVisible == true) {
            Icon(
                painterResource(Drawables.icClose),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .background(Color.Black.copy(0.4f),CircleShape )
                    .clip(CircleShape)
                    .clickable { onClickClose() }
                    .padding(6.dp),
                tint = AppColors.iconTint().copy(alpha = 0.4f)
            )
        }
    }
}
