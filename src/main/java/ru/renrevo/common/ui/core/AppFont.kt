package ru.renrevo.common.ui.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** A font by weight and size, for text in the main text colour. */
sealed class AppFont(val size: TextUnit, val weight: FontWeight) {
    class MediumM(size: TextUnit) : AppFont(size, FontWeight.Medium)
    class RegularS(size: TextUnit) : AppFont(size, FontWeight.Normal)
}

@Composable
fun style(font: AppFont): TextStyle =
    defaultStyle.copy(color = mainTextColor(), fontSize = font.size, fontWeight = font.weight)

/** A font by weight and size, under the name the basket setup sheet asks for it by. */
sealed class FontType(val size: TextUnit, val weight: FontWeight) {
    class Bold(size: TextUnit) : FontType(size, FontWeight.Bold)
    class Medium(size: TextUnit) : FontType(size, FontWeight.Medium)
    class Regular(size: TextUnit) : FontType(size, FontWeight.Normal)
}

@Composable
fun fontStyle(font: FontType): TextStyle =
    defaultStyle.copy(color = mainTextColor(), fontSize = font.size, fontWeight = font.weight)

@Composable
fun StyleText(textSize: TextSize): TextStyle = getStyleText(textSize)

@Composable
fun getTextStyle(textSize: TextSize): TextStyle = getStyleText(textSize)

@Composable
fun baseTextStyle(): TextStyle = defaultStyle.copy(color = mainTextColor())

val seashell = Color(0xFFFFF5EE)
