/*
 * Draws a rounded, tappable card for the basket screen, made of a column of optional blocks plus
 * an optional close icon laid over its top-right corner. The blocks are, in order: a label row
 * with an optional remote icon, a title, a subtitle and a full-width button strip. Each text block
 * is drawn only when its string is non-null and non-empty, and each adds its own spacer below it,
 * so a missing block leaves no gap. Tapping anywhere on the card calls onClickWidget, while the
 * close icon has its own click handler that calls onClickClose. The composable keeps no state and
 * is driven entirely by its parameters.
 */
package ru.renrevo.app.ui.basket.widget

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage

import ru.renrevo.app.R
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.CloseIconColor
import ru.renrevo.common.ui.core.appTextStyle

/**
 * buttonActionVisible alone decides whether the button strip appears, so a null buttonText still
 * draws an empty coloured strip. A null closeButtonVisible hides the icon, the same as false.
 */
@Composable
fun BasketWidgetType6(
    backgroundColor: Color,
    title: String?,
    colorTextTitle: Color,
    subTitle: String?,
    colorTextSubTitle: Color,
    label: String?,
    colorTextLabel: Color,
    labelIcon: String?,
    buttonText: String?,
    colorButtonBg: Color,
    colorButtonText: Color,
    buttonActionVisible: Boolean,
    closeButtonVisible: Boolean?,
    onClickWidget: () -> Unit,
    onClickClose: () -> Unit,
) {
    // Padding comes before fillMaxWidth, so it acts as a 16dp outer margin. Clip follows the
    // shaped background so the click ripple stays inside the rounded corners. The card stays at
    // least 122dp tall even when every block is absent.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .heightIn(min = 122.dp)
            .background(color = backgroundColor, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable(
                onClick = { onClickWidget() }
            ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (!label.isNullOrEmpty()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The icon is checked only inside the label branch, so an icon with no label
                    // is never shown.
                    if (!labelIcon.isNullOrEmpty()) {
                        // The progress indicator shows while Coil loads the model and is held to
                        // the same 20dp box. A null contentDescription leaves the image out of
                        // accessibility.
                        SubcomposeAsyncImage(
                            model = labelIcon,
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            loading = { CircularProgressIndicator() },
                            contentScale = ContentScale.Crop,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(
                        text = label,
                        style = appTextStyle(AppTextStyles.Body(13.sp)).copy(color = colorTextLabel),
                    )
                }
                // With every block present, the gaps run 8dp after the label, 4dp after the title
                // and 8dp after the subtitle.
                Spacer(modifier = Modifier.height(8.dp))
            }
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    style = appTextStyle(AppTextStyles.Title(18.sp)).copy(color = colorTextTitle),
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            if (!subTitle.isNullOrEmpty()) {
                Text(
                    text = subTitle,
                    style = appTextStyle(AppTextStyles.Subtitle(16.sp)).copy(color = colorTextSubTitle),
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            if (buttonActionVisible) {
                // This is a styled Text with no click handler of its own, so a tap on it reaches
                // the card's clickable and calls onClickWidget.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = colorButtonBg, shape = RoundedCornerShape(8.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    text = buttonText ?: "",
                    style = appTextStyle(AppTextStyles.Body(14.sp)).copy(color = colorButtonText),
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Drawn after the Column inside the Box, the icon sits on top of it. The first padding is
        // a margin, leaving a 30dp circle. Inside that circle the last 6dp padding leaves 18dp for
        // the glyph. Its own clickable takes the tap, so closing does not also fire onClickWidget.
        if (closeButtonVisible == true) {
            Icon(
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .background(color = Color.White.copy(alpha = 0.4f), shape = CircleShape)
                    .clip(CircleShape)
                    .clickable(
                        onClick = { onClickClose() }
                    )
                    .padding(6.dp),
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = CloseIconColor.copy(alpha = 0.4f)
            )
        }
    }
}
