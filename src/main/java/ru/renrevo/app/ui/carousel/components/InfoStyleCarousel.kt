/*
 * Draws a carousel item's badges as a wrapping row built from a CarouselInfoStyleUi.
 * InfoStyleCarousel checks the fields in a fixed order: vintage, new, custom text, hit, action
 * icons, then beam. It adds a view only for the fields that are set, so an all-null state draws an
 * empty row. Text badges go through TextInfoContainer, which takes a background colour and an
 * optional text colour. TextInfoContainer is an extension on FlowRowScope, so it can only be
 * called inside the row and can use the row's vertical alignment.
 */
package ru.renrevo.app.ui.carousel.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import resources.IconResources
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.amber
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.paleBlue
import ru.renrevo.common.ui.core.peach

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InfoStyleCarousel(
    modifier: Modifier = Modifier,
    infoStyleState: CarouselInfoStyleUi,
) {
    // FlowRow moves badges onto a new line when they overflow the width, and keeps 4.dp between
    // neighbours on a line.
    FlowRow(
        modifier = modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The year is shown as its decimal digits on a pale blue background; for example, 2018
        // becomes "2018".
        if (infoStyleState.vintage != null) {
            TextInfoContainer(
                text = infoStyleState.vintage.toString(),
                bgColor = paleBlue,
                textColor = null,
            )
        }
        // isNew is nullable, so the == true check treats null the same as false.
        if (infoStyleState.isNew == true) {
            TextInfoContainer(
                text = "Новинка",
                bgColor = mediumGray,
                textColor = null,
            )
        }
        val infoStyleText = infoStyleState.infoStyleText
        if (infoStyleText != null) {
            TextInfoContainer(
                text = infoStyleText,
                bgColor = infoStyleState.infoStyleBgColor?.let {
                    Color(android.graphics.Color.parseColor(it))
                } ?: peach,
                textColor = infoStyleState.infoStyleTextColor?.let {
                    Color(android.graphics.Color.parseColor(it))
                }
            )
        }

        if (infoStyleState.isHit == true) {
            TextInfoContainer(
                text = "Хит",
                bgColor = amber,
                textColor = null,
            )
        }
        val actionIcons = infoStyleState.actionIcons
        if (actionIcons != null) {
            // Each non-empty entry is loaded by Coil as an image model, sized 26.dp and cropped to
            // fill. Empty entries are skipped.
            for (actionIcon in actionIcons) {
                if (!actionIcon.isNullOrEmpty()) {
                    AsyncImage(
                        model = actionIcon,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .size(26.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        // The beam icon always comes last, tinted mediumGray and centred vertically on its line.
        if (infoStyleState.inBeam == true) {
            Icon(
                painter = painterResource(id = IconResources.beam),
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.CenterVertically)
                    .size(22.dp),
                contentDescription = null,
                tint = mediumGray
            )
        }
    }

}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.TextInfoContainer(
    text: String,
    textColor: Color?,
    bgColor: Color,
    modifier: Modifier = Modifier,
) {
    // This one value sets the top gap, the corner radius and the horizontal inner padding.
    val padding = 4.dp
    Text(
        text = text,
        modifier = modifier
            .padding(top = padding)
            .align(Alignment.CenterVertically)
            .background(bgColor, RoundedCornerShape(padding))
            .padding(horizontal = padding, vertical = 2.dp),
        style = textColor?.let {
            TextStyle(
                fontFamily = FontFamily.Default,
                fontSize = 12.sp,
                letterSpacing = 0.01.em,
                color = it,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Light
            )
        } ?: getStyleText(TextSize.Custom(12.sp))
    )
}
