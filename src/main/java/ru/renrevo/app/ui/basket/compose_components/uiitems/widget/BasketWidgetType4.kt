/*
 * Draws a rounded basket card of fixed 122 dp height, with a column of optional texts on the left
 * and a remotely loaded image on the right. Every string and colour comes from the caller, and
 * nothing is kept between recompositions. The text column gets whatever width the image leaves,
 * and the image width follows from the card height.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

@Composable
fun BasketWidgetType4(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    image: String,
    title: String?,
    colorTextTitle: Color,
    subTitle: String?,
    colorTextSubTitle: Color,
    label: String?,
    colorTextLabel: Color,
    buttonText: String?,
    colorButtonBg: Color,
    colorButtonText: Color,
    buttonActionVisible: Boolean
) {
    // The background is drawn in its own rounded shape, and the clip that follows it trims the
    // children, so the image corners match the card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(122.dp)
            .background(backgroundColor, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
    ) {
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the column all the width left once the image is measured, and the
            // zero end padding lets text run up to the image edge.
            Column(
                Modifier
                    .padding(16.dp, 24.dp, 0.dp, 0.dp)
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                // Null and empty strings are both skipped together with their trailing spacer, so
                // a missing field leaves no gap.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title, style = textStyle(
                            TextSize.Heading(16.sp)
                        ).copy(color = colorTextTitle)
                    )
                    Spacer(Modifier.height(8.dp))

                }
                if (!subTitle.isNullOrEmpty()) {
                    Text(
                        text = subTitle, style = textStyle(
                            TextSize.Body(14.sp)
                        ).copy(color = colorTextSubTitle)
                    )
                    Spacer(Modifier.height(8.dp))
                }
                // The label has no trailing spacer; when the button is shown, it adds its own 4 dp
                // gap above itself.
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        style = textStyle(TextSize.Caption(12.sp)).copy(color = colorTextLabel)
                    )
                }
                if (buttonActionVisible) {
                    Spacer(Modifier.height(4.dp))
                    // This button is only a Text on a rounded background with no click handler,
                    // and a null buttonText still draws an empty pill padded 10 by 6 dp.
                    Text(
                        text = buttonText ?: "",
                        modifier = Modifier
                            .wrapContentWidth()
                            .background(
                                color = colorButtonBg,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        style = textStyle(TextSize.Caption(12.sp)).copy(color = colorButtonText)
                    )
                }
            }
            // The width is derived from the height: 122 dp × 68 / 61 = 136 dp. FillBounds
            // stretches the picture to that box regardless of its own proportions, and the empty
            // loading and error slots leave the area blank.
            SubcomposeAsyncImage(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(ratio = 68f / 61f),
                contentScale = ContentScale.FillBounds,
                model = image,
                contentDescription = null,
                loading = { },
                error = { },
            )
        }
    }
}
