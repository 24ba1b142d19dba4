/*
 * String helpers for the UI: they pull a video id and a start offset out of YouTube links, pick
 * Russian plural forms, strip PEM markers, decode Base64 images and turn hex strings into Compose
 * colors. The color helpers chain together. toColorSetDarkTheme picks a fallback, then either
 * parses the hex or blends it in dark theme, and both paths accept only seven-character strings.
 * The composable functions read the system theme, so they must be called during composition.
 */
package ru.renrevo.app.core.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Html
import android.text.Spanned
import android.util.Base64
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.renrevo.common.ui.core.subBackgroundColor
import kotlin.math.abs

/**
 * [num] followed by the matching Russian form of "день"
 */
fun formatDaysCount(num: Int) =
    when {
        ((num % 100) / 10) == 1 -> "$num дней"
        (num % 10) == 1 -> "$num день"
        (num % 10) == 2 || (num % 10) == 3 || (num % 10) == 4 -> "$num дня"
        else -> "$num дней"
    }

fun String.extractYoutubeId(): String =
    when {
        contains("https://youtu.be/") -> split("https://youtu.be/")[1].split("&t=")[0]
        contains("https://www.youtube.com/watch?v=") -> split("https://www.youtube.com/watch?v=")[1].split("&t=")[0]
        contains("https://www.youtube.com/embed/") -> split("https://www.youtube.com/embed/")[1].split("&t=")[0]
        else -> this
    }

fun String.extractYoutubeStartSeconds(): Int? {
    // Only the text after the first "&t=" is examined. "42s" and "42" both give 42, while forms
    // like "1m2s" or more than five digits give null.
    val split = split("&t=")
    return if (split.size > 1) {
        val data = split[1]
        when {
            Regex("^[0-9]{1,5}+[s]$").matches(data) -> data.split("s")[0].toIntOrNull()
            Regex("^[0-9]{1,5}$").matches(data) -> data.toIntOrNull()
            else -> null
        }
    } else {
        null
    }
}

/**
 * Parses [darkColor] in dark theme and [lightColor] otherwise, falling back to [lightColorDefault]
 */
@Composable
fun handlerColorDarkAndLight(
    lightColorDefault: Color,
    darkColor: String?,
    lightColor: String?,
): Color {
    // Falls back to lightColorDefault in both themes, both when the string is null and when it is
    // not seven characters long.
    return if (isSystemInDarkTheme())
        darkColor?.parseHexColor(lightColorDefault) ?: lightColorDefault
    else
        lightColor?.parseHexColor(lightColorDefault) ?: lightColorDefault
}

/**
 * True when any character is not a digit, dot or comma; an empty string counts as numeric.
 */
fun String.isNotNumeric() = !matches(Regex("[0-9.,]*"))

/**
 * Unlike isNotNumeric, this needs at least one digit and allows no separators.
 */
fun String.isDigitsOnly() = matches(Regex("^[0-9]+$"))

fun String.isYoutubeUrl(): Boolean {
    return this.contains("https://www.youtube.com/", ignoreCase = true) || this.contains("https://youtu.be/", ignoreCase = true)
}

/**
 * Removes PEM-style markers and all whitespace, leaving the bare Base64 body on a single line.
 */
fun String.removeCertificateHeaders(): String {
    return replace("\n", "")
        .replace("-----BEGIN PUBLIC KEY-----", "")
        .replace("-----END PUBLIC KEY-----", "")
        .replace("-----BEGIN CERTIFICATE-----", "")
        .replace("-----END CERTIFICATE-----", "")
        .replace(Regex("\\s+"), "")
}

/**
 * Example: 21 has n1 = 1, giving form1; 113 has n = 13, giving form3; 22 gives form2. Negative
 * numbers use their absolute value.
 */
fun pluralForm(number: Int, form1: String, form2: String, form3: String): String {
    val n = abs(number) % 100
    val n1 = n % 10
    if (n in 11..19) return form3
    if (n1 in 2..4) return form2
    return if (n1 == 1) form1 else form3
}

/**
 * Chooses by the last digit alone: 6, 8 and 9 give form3, and every other digit gives form2.
 */
fun pluralFormOtherRule(number: Int, form1: String, form2: String, form3: String): String =
    when (abs(number) % 100 % 10) {
        9 -> form3
        8 -> form3
        7 -> form2
        6 -> form3
        else -> form2
    }

/**
 * Decode Base64 string to Bitmap
 */
fun String.decodeBase64Bitmap(): Bitmap? {
    // Malformed Base64 makes decode throw IllegalArgumentException, which is caught below.
    // decodeByteArray returns null for bytes that are not an image. Both cases end in null.
    return try {
        val decodedBytes = Base64.decode(this, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Parse Hex Color to [Color]
 * Check for not null and length == 7
 * @return [defaultColor] if hex is null or of another length
 */
fun String?.parseHexColor(defaultColor: Color): Color {
    // Only the "#RRGGBB" shape passes. parseColor throws IllegalArgumentException for seven
    // characters that are not a valid color, and nothing here catches it.
    return if (this != null && length == 7) {
        Color(android.graphics.Color.parseColor(this))
    } else {
        defaultColor
    }
}

/**
 * Mixing hex color half and half with a dark background color
 * @return [defaultColor] if hex is null or of another length
 */
fun String?.blendWithDefaultColor(defaultColor: Color): Color {
    if (this != null && length == 7) {
        // Drops the "#" and reads the six remaining hex digits; only the red, green and blue bytes
        // are read below.
        val fillIntColor = replace("#", "").toLong(16).toInt()
        // The background comes from this fixed constant, parsed the same way; defaultColor is used
        // only as the fallback at the end.
        val defaultIntColor = "18041143".replace("#", "").toLong(16).toInt()
        // Each channel is an even average of fill and background. For example, fill red 200 with
        // background red 100 gives 100 + 50 = 150.
        val fillColorRed: Float = 0.5f * android.graphics.Color.red(fillIntColor)
        val fillColorGreen: Float = 0.5f * android.graphics.Color.green(fillIntColor)
        val fillColorBlue: Float = 0.5f * android.graphics.Color.blue(fillIntColor)
        val backgroundRed: Float = 0.5f * android.graphics.Color.red(defaultIntColor)
        val backgroundGreen: Float = 0.5f * android.graphics.Color.green(defaultIntColor)
        val backgroundBlueRed: Float = 0.5f * android.graphics.Color.blue(defaultIntColor)
        // Color.rgb returns a fully opaque color, so the result has no transparency.
        val outs = android.graphics.Color.rgb(
            (fillColorRed + backgroundRed).toInt(),
            (fillColorGreen + backgroundGreen).toInt(),
            (fillColorBlue + backgroundBlueRed).toInt()
        )
        return Color(outs)
    }
    return defaultColor
}

/**
 * Blended color in dark theme [isSystemInDarkTheme], parsed color otherwise
 * @param defaultColor fallback color, sub background color if null
 */
@Composable
fun String?.toColorSetDarkTheme(defaultColor: Color? = null): Color {
    // subBackgroundColor() is called only when no defaultColor is passed.
    val background = defaultColor ?: subBackgroundColor()
    return when {
        // In dark theme the hex is blended rather than parsed; null or wrong-length input yields
        // background in either branch.
        isSystemInDarkTheme() -> this.blendWithDefaultColor(background)
        else -> this.parseHexColor(background)
    }
}

/**
 * FROM_HTML_MODE_COMPACT separates block elements with single line breaks instead of blank lines.
 */
fun String.toSpannedHtml(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
