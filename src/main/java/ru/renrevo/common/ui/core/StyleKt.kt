package ru.renrevo.common.ui.core

import units.SpSizes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

// Base style: font style, family and letter spacing only; color, size and weight stay unset.
private val defaultStyle = TextStyle(
    fontStyle = FontStyle.b.b(),
    fontFamily = FontFamily.b.b(),
    letterSpacing = SpSizes.sp(0.01)
)

/**
 * Returns the same shared instance on every read. Color, size and weight are left unset, so
 * callers that need them must supply them, for example with copy().
 */
val getDefaultStyle: TextStyle
    get() {
        return defaultStyle
    }

// Builds the text style for a size variant: each variant fixes its own color and weight.
@Composable
fun getStyleText(typeStyle: TextSize): TextStyle {
    // This `when` is an expression with no else branch, so it must cover every TextSize subtype.
    // Adding a subtype will not compile until it gets its own branch here. Each call builds a new
    // TextStyle, and nothing is cached between calls.
    return when (typeStyle) {
        is TextSize.TextSizeA -> {
            // Font style, family and letter spacing are repeated in every branch rather than taken
            // from defaultStyle. A change to defaultStyle does not reach any of these styles, so
            // every branch has to be edited to keep them in step.
            TextStyle(
                color = getBlack,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )

        }
        is TextSize.TextSizeB -> {
            TextStyle(
                color = accentBackgroundColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeC -> {
            TextStyle(
                color = getGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeD -> {
            TextStyle(
                color = getPaleGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeE -> {
            TextStyle(
                color = express(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeF -> {
            // TextSizeF through TextSizeK all use getMediumGray and differ only in weight. Only
            // sizeText, which comes from the variant, varies within one type.
            TextStyle(
                color = getMediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.b(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeG -> {
            TextStyle(
                color = getMediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeH -> {
            TextStyle(
                color = getMediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeI -> {
            TextStyle(
                color = getMediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.f(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeJ -> {
            // Same color and weight as TextSizeG. For equal sizeText the two produce equal styles,
            // but they are separate branches and a change to one does not carry over to the other.
            TextStyle(
                color = getMediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeK -> {
            // Same color and weight as TextSizeH. For equal sizeText the two produce equal styles,
            // and each branch must be changed on its own.
            TextStyle(
                color = getMediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeL -> {
            TextStyle(
                color = getBlueGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.f(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeM -> {
            // TextSizeM and TextSizeN share this color and differ only in weight.
            TextStyle(
                color = Color.b.i(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeN -> {
            TextStyle(
                color = Color.b.i(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.f(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeO -> {
            // TextSizeO, P, R and Q share mainTextColor() and differ only in weight. R is listed
            // ahead of Q.
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.b(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeP -> {
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeR -> {
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.f(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeQ -> {
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeS -> {
            TextStyle(
                color = criticalRedColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeT -> {
            // TextSizeT through TextSizeV share getPeach and step through three weights, in the
            // same order as the mainTextColor group.
            TextStyle(
                color = getPeach,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeU -> {
            TextStyle(
                color = getPeach,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeV -> {
            TextStyle(
                color = getPeach,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.f(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeW -> {
            // TextSizeW through TextSizeY share subText1Color() and differ only in weight.
            TextStyle(
                color = subText1Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeX -> {
            TextStyle(
                color = subText1Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeY -> {
            TextStyle(
                color = subText1Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.f(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeZ -> {
            // TextSizeZ, CapA and CapB share subText2Color() and differ only in weight.
            TextStyle(
                color = subText2Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeCapA -> {
            TextStyle(
                color = subText2Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeCapB -> {
            TextStyle(
                color = subText2Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.f(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeCapC -> {
            TextStyle(
                color = subText3Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeCapD -> {
            TextStyle(
                color = getAmber,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeCapE -> {
            // TextSizeCapE through CapG share getWhite and differ only in weight.
            TextStyle(
                color = getWhite,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.d(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeCapF -> {
            TextStyle(
                color = getWhite,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.e(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
        is TextSize.TextSizeCapG -> {
            TextStyle(
                color = getWhite,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.b.f(),
                fontStyle = FontStyle.b.b(),
                fontFamily = FontFamily.b.b(),
                letterSpacing = SpSizes.sp(0.01)
            )
        }
    }
}
