/*
 * Maps each screen role to an entry of the palette, and many roles share one entry: changing
 * mediumGray, for instance, changes primary, accent, cursor, checkbox, the status borders and more
 * at once. The @Composable functions and getters call palette functions, so they can only be used
 * inside composition. The stored vals and the plain getters return fixed palette values and can be
 * used anywhere. Top-level names either call AppColors and so follow its mapping, or call the
 * palette directly and so don't.
 */
package ru.renrevo.common.ui.core

import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The colours of the screens by their role, each one an entry of the palette in Colors.kt, so
 * that it follows the dark or light theme the same way.
 */
object AppColors {
    @Composable fun defaultColor(): Color = mainTextColor()
    @Composable fun defaultTextColor(): Color = mainTextColor()
    @Composable fun primary(): Color = mediumGray
    @Composable fun accent(): Color = mediumGray
    @Composable fun accentColor(): Color = mediumGray
    @Composable fun onAccent(): Color = white
    @Composable fun onPrimary(): Color = white
    /**
     * Icon tints split three ways: general icons take the first sub-text colour, primary icons
     * take the main text colour and inactive ones take the disable colour.
     */
    @Composable fun iconTint(): Color = subText1Color()
    @Composable fun iconColor(): Color = subText1Color()
    @Composable fun iconPrimary(): Color = mainTextColor()
    @Composable fun actionIconTint(): Color = mediumGray
    @Composable fun activeIconTint(): Color = mediumGray
    @Composable fun inactiveIconTint(): Color = disableColor()
    @Composable fun subtitleIconTint(): Color = subText2Color()
    @Composable fun closeIcon(): Color = subText2Color()
    /**
     * divider, dividerColor and border call the member borderColor() below, which passes the call
     * on to the palette function of the same name.
     */
    @Composable fun divider(): Color = borderColor()
    @Composable fun dividerColor(): Color = borderColor()
    @Composable fun border(): Color = borderColor()
    /**
     * Qualified with its package because an unqualified borderColor() here would resolve to this
     * member itself and recurse without end.
     */
    @Composable fun borderColor(): Color = ru.renrevo.common.ui.core.borderColor()
    @Composable fun activeBorder(): Color = mediumGray
    @Composable fun background(): Color = backgroundColor()
    /**
     * Qualified for the same reason as borderColor: the bare name would call this member again.
     */
    @Composable fun backgroundColor(): Color = ru.renrevo.common.ui.core.backgroundColor()
    @Composable fun backgroundPrimary(): Color = primaryBackgroundColor()
    @Composable fun defaultBackground(): Color = backgroundColor()
    @Composable fun surface(): Color = backgroundColor()
    @Composable fun surfaceColor(): Color = backgroundColor()
    /**
     * Widget, card, field, chip, button and icon backgrounds all share the sub-background colour;
     * clearButtonBackground and placeholder use the second sub-background instead.
     */
    @Composable fun widgetBackground(): Color = subBackgroundColor()
    @Composable fun cardBackground(): Color = subBackgroundColor()
    @Composable fun Card(): Color = subBackgroundColor()
    @Composable fun fieldBackground(): Color = subBackgroundColor()
    @Composable fun chipBackground(): Color = subBackgroundColor()
    @Composable fun buttonBackground(): Color = subBackgroundColor()
    @Composable fun clearButtonBackground(): Color = subBackgroundColor2()
    @Composable fun iconBackground(): Color = subBackgroundColor()
    @Composable fun labelBackground(): Color = secondaryBackgroundColor()
    @Composable fun bannerBackground(): Color = infoBannerColor()
    @Composable fun bannerBackgroundColor(): Color = infoBannerColor()
    @Composable fun placeholder(): Color = subBackgroundColor2()
    @Composable fun gradientColor(): Color = subBackgroundColor()
    @Composable fun light(): Color = white
    @Composable fun neutral(): Color = subBorderColor()
    @Composable fun highlightColor(): Color = accentBackgroundColor()
    @Composable fun success(): Color = mediumGray
    @Composable fun progressColor(): Color = mediumGray
    @Composable fun cursor(): Color = mediumGray
    @Composable fun checkbox(): Color = mediumGray
    @Composable fun checkboxColor(): Color = mediumGray
    @Composable fun selectedCircle(): Color = mediumGray
    @Composable fun selectedDot(): Color = mediumGray
    @Composable fun unselectedCircle(): Color = subBorderColor()
    @Composable fun disabledColor(): Color = disableColor()
    /**
     * Error text, the error border, required-field marks and the hit badge share one red; only the
     * error background uses the critical support colour.
     */
    @Composable fun error(): Color = criticalRedColor()
    @Composable fun errorBackground(): Color = criticalSupportColor()
    @Composable fun errorBorder(): Color = criticalRedColor()
    @Composable fun requiredFieldColor(): Color = criticalRedColor()
    @Composable fun crossedPriceColor(): Color = subText2Color()
    @Composable fun textSecondary(): Color = subText1Color()
    @Composable fun noDateColor(): Color = subText3Color()
    /**
     * The express header has its own palette colour, while the pre-order header uses mediumGray;
     * both item backgrounds have their own entries.
     */
    @Composable fun expressHeaderColor(): Color = express()
    @Composable fun expressItemColor(): Color = expressBack()
    @Composable fun preHeaderColor(): Color = mediumGray
    @Composable fun preItemColor(): Color = preorderBack()
    @Composable fun hitBadgeBackground(): Color = criticalRedColor()
    @Composable fun newBadgeBackground(): Color = mediumGray
    @Composable fun snackBarBackground(): Color = backgroundSnackBarColor()
    @Composable fun snackbarBackground(): Color = backgroundSnackBarColor()
    @Composable fun snackbarContent(): Color = white
    @Composable fun snackbarAction(): Color = mediumGray
    @Composable fun statusBackground(): Color = primaryBackgroundColor()
    @Composable fun statusBorder(): Color = mediumGray
    @Composable fun statusIcon(): Color = mediumGray
    @Composable fun activeStatusBackground(): Color = primaryBackgroundColor()
    @Composable fun activeStatusBorder(): Color = mediumGray
    @Composable fun activeStatusIcon(): Color = mediumGray
    @Composable fun inactiveStatusBackground(): Color = subBackgroundColor()
    @Composable fun warningBackground(): Color = secondaryBackgroundColor()
    @Composable fun warningBorder(): Color = peach
    @Composable fun warningIcon(): Color = peach
    @Composable fun switchColors(): SwitchColors = getSwitchDefaultsColors()
}

/**
 * Plain, non-composable functions, so code outside composition can read these four fixed colours.
 */
fun getMediumGray(): Color = mediumGray
fun getWhite(): Color = white
fun getPeach(): Color = peach
fun getAmber(): Color = amber

// The same roles under the names the screens import them by.
val accentColor: Color = mediumGray
/**
 * Stored values, set once when the file's class is initialised; reading them needs no composition.
 */
val accentBrandBase: Color = mediumGray
/**
 * JvmName renames the getter because its default JVM name, getMediumGray, would clash with the
 * function getMediumGray above in the same file class.
 */
@get:JvmName("mediumGrayValue") val MediumGray: Color = mediumGray
val selectedBackgroundColor: Color @Composable get() = accentBackgroundColor()
val divider: Color @Composable get() = borderColor()
/**
 * These go through AppColors, so a change to closeIcon, cursor or iconTint there also changes
 * these names.
 */
val CloseIconColor: Color @Composable get() = AppColors.closeIcon()
val CursorColor: Color @Composable get() = AppColors.cursor()
val IconTint: Color @Composable get() = AppColors.iconTint()
/**
 * HighlightColor follows checkboxColor, which is mediumGray, not AppColors.highlightColor, which
 * returns the accent background.
 */
val HighlightColor: Color @Composable get() = AppColors.checkboxColor()
val LineFirstColor: Color @Composable get() = borderColor()
val BlueCC: Color @Composable get() = AppColors.cursor()
val Brand_WhiteCharcoalBlack: Color @Composable get() = backgroundColor()
val NewChartBlue: Color @Composable get() = AppColors.progressColor()
val ScreenBackground: Color @Composable get() = backgroundColor()
val SubBackgroundColor: Color @Composable get() = subBackgroundColor()
val errorBackgroundColor: Color @Composable get() = AppColors.errorBackground()
val linkPressedColor: Color = gray
@Composable fun activeIconBackground(): Color = accentBackgroundColor()
@Composable fun dividerColor(): Color = AppColors.dividerColor()
@Composable fun onAccentColor(): Color = AppColors.onAccent()
@Composable fun pickerHighlightColor(): Color = subBackgroundColor()
@Composable fun primaryTextColor(): Color = mainTextColor()
@Composable fun secondaryTextColor(): Color = subText1Color()
/**
 * promoPriceColor shares the error red; ssgPriceColor and switchCheckedColor use accent, which is
 * mediumGray.
 */
@Composable fun promoPriceColor(): Color = criticalRedColor()
@Composable fun ssgPriceColor(): Color = AppColors.accent()
@Composable fun screenBackgroundColor(): Color = backgroundColor()
@Composable fun secondaryIconColor(): Color = subText2Color()
@Composable fun strokeColor(): Color = borderColor()
@Composable fun switchCheckedColor(): Color = AppColors.accent()
/**
 * Calls AppColors.iconTint() by its qualified name, so it reaches the member rather than this
 * top-level function itself.
 */
@Composable fun iconTint(): Color = AppColors.iconTint()

/** The basket's colours by role. */
object ColorsCC {
    // In this object surface is the border colour, not the background colour that
    // AppColors.surface returns.
    @Composable fun surface(): Color = borderColor()
    @Composable fun secondaryBackground(): Color = subBackgroundColor()
    // backgroundColor() here is the palette function, since ColorsCC has no member of that name;
    // alpha 0.6f keeps the RGB and makes the colour 60% opaque.
    @Composable fun overlay(): Color = backgroundColor().copy(alpha = 0.6f)
}
@Composable fun clearIconBackgroundColor(): Color = AppColors.clearButtonBackground()
@Composable fun topBarBackgroundColor(): Color = AppColors.background()
@Composable fun backButtonBackgroundColor(): Color = AppColors.buttonBackground()
@Composable fun backIconColor(): Color = AppColors.iconPrimary()
@Composable fun accentColor(): Color = AppColors.accentColor()
/**
 * Inside the body, white without parentheses is the palette value, so the function returns that
 * value rather than calling itself.
 */
@Composable fun white(): Color = white
@Composable fun black100(): Color = mainTextColor()
@Composable fun colorPrimary(): Color = primaryBackgroundColor()
@Composable fun iconPrimary(): Color = AppColors.iconPrimary()
@Composable fun activeTint(): Color = AppColors.activeIconTint()
@Composable fun inactiveTint(): Color = AppColors.inactiveIconTint()
@Composable fun pillBackground(): Color = subBackgroundColor()
@Composable fun secondaryBackground(): Color = secondaryBackgroundColor()
@Composable fun containerBackground(): Color = subBackgroundColor()
@Composable fun sheetBackgroundColor(): Color = backgroundColor()
@Composable fun handleColor(): Color = subBorderColor()
