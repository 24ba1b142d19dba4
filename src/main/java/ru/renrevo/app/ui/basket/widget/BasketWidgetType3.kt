/*
 * Draws a fixed-height 122dp rounded basket banner with a cropped background image filling the
 * card. A text column of optional title, subtitle and action label is drawn over the image, and an
 * optional close circle is pinned to the top-right corner. Tapping the card calls onClickWidget
 * and tapping the close circle calls onClickClose. No state is kept; the output depends only on
 * the parameters.
 */
package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import ru.renrevo.common.ui.core.toTextStyle

@Composable
fun BasketWidgetType3(
    image: String?,
    title: String?,
    colorTextTitle: Color,
    subTitle: String?,
    colorTextSubTitle: Color,
    buttonText: String?,
    colorButtonBg: Color,
    colorButtonText: Color,
    buttonActionVisible: Boolean,
    closeButtonVisible: Boolean?,
    onClickWidget: () -> Unit,
    onClickClose: () -> Unit
) {

    // One 16dp value serves as side margin, corner radius, text start inset and close-button
    // offset, so changing it moves all of these together.
    val padding = 16.dp

    // Padding comes before fillMaxWidth, so the card sits 16dp in from each side of the parent.
    // The click is attached after clip, so its ripple stays inside the rounded corners.
    val modifier = Modifier
        .padding(horizontal = padding)
        .fillMaxWidth()
        .height(122.dp)
        .background(AppColors.widgetBackground(), shape = RoundedCornerShape(padding))
        .clip(RoundedCornerShape(padding))
        .clickable(
            onClick = { onClickWidget() }
        )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // As the first child of the Box, the image is drawn beneath the text and the close button.
        // A null image is passed as an empty string rather than null, and a 10dp spinner shows
        // while loading.
        SubcomposeAsyncImage(
            loading = { CircularProgressIndicator(modifier = Modifier.size(10.dp)) },
            contentScale = ContentScale.Crop,
            contentDescription = null,
            model = image ?: "",
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(padding))
        )

        // The 56dp end inset is the 30dp close circle plus its 16dp offset (46dp) with 10dp to
        // spare, so text never runs under it. The inset stays even when the close circle is
        // hidden.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = padding, top = 24.dp, end = 56.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // For a null or empty title, the text and its 8dp spacer are both skipped, so the
            // subtitle moves up to the top.
            if (!title.isNullOrEmpty()){

                Text(
                    text = title,
                    style = AppTextStyles.TitleTextStyle(18.sp).toTextStyle()
                        .copy(colorTextTitle)
                )

                Spacer(modifier = Modifier.height(8.dp))

            }

            if (!subTitle.isNullOrEmpty()){
                Text(
                    text = subTitle,
                    style = AppTextStyles.SubtitleTextStyle(16.sp).toTextStyle()
                        .copy(colorTextSubTitle)
                )

                Spacer(modifier = Modifier.height(8.dp))
            }

            // With a subtitle shown, the gap before the label is 8dp plus 4dp, which makes 12dp.
            // The label is plain Text with no click handler of its own, so tapping it reaches the
            // card's onClickWidget. A null buttonText still draws an empty padded pill.
            if (buttonActionVisible){

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = buttonText ?: "",
                    modifier = Modifier
                        .wrapContentWidth()
                        .background(colorButtonBg, shape = RoundedCornerShape(8.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    style = AppTextStyles.BodyTextStyle(14.sp).toTextStyle()
                        .copy(colorButtonText)
                )
            }

        }

        // The flag is nullable, and null hides the button just as false does.
        if (closeButtonVisible == true){

            // The first padding moves the circle 16dp from the top and end edges. Inside the 30dp
            // circle, the last 6dp padding leaves an 18dp area for the icon.
            val closeModifier = Modifier.padding(top = padding, end = padding)
                .align(Alignment.TopEnd)
                .size(30.dp)
                .background(color = Color.Black.copy(alpha = 0.4f), CircleShape)
                .clip(CircleShape)
                .clickable(
                    onClick = { onClickClose() }
                )
                .padding(6.dp)

            Icon(
                painter = painterResource(Drawables.ic_close),
                contentDescription = null,
                modifier = closeModifier,
                tint = AppColors.closeIcon().copy(alpha = 0.4f)
            )
        }
    }
}
