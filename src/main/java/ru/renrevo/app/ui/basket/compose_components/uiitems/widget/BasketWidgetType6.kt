/*
 * Renders one basket card as a rounded box holding a vertical stack: an optional label row with an
 * icon, a title, a subtitle and a full-width, button-styled text. Each text section appears only
 * when its string is non-null and non-empty. Each section brings its own trailing spacer, so
 * hiding a section also removes its gap. All colours come from the caller, and the composable
 * keeps no state of its own.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.foundation.background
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import androidx.compose.foundation.shape.RoundedCornerShape
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.textStyle

@Composable
fun BasketWidgetType6(
    modifier: Modifier = Modifier,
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
) {
    // The same 16dp rounded shape is used for the background and the clip, so the filled corners
    // and any clipped child content line up. heightIn sets only a 122dp minimum, so longer text
    // makes the card taller.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 122.dp)
            .background(backgroundColor, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 24.dp,
                ),
        ) {
            // The whole label row, icon included, is skipped when label is null or empty, so a
            // labelIcon without a label shows nothing.
            if (!label.isNullOrEmpty()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (!labelIcon.isNullOrEmpty()) {
                        // The image loads asynchronously from the labelIcon string. The empty
                        // loading slot leaves the fixed 20dp square blank until the image arrives.
                        SubcomposeAsyncImage(
                            model = labelIcon,
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            loading = {},
                            contentScale = ContentScale.Crop,
                        )
                        // This 8dp gap exists only when an icon is drawn, so a label without an
                        // icon starts flush at the left padding.
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(
                        text = label,
                        style = textStyle(TextType.Regular(12.sp))
                            .copy(
                                color = colorTextLabel,
                            ),
                    )
                }
                Spacer(Modifier.height(8.dp))
            }

            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    style = textStyle(TextType.SemiBold(16.sp))
                        .copy(
                            color = colorTextTitle,
                        ),
                )
                // The gaps after label, title and subtitle are 8dp, 4dp and 8dp. For example, with
                // only a title and the button, just 4dp separates them.
                Spacer(Modifier.height(4.dp))
            }

            if (!subTitle.isNullOrEmpty()) {
                Text(
                    text = subTitle,
                    style = textStyle(TextType.Bold(14.sp))
                        .copy(
                            color = colorTextSubTitle,
                        ),
                )
                Spacer(Modifier.height(8.dp))
            }

            // The button text shows whenever buttonActionVisible is true, even if buttonText is
            // null. In that case it draws a coloured bar whose height comes only from its padding
            // and the line height.
            if (buttonActionVisible) {
                Text(
                    text = buttonText ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = colorButtonBg,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .padding(
                            horizontal = 10.dp,
                            vertical = 6.dp,
                        ),
                    style = textStyle(TextType.Regular(12.sp))
                        .copy(
                            color = colorButtonText,
                        ),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
