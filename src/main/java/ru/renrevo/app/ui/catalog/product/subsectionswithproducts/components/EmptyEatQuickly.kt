/*
 * Draws a full-screen empty state: a header text on top, then a centered block with a remote
 * image, a title, a description and, only when a click handler is passed, a tappable "Сменить
 * дату" button. Layout is two nested columns, with the header in the outer one and everything else
 * in the inner one.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.white as mainActionColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * Пустое состояние: заголовок-описание, картинка, заголовок, описание и необязательная кнопка `Сменить дату`.
 */
@Composable
fun EmptyEatQuickly(
    modifier: Modifier = Modifier,
    headerDescription: String,
    urlIc: String,
    title: String,
    description: String,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier is extended only here; every child below starts from a fresh Modifier,
    // so caller sizing or padding affects just this outer column.
    Column(
        modifier = modifier.fillMaxSize().background(color = subBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DescriptionEatQuickly(description = headerDescription)
        // Column measures its children in order, so this fillMaxSize gets only the height left
        // under the header, and Arrangement.Center centers the image and texts within that
        // remainder rather than the whole screen.
        Column(
            modifier = Modifier.fillMaxSize().background(color = backgroundColor()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Loads urlIc into a fixed 136 dp square; Crop scales the image to cover the square
            // and cuts off what overflows. A null contentDescription keeps it out of accessibility
            // announcements.
            AsyncImage(
                modifier = Modifier.size(136.dp),
                model = urlIc,
                contentScale = ContentScale.Crop,
                contentDescription = null
            )
            Spacer(Modifier.size(16.dp))
            // Both texts fill the width minus 16 dp on each side, so centered text wraps inside
            // those margins instead of touching the screen edges.
            Text(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                text = title,
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.TextSizeP(18.sp))
            )
            Spacer(Modifier.size(8.dp))
            Text(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                text = description,
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.Description(14.sp))
            )
            // With a null onClick neither the spacer nor the button is emitted, so the description
            // stays the last item with no trailing gap.
            if (onClick != null) {
                Spacer(Modifier.size(16.dp))
                // Modifier order matters: clip comes first so the press ripple stays within the 12
                // dp corners, and padding comes last so the padded area is part of the tap target
                // and the gray background.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onClick() }
                        .background(
                            color = mediumGray,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(
                            vertical = 10.dp,
                            horizontal = 16.dp
                        ),
                    text = "Сменить дату",
                    style = TextStyle(
                        color = mainActionColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontStyle = FontStyle.Normal,
                        fontFamily = FontFamily.Default,
                        letterSpacing = 0.01.sp
                    )
                )
            }
        }
    }
}
