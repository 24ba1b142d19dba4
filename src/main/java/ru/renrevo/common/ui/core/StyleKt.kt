/*
 * Maps each TextSize variant to a Compose TextStyle. The caller passes a variant carrying a size,
 * and one when in getStyleText picks a color and a font weight for it. The result uses that size,
 * normal font style, the default family and 0.01.sp letter spacing. Lettered variants build the
 * TextStyle inline, while named variants derive it from defaultStyle through sized; both paths set
 * the same six fields. The two extension functions and the top-level function all end in that same
 * when, and all three must run in a composable context.
 */
package ru.renrevo.common.ui.core

import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

// Base style: font style, family and letter spacing only; color, size and weight stay unset.
internal val defaultStyle = TextStyle(
    fontStyle = FontStyle.Normal,
    fontFamily = FontFamily.Default,
    letterSpacing = 0.01.sp
)

/**
 * Public read-only view of the internal defaultStyle. It carries no color, size or weight, so a
 * caller using it must set those itself.
 */
val getDefaultStyle: TextStyle
    get() {
        // Returns the shared instance on every read, not a fresh one. TextStyle is immutable, so
        // callers derive variants with copy, as sized does.
        return defaultStyle
    }

// Builds the text style for a size variant: each variant fixes its own color and weight.
@Composable
fun getStyleText(style: TextSize): TextStyle {
    // Local alias of the parameter. The is checks below smart-cast it, which lets each branch read
    // sizeText.
    val typeStyle = style
    // There is no else branch, so the compiler accepts this expression only while it covers every
    // TextSize subtype. Adding a subtype therefore needs a branch here before the code compiles.
    return when (typeStyle) {
        is TextSize.TextSizeA -> {
            // Example: TextSizeA carrying 14.sp gives black, 14.sp, SemiBold, normal style,
            // default family and 0.01.sp. The last three fields repeat defaultStyle, so this holds
            // the same values sized(black, FontWeight.SemiBold, size) would produce.
            TextStyle(
                color = black,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )

        }
        is TextSize.TextSizeB -> {
            // mainTextColor() is a function call, evaluated each time this branch runs, unlike the
            // plain color properties read by A, C and D. Q below builds the same color and weight.
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeC -> {
            // The only style using gray, at Medium weight.
            TextStyle(
                color = gray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeD -> {
            // The only style using paleGray, at SemiBold weight.
            TextStyle(
                color = paleGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeE -> {
            // express() is called on every invocation, like mainTextColor(). The weight is Medium.
            TextStyle(
                color = express(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeF -> {
            // F through K all use mediumGray and differ only in weight: F Normal, G Medium, H
            // SemiBold, I Bold. J then repeats G, and K repeats H.
            TextStyle(
                color = mediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeG -> {
            // Same color and weight as J and as the named Accent branch. The branches are
            // separate, so editing one leaves the others unchanged.
            TextStyle(
                color = mediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeH -> {
            // For the same size this gives the same style as K.
            TextStyle(
                color = mediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeI -> {
            // Heaviest style of the mediumGray group.
            TextStyle(
                color = mediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeJ -> {
            // Duplicates G's pair. Changing G does not reach here.
            TextStyle(
                color = mediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeK -> {
            // Duplicates H's pair. Changing H does not reach here.
            TextStyle(
                color = mediumGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeL -> {
            // The only style using blueGray, at Bold weight.
            TextStyle(
                color = blueGray,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeM -> {
            // Uses Compose's Color.White constant directly, not the white property read by CapE to
            // CapG and the button branches. Editing white therefore leaves M and N unchanged.
            TextStyle(
                color = Color.White,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeN -> {
            // Bold counterpart of M, also tied to Color.White.
            TextStyle(
                color = Color.White,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeO -> {
            // O, P, R and Q form the mainTextColor() ladder: Normal, Medium, Bold and SemiBold, in
            // that branch order.
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeP -> {
            // Same color and weight as the named Primary, Value and Badge branches.
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeR -> {
            // Same color and weight as the named Heading, Headline and SizeXL branches.
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeQ -> {
            // Repeats B's pair. The named Semibold, Title and Highlighted branches give the same
            // color and weight.
            TextStyle(
                color = mainTextColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeS -> {
            // criticalRedColor() at SemiBold. The named Error branch uses the same color at Normal
            // weight.
            TextStyle(
                color = criticalRedColor(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeT -> {
            // T, U and V use peach at Medium, SemiBold and Bold.
            TextStyle(
                color = peach,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeU -> {
            // Middle weight of the peach group.
            TextStyle(
                color = peach,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeV -> {
            // Heaviest weight of the peach group.
            TextStyle(
                color = peach,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeW -> {
            // W, X and Y use subText1Color() at Medium, SemiBold and Bold. The named Subtitle
            // branch repeats W's pair.
            TextStyle(
                color = subText1Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeX -> {
            // Middle weight of the subText1Color() group.
            TextStyle(
                color = subText1Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeY -> {
            // Heaviest weight of the subText1Color() group. Caption, Secondary, SizeR and ReadOnly
            // use the same color at Normal.
            TextStyle(
                color = subText1Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeZ -> {
            // Z, CapA and CapB use subText2Color() at Medium, SemiBold and Bold. The named Label,
            // Description and Crossed branches use the same color at Normal.
            TextStyle(
                color = subText2Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeCapA -> {
            // Middle weight of the subText2Color() group.
            TextStyle(
                color = subText2Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeCapB -> {
            // Heaviest weight of the subText2Color() group.
            TextStyle(
                color = subText2Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeCapC -> {
            // subText3Color() at SemiBold. The named Hint branch uses the same color at Normal.
            TextStyle(
                color = subText3Color(),
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeCapD -> {
            // The only style using amber, at SemiBold weight.
            TextStyle(
                color = amber,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeCapE -> {
            // CapE, CapF and CapG use the white property at Medium, SemiBold and Bold. Button and
            // ButtonTitle repeat CapF's pair, and ButtonSubtitle uses white at Normal.
            TextStyle(
                color = white,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Medium,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeCapF -> {
            // Middle weight of the white-property group.
            TextStyle(
                color = white,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.TextSizeCapG -> {
            // Last inline branch. The named variants after it take font style, family and spacing
            // from defaultStyle through sized, so editing defaultStyle reaches only them. The
            // lettered branches repeat those values and need each edit by hand.
            TextStyle(
                color = white,
                fontSize = typeStyle.sizeText,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.01.sp
            )
        }
        is TextSize.Body -> sized(mainTextColor(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Custom -> sized(mainTextColor(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Title -> sized(mainTextColor(), FontWeight.SemiBold, typeStyle.sizeText)
        is TextSize.Caption -> sized(subText1Color(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Primary -> sized(mainTextColor(), FontWeight.Medium, typeStyle.sizeText)
        is TextSize.Secondary -> sized(subText1Color(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Label -> sized(subText2Color(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Value -> sized(mainTextColor(), FontWeight.Medium, typeStyle.sizeText)
        is TextSize.Heading -> sized(mainTextColor(), FontWeight.Bold, typeStyle.sizeText)
        is TextSize.Regular -> sized(mainTextColor(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Headline -> sized(mainTextColor(), FontWeight.Bold, typeStyle.sizeText)
        is TextSize.Accent -> sized(mediumGray, FontWeight.Medium, typeStyle.sizeText)
        is TextSize.Subtitle -> sized(subText1Color(), FontWeight.Medium, typeStyle.sizeText)
        is TextSize.Input -> sized(mainTextColor(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Hint -> sized(subText3Color(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Button -> sized(white, FontWeight.SemiBold, typeStyle.sizeText)
        is TextSize.ButtonTitle -> sized(white, FontWeight.SemiBold, typeStyle.sizeText)
        is TextSize.ButtonSubtitle -> sized(white, FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Semibold -> sized(mainTextColor(), FontWeight.SemiBold, typeStyle.sizeText)
        is TextSize.Description -> sized(subText2Color(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Badge -> sized(mainTextColor(), FontWeight.Medium, typeStyle.sizeText)
        is TextSize.SizeXL -> sized(mainTextColor(), FontWeight.Bold, typeStyle.sizeText)
        is TextSize.SizeR -> sized(subText1Color(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Disabled -> sized(disableColor(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.ReadOnly -> sized(subText1Color(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Error -> sized(criticalRedColor(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Crossed -> sized(subText2Color(), FontWeight.Normal, typeStyle.sizeText)
        is TextSize.Highlighted -> sized(mainTextColor(), FontWeight.SemiBold, typeStyle.sizeText)
    }
}

// The shared base of the named sizes: the letter sizes above spell the same fields out each.
private fun sized(color: Color, weight: FontWeight, size: TextUnit) =
    defaultStyle.copy(color = color, fontSize = size, fontWeight = weight)

// The receiver form the screens call: TextSize.Primary(16.sp).getStyleText().
@Composable
@JvmName("getStyleTextOf")
fun TextSize.getStyleText(): TextStyle = getStyleText(this)

@Composable
fun TextSize.style(): TextStyle = getStyleText(this)
