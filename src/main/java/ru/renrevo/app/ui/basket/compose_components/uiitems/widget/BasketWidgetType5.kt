/*
 * Draws a 122dp-tall rounded card with a text column on the left and a remote image on the right.
 * The column stacks an optional label (with an optional icon), a title, a subtitle and a
 * pill-shaped button text. Each text element appears only when its string is non-null and
 * non-empty, while the button is driven by its own flag. Every color comes in as a parameter, and
 * the composable itself attaches no click handling.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import ru.renrevo.app.R
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.textStyle

@Composable
fun BasketWidgetType5(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    image: String?,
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
    buttonActionVisible: Boolean
) {
    // The background is drawn with the 16dp rounded shape, and the children are then clipped to
    // that same shape. This trims the corners of the full-height image on the right so they match
    // the card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(122.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(16.dp),
            )
            .clip(RoundedCornerShape(16.dp)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,

            ) {
            // weight(1f) gives the column the width left over once the image has taken its width
            // from the card height. There is no bottom padding, so a full stack of items can reach
            // the bottom edge of the 122dp card.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, bottom = 0.dp, end = 0.dp)
                    .fillMaxHeight()
                    .weight(1f),
            ) {
                // The check "?.isNotEmpty() == true" treats null and "" the same way. Either one
                // skips the whole label row together with its trailing 8dp spacer.
                if (label?.isNotEmpty() == true) {
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The icon and its 8dp gap live inside the label row, so an icon passed
                        // without a label is never shown. While the icon loads, the placeholder
                        // drawable is displayed.
                        if (labelIcon?.isNotEmpty() == true) {
                            SubcomposeAsyncImage(
                                model = labelIcon,
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(RoundedCornerShape(8.dp)),
                                contentDescription = null,
                                loading = {
                                    Image(
                                        painter = painterResource(id = R.drawable.image_placeholder),
                                        contentDescription = null,
                                    )
                                },
                                contentScale = ContentScale.Crop
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        Text(
                            modifier = Modifier, text = label,
                            style = textStyle(TextType.Regular(12.sp)).copy(colorTextLabel),
                        )
                    }
                    // Each visible item adds its own 8dp spacer after itself. Because of this,
                    // hiding an item removes its gap too, and no double spacing appears.
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (title?.isNotEmpty() == true) {
                    Text(
                        modifier = Modifier, text = title,
                        style = textStyle(TextType.SemiBold(16.sp)).copy(colorTextTitle),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (subTitle?.isNotEmpty() == true) {
                    Text(
                        modifier = Modifier, text = subTitle,
                        style = textStyle(TextType.Bold(14.sp)).copy(colorTextSubTitle),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // Only buttonActionVisible decides whether the button shows; its text is not
                // checked. The 4dp spacer adds to the previous item's 8dp, giving a 12dp gap above
                // the button when something precedes it.
                if (buttonActionVisible) {
                    Spacer(modifier = Modifier.height(4.dp))

                    // background comes before padding, so the button color also fills the 10dp by
                    // 6dp padding around the text. wrapContentWidth keeps the pill from stretching
                    // across the column. A null buttonText still draws the pill, sized by its
                    // padding alone.
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .background(color = colorButtonBg, shape = RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        text = buttonText ?: "",
                        style = textStyle(TextType.Regular(12.sp)).copy(colorButtonText),
                    )
                }
            }

            // fillMaxHeight plus aspectRatio sizes the image box from the card height: 122dp ×
            // 1.1147541 ≈ 136dp wide. FillBounds stretches the picture to exactly that box without
            // keeping its own proportions. The placeholder is shown both while loading and on
            // error.
            SubcomposeAsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1.1147541f),
                loading = {
                    Image(
                        painter = painterResource(id = R.drawable.image_placeholder),
                        contentDescription = null,
                    )
                },
                error = {
                    Image(
                        painter = painterResource(id = R.drawable.image_placeholder),
                        contentDescription = null,
                    )
                },
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
