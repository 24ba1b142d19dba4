/*
 * Turns role names into text styles by giving each role a TextSize and passing that TextSize to
 * getStyleText, so every style here comes from getStyleText. AppTextStyles and TextType fix their
 * TextSize in the constructor, and toTextStyle and the TextType overload of getStyleText read it
 * back. Many names share one TextSize, so at the same font size they produce identical styles.
 * Only ErrorTextStyle changes the result, by recolouring it red.
 */
package ru.renrevo.common.ui.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

/** The theme every screen wraps its content in. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = RenreVoTheme(content = content)

/** Text styles by their role; each is one of the named sizes of getStyleText at the given size. */
sealed class AppTextStyles(val fontSize: TextUnit, internal val size: TextSize) {
    // fontSize is stored twice, in this field and inside the TextSize, and the style is built from
    // the TextSize; for example, BodyTextStyle2(14.sp) becomes TextSize.Secondary(14.sp).
    class BodyTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Body(fontSize))
    class BodyTextStyle1(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Body(fontSize))
    class BodyTextStyle2(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Secondary(fontSize))
    class BodyTextStyle3(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Label(fontSize))
    // Body, BodyLarge, BodyTextStyle and BodyTextStyle1 all map to TextSize.Body, so they give the
    // same style at the same size.
    class Body(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Body(fontSize))
    class BodyLarge(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Body(fontSize))
    class Regular(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Regular(fontSize))
    class SubtitleTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Subtitle(fontSize))
    class Subtitle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Subtitle(fontSize))
    class CaptionTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Caption(fontSize))
    class Caption(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Caption(fontSize))
    class SmallTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Caption(fontSize))
    class SecondaryTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Secondary(fontSize))
    class TitleTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Title(fontSize))
    class Title(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Title(fontSize))
    class TitleMedium(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Title(fontSize))
    class TitleSecondaryTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Subtitle(fontSize))
    class Header(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Heading(fontSize))
    class HeaderTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Heading(fontSize))
    class HeadlineTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Headline(fontSize))
    class Large(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Headline(fontSize))
    class ButtonTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Button(fontSize))
    class AccentTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Accent(fontSize))
    class ProductTitleTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Primary(fontSize))
    class ItemNameTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Primary(fontSize))
    class PriceTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Value(fontSize))
    class ValueTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Value(fontSize))
    // Uses the same TextSize.Body as Body; toTextStyle tells the two apart only by class and then
    // swaps in the critical red.
    class ErrorTextStyle(fontSize: TextUnit) : AppTextStyles(fontSize, TextSize.Body(fontSize))
}

/**
 * A type alias, so AppTextStyle and AppTextStyles are one type and is-checks against either name
 * match the same classes.
 */
typealias AppTextStyle = AppTextStyles

/** The text of a button or label by its look; the size comes from the button's height type. */
sealed class TextType(internal val size: TextSize) {
    /**
     * For example, the 14.sp of TypeHeightButton.S gives FilledButtonText(14.sp), which carries
     * TextSize.Button(14.sp).
     */
    class FilledButtonText(sizeText: TextUnit) : TextType(TextSize.Button(sizeText))
    class MainColorText(sizeText: TextUnit) : TextType(TextSize.Primary(sizeText))
    class GreenText(sizeText: TextUnit) : TextType(TextSize.Accent(sizeText))
    // The soft and bordered buttons' text: their faces are light (#F7F7F7, white), so it takes the main text colour.
    class WhiteText(sizeText: TextUnit) : TextType(TextSize.Semibold(sizeText))
    class SoftText(sizeText: TextUnit) : TextType(TextSize.Primary(sizeText))
    class SoftGreenText(sizeText: TextUnit) : TextType(TextSize.Accent(sizeText))
    class Body(sizeText: TextUnit) : TextType(TextSize.Body(sizeText))
    class Title(sizeText: TextUnit) : TextType(TextSize.Title(sizeText))
    class Heading(sizeText: TextUnit) : TextType(TextSize.Heading(sizeText))
    class Regular(sizeText: TextUnit) : TextType(TextSize.Regular(sizeText))
    class Secondary(sizeText: TextUnit) : TextType(TextSize.Secondary(sizeText))
    /**
     * Medium maps to Primary, the same as MainColorText and SoftText; Bold below maps to Headline
     * rather than Semibold.
     */
    class Medium(sizeText: TextUnit) : TextType(TextSize.Primary(sizeText))
    class SemiBold(sizeText: TextUnit) : TextType(TextSize.Semibold(sizeText))
    class Bold(sizeText: TextUnit) : TextType(TextSize.Headline(sizeText))
    /**
     * Action, Accent, GreenText and SoftGreenText all carry TextSize.Accent.
     */
    class Action(sizeText: TextUnit) : TextType(TextSize.Accent(sizeText))
    class Accent(sizeText: TextUnit) : TextType(TextSize.Accent(sizeText))
}

/**
 * The overload for TextType; it passes type.size to the TextSize overload, so it never calls
 * itself.
 */
@Composable
fun getStyleText(type: TextType): TextStyle = getStyleText(type.size)

@Composable
fun AppTextStyles.toTextStyle(): TextStyle {
    // size is internal and can be read here because this extension is in the same module.
    val style = getStyleText(size)
    // Only ErrorTextStyle is recoloured; copy keeps the size and weight from getStyleText and
    // replaces only the colour.
    return if (this is AppTextStyles.ErrorTextStyle) style.copy(color = criticalRedColor()) else style
}

/**
 * appTextStyle, both textStyle(AppTextStyles) functions and the provider's members all end in
 * toTextStyle, so they return the same style for the same argument.
 */
@Composable
fun appTextStyle(style: AppTextStyles): TextStyle = style.toTextStyle()

@Composable
fun textStyle(style: AppTextStyles): TextStyle = style.toTextStyle()

/**
 * textStyle is overloaded by argument type: a TextSize goes straight to getStyleText, while a
 * TextType goes through its size.
 */
@Composable
fun textStyle(size: TextSize): TextStyle = getStyleText(size)

@Composable
fun textStyle(type: TextType): TextStyle = getStyleText(type)

@Composable
fun styleText(textSize: TextSize): TextStyle = getStyleText(textSize)

@Composable
fun textStyleOf(textSize: TextSize): TextStyle = getStyleText(textSize)

/**
 * Holds no state; its two members are the same call under two names.
 */
object AppTextStyleProvider {
    @Composable
    fun textStyle(style: AppTextStyles): TextStyle = style.toTextStyle()

    @Composable
    fun provide(style: AppTextStyles): TextStyle = style.toTextStyle()
}
