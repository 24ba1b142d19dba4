/*
 * Supplies the colours for this UI layer as fixed values plus a light and a dark set, and picks
 * between the two sets at composition time. Both sets are private objects, so callers get them
 * only through the composable selectors. Each selector calls isSystemInDarkTheme and returns the
 * matching dark or light entry. The Material schemes, the disabled-button property and the switch
 * colours are built from the same values. Every selector must be called from inside a composition,
 * since each reads the system theme there.
 */
package ru.renrevo.common.ui.core

import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * These top-level colours stay the same in both themes; mediumGray is the primary of both schemes
 * and the checked switch track.
 */
internal val mediumGray = Color(0xFF80BA27) // 1

internal val gray = Color(0xFF5B8816) // 2

internal val paleGray = Color(0xFFE88A01) // 3

internal val peach = Color(0xFFF8A42A) // 4

internal val white = Color(0xFFFFFFFF) // 5

internal val amber = Color(0xFFF45500) // 6

internal val lightRed = Color(0xFFED1344) // 7

internal val blueGray = Color(0xFF669D26) // 8

internal val yellow = Color(0xFFF45600) // 9

internal val primaryColor = Color(0xFF1E1E1E) // 10

internal val black = Color(0xFF000000) // 11

internal val paleYellow = Color(0xFFFFECC9) // 12

/**
 * Private, so callers receive it only as the light-theme result of infoBannerColor.
 */
private val cream = Color(0xFFFDF9C3) // 13

internal val paleBlue = Color(0xFFC6026C) // 14

internal val lightPink = Color(0xFFF89F1E) // 15

/**
 * Only primary and background are set, so every other role keeps the Material 3 dark default;
 * text, border and surface colours come from the selectors below, not from this scheme.
 */
internal val darkColorScheme = darkColorScheme(
    primary = mediumGray,
    background = DarkColors.darkNavy
)
/**
 * Uses the same primary as the dark scheme; its background is the light main background, FFFFFF.
 */
internal val lightColorScheme = lightColorScheme(
    primary = mediumGray,
    background = LightColors.lightWhite
)

/**
 * Light-theme values, read only through the selectors. Some entries share a value: lightPeach and
 * lightPeachAlt are both F7F7F7, so subBackgroundColor and subBackground3 give the same light
 * colour.
 */
private object LightColors {
    val lightWhite = Color(0xFFFFFFFF)  // 1 Основной фон
    val lightAzure = Color(0xFF383A3F)  // 2 Фон снек бара
    val lightPeach = Color(0xFFF7F7F7)  // 3 Вспомогательный фон
    val lightBlush = Color(0xFFE3E4E4)  // 4 Вспомогательный фон 2
    val lightPeachAlt = Color(0xFFF7F7F7) // 5 Вспомогательный фон 3
    val lightIvory = Color(0xFFF9EBD6)  // 6 Фон экспресса
    val lightMist = Color(0xFFEBB35F)  // 7 Экспресс деливери
    val lightFog = Color(0xFFE9F9D7)  // 8 Фон предзаказа
    val lightCream = Color(0xFFFF281F)  // 9 Критически красный
    val lightRose = Color(0xFFFCE0D5)  // 10 Акцентный фон
    val lightMint = Color(0xFFF45B39)  // 11 Критически поддерживающий
    val lightSilk = Color(0xFFEEFCD9)  // 12 Первичный фон
    val lightLinen = Color(0xFFFFEED6) // 13 Вторичный фон
    val lightNavy = Color(0xFF1E1E1E)  // 14 основной текст
    val lightSteel = Color(0xFF4F4F4F) // 15 вспомогательный текст
    val lightRedWine = Color(0xFF808080) // 16 вспомогательный текст 2
    val lightSlate = Color(0xFFBCBCBC) // 17 вспомогательный текст 3
    val lightGrayBlue = Color(0xFFE5E5E5) // 18 граница
    val lightSage = Color(0xFFD6D6D6) // 19 вспомогательная граница
    val lightTaupe = Color(0xFFB1B3B9) // 20 неактивность
    val lightSand = Color(0xFFF0F1F3)  // 21 фон для выключеного эллемента
}

/**
 * Dark-theme values, matched to the light entries by the selectors. darkInk, darkCharcoal and
 * darkGraphite are all 383A3C, so the accent, primary and secondary backgrounds look the same in
 * dark mode.
 */
private object DarkColors {
    val darkNavy = Color(0xFF1E1E1E)  // 22 основной фон
    val darkBlue = Color(0xFF35383D)  // 23 фон снек бара
    val darkSlate = Color(0xFF2C2D2E) // 24 вспомогательный фон
    val darkTeal = Color(0xFF3C3E40)  // 25 вспомогательный фон 2
    val darkSlate2 = Color(0xFF2C2D2E)// 26 то же что и #24
    val darkAsh = Color(0xFFBB7610)   // 27 фон экспресса
    val darkFog = Color(0xFFDDA44E)   // 28 экспресс деливери
    val darkSteel = Color(0xFF3D5620) // 29 фон предзаказа
    val darkMist = Color(0xFFC2322C)  // 30 критичный красный
    val darkInk = Color(0xFF383A3C)   // 31 акцентный фон
    val darkPale = Color(0xFFCF4A10)  // 32 критически поддерживающий
    val darkCharcoal = Color(0xFF383A3C) // 33 первичный фон
    val darkGraphite = Color(0xFF383A3C) // 34 вторичный фон
    val darkWhite = Color(0xFFFFFFFF) // 35 основной текст
    val darkSilver = Color(0xFFD6D6D6)// 36 вспомогательный текст
    val darkPearl = Color(0xFFBCBCBC)  // 37 вспомогательный текст 2
    val darkRed = Color(0xFF808080)   // 38 вспомогательный текст 3
    val darkSage = Color(0xFF333333)  // 39 граница
    val darkTaupe = Color(0xFF4F4F4F) // 40 вспомогательная граница
    val darkSand = Color(0xFF5D5F65)  // 41 неактивность
    val darkMoss = Color(0xFF464749)  // 42 фон для выключенного элемента

}

/**
 * Every selector below follows this pattern. The branch depends only on isSystemInDarkTheme, not
 * on the scheme given to MaterialTheme, so these colours follow the device setting even where a
 * screen forces a theme.
 */
@Composable
fun mainTextColor() : Color {
    return if(androidx.compose.foundation.isSystemInDarkTheme()){
        DarkColors.darkWhite
    } else{
        LightColors.lightNavy
    }
}

@Composable
fun subText1Color(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkSilver
    } else{
        LightColors.lightSteel
    }
}
@Composable
fun subText2Color(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkPearl
    } else{
        LightColors.lightRedWine
    }
}
@Composable
fun subText3Color(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkRed
    } else{
        LightColors.lightSlate
    }
}

@Composable
fun backgroundColor(): Color {
    return if( androidx.compose.foundation.isSystemInDarkTheme()){
        DarkColors.darkNavy
    } else{
        LightColors.lightWhite
    }
}

@Composable
fun backgroundSnackBarColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkBlue
    } else{
        LightColors.lightAzure
    }
}
@Composable
fun primaryBackgroundColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkCharcoal
    } else{
        LightColors.lightSilk
    }
}
@Composable
fun secondaryBackgroundColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkGraphite
    } else{
        LightColors.lightLinen
    }
}

@Composable
fun accentBackgroundColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkInk
    } else{
        LightColors.lightRose
    }
}
@Composable
fun subBackgroundColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkSlate
    } else{
        LightColors.lightPeach
    }
}
/**
 * Returns the same colour as subBackgroundColor in both themes, because both of its entries repeat
 * that selector's values.
 */
@Composable
fun subBackground3(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkSlate2
    } else{
        LightColors.lightPeachAlt
    }
}
@Composable
fun subBackgroundColor2(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkTeal
    } else{
        LightColors.lightBlush
    }
}

@Composable
fun preorderBack(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkSteel
    } else{
        LightColors.lightFog
    }
}
@Composable
fun express(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkFog
    } else{
        LightColors.lightMist
    }
}

@Composable
fun expressBack(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkAsh
    } else{
        LightColors.lightIvory
    }
}

@Composable
fun criticalRedColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkMist
    } else{
        LightColors.lightCream
    }
}
@Composable
fun criticalSupportColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkPale
    } else{
        LightColors.lightMint
    }
}

/**
 * Its light branch takes cream from the top-level palette instead of LightColors. Its dark branch
 * reuses darkTeal, so in dark mode the banner matches subBackgroundColor2.
 */
@Composable
fun infoBannerColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkTeal
    } else{
        cream
    }
}

@Composable
fun borderColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkSage
    }else{
        LightColors.lightGrayBlue
    }
}

@Composable
fun subBorderColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkTaupe
    }else{
        LightColors.lightSage
    }
}

@Composable
fun disableColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkSand
    }else{
        LightColors.lightTaupe
    }
}

/** The fill of a button that can't be pressed. */
val disabledButtonColor: Color
    /**
     * A composable getter, so each read calls disableColor again: 5D5F65 in dark mode, B1B3B9 in
     * light mode.
     */
    @Composable get() = disableColor()

@Composable
fun disablegroundColor(): Color {
    return if (androidx.compose.foundation.isSystemInDarkTheme()) {
        DarkColors.darkMoss
    }else{
        LightColors.lightSand
    }
}

/**
 * The checked track is mediumGray in both themes, while the unchecked track follows subBorderColor
 * (4F4F4F dark, D6D6D6 light), so only the unchecked state changes with the theme. Both thumbs are
 * white either way, and a transparent unchecked border leaves the track colour as the only
 * outline.
 */
@Composable
fun getSwitchDefaultsColors() = SwitchDefaults.colors(
    checkedThumbColor = Color.White,
    checkedTrackColor = mediumGray,
    uncheckedThumbColor = Color.White,
    uncheckedTrackColor = subBorderColor(),
    uncheckedBorderColor = Color.Transparent
)

/** The switch colours under the name the switch rows call them by. */
@Composable
fun switchDefaultsColors() = getSwitchDefaultsColors()
