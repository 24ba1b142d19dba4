/*
 * Draws one fixed-height, rounded, tappable basket banner with a column of text on the left and a
 * remote image on the right. A close icon can be laid over the top-right corner. Taps on the card
 * go to onClickWidget, and the close icon's own clickable sends taps on it to onClickClose
 * instead. Each label, title and subtitle block is drawn only for a non-null, non-empty string and
 * adds an 8 dp gap below itself. No state is kept, so every recomposition rebuilds the card from
 * the parameters alone.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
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
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

@Composable
fun BasketWidgetType5(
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
    buttonActionVisible: Boolean,
    closeButtonVisible: Boolean?,
    onClickWidget: () -> Unit,
    onClickClose: () -> Unit,
) {
    // Padding comes first, so the 16 dp side margins lie outside the fill. The background is
    // painted with the same 16 dp shape that clip then applies, which keeps the image and the
    // ripple inside the rounded corners.
    val modifier =
        Modifier.padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(122.dp)
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))

    // A Box is used so the close icon can be placed over the Row with align(TopEnd) without taking
    // layout space from it.
    Box(
        modifier = modifier.clickable { onClickWidget() }
    ) {
        Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.SpaceBetween) {
            // weight(1f) gives the text column all the width the image does not take. It has top
            // and start padding but none at the bottom or end, so its text runs right up to the
            // image.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 0.dp, bottom = 0.dp)
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                if (!label.isNullOrEmpty()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is shown only together with a label; a labelIcon without a
                        // label draws nothing.
                        if (!labelIcon.isNullOrEmpty()) {
                            SubcomposeAsyncImage(
                                model = labelIcon,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(RoundedCornerShape(8.dp)),
                                loading = { CircularProgressIndicator(modifier = Modifier.size(20.dp)) },
                                contentScale = ContentScale.Crop,
                            )

                            Spacer(modifier = Modifier.width(8.dp))
                        }

                        Text(
                            text = label,
                            style = AppTextStyleProvider.textStyle(
                                AppTextStyles.BodyTextStyle(13.sp)
                            ).copy(color = colorTextLabel)
                        )
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                }

                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        style = AppTextStyleProvider.textStyle(
                            AppTextStyles.TitleTextStyle(18.sp)
                        ).copy(color = colorTextTitle)
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                }

                if (!subTitle.isNullOrEmpty()) {
                    Text(
                        text = subTitle,
                        style = AppTextStyleProvider.textStyle(
                            AppTextStyles.SubtitleTextStyle(16.sp)
                        ).copy(color = colorTextSubTitle)
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                }

                // The chip is shown whenever buttonActionVisible is true, even if buttonText is
                // null; then it is an empty padded box in colorButtonBg. It has no click handler
                // of its own, so taps on it reach onClickWidget. After a subtitle, this 4 dp
                // spacer plus the subtitle's 8 dp makes a 12 dp gap.
                if (buttonActionVisible) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = buttonText ?: "",
                        modifier = Modifier
                            .wrapContentSize()
                            .background(colorButtonBg, RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        style = AppTextStyleProvider.textStyle(
                            AppTextStyles.BodyTextStyle(14.sp)
                        ).copy(color = colorButtonText)
                    )
                }
            }

            // With fillMaxHeight on the 122 dp card, the 68/61 ratio gives a width of 122 × 68 /
            // 61 = 136 dp. FillBounds then stretches the picture to that box, ignoring its own
            // proportions. A null image or a failed load shows the tinted placeholder shape.
            SubcomposeAsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(68f / 61f),
                loading = { CircularProgressIndicator(modifier = Modifier.size(20.dp)) },
                error = { Icon(painterResource(Drawables.shape_widget_type_1), null, tint = AppColors.light()) },
                contentScale = ContentScale.FillBounds,
            )
        }

        // The parameter is nullable, so the icon is shown only for true; both null and false hide
        // it.
        if (closeButtonVisible == true) {
            // The first padding keeps the icon 16 dp from the top and end edges, outside its 30 dp
            // size. The background and clip make a translucent circle that bounds the ripple and
            // the tap area. The final 6 dp padding shrinks the glyph to 18 dp inside that circle.
            Icon(
                painter = painterResource(Drawables.Close),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .background(Color.Black.copy(alpha = 0.4f), CircleShape)
                    .clip(CircleShape)
                    .clickable { onClickClose() }
                    .padding(6.dp),
                tint = AppColors.light().copy(alpha = 0.4f)
            )
        }
    }
}
