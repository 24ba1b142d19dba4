/*
 * Draws a rounded basket card with an optional 36dp image on the left, then a column of optional
 * title, subtitle and label texts and an optional pill-shaped action text, plus an optional 28dp
 * icon pinned bottom-right. Each text appears only when its string is non-empty, while the pill
 * and the corner icon follow their Boolean flags rather than their strings. All colors come from
 * the caller, and the corner icon's onClickIconBasket is the only click handler. Both images load
 * through Coil with a grey box shown while loading.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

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
fun BasketWidgetType1(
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
    // The background is drawn with the same 16dp shape before clip, so the fill is rounded; clip
    // then trims every child to those corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 122.dp)
            .background(color = backgroundColor, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
    ) {
        // The 56dp end padding leaves room for the corner icon (16dp inset + 28dp = 44dp, plus
        // 12dp gap), so text never runs under it; the room stays reserved even when the icon is
        // hidden.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 56.dp, bottom = 24.dp)
        ) {
            // Иконка слева
            if (!image.isNullOrEmpty()) {
                // FillHeight scales the picture to the 36dp height, and the 8dp clip cuts off any
                // extra width.
                SubcomposeAsyncImage(
                    model = image,
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    loading = {
                        Box(modifier = Modifier.fillMaxSize().background(Color(0xFFCCCCCC)))
                    },
                    contentScale = ContentScale.FillHeight
                )
                // The spacer lives inside the image branch, so without an image the text starts
                // right at the 16dp padding.
                Spacer(modifier = Modifier.width(12.dp))
            }
            //==блок с текстовой-инфой
            Column(modifier = Modifier) {
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        style = textStyle(TextSize.Title(16.sp)).copy(
                            color = colorTextTitle
                        )
                    )
                    // Each spacer follows its own text, so gaps appear only after shown items.
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (!subTitle.isNullOrEmpty()) {
                    Text(
                        text = subTitle,
                        style = textStyle(TextSize.Body(14.sp)).copy(color = colorTextSubTitle)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // The label has no trailing spacer, so the gap above the pill is 4dp after a label
                // but 8 + 4 = 12dp when the label is empty and a title or subtitle is shown.
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        style = textStyle(TextSize.Caption(12.sp)).copy(color = colorTextLabel)
                    )
                }
                //==кнопка-действия
                if (buttonActionVisible) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // The pill has no click handler, and a null buttonText still draws an empty
                    // padded pill.
                    Text(
                        text = buttonText ?: "",
                        style = textStyle(TextSize.Caption(12.sp)).copy(color = colorButtonText),
                        modifier = Modifier
                            .wrapContentWidth()
                            .background(
                                color = colorButtonBg,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                    )
                }
            }
        }
        //==кнопка добавления в корзину (иконка)
        if (buttonBasketVisible) {
            // This is a Box child outside the Row, so it aligns to the card corner; its 24dp
            // bottom inset matches the Row's bottom padding. Padding comes before size and
            // clickable, so only the 28dp square responds to taps. A null productAddIcon is passed
            // as an empty string.
            SubcomposeAsyncImage(
                model = productAddIcon ?: "",
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 24.dp)
                    .align(Alignment.BottomEnd)
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onClickIconBasket() },
                loading = {
                    Box(modifier = Modifier.fillMaxSize().background(Color(0xFFCCCCCC)))
                },
                contentScale = ContentScale.FillHeight
            )
        }

    }
}
