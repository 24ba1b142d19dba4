/*
 * Renders the sign-up agreement sentence as one styled text in which every AgreementLinkType label
 * is a tappable link. The links are built in enum declaration order and separated by commas. A tap
 * reports the matching enum value through onClick, which leaves navigation to the caller.
 */
package ru.renrevo.app.ui.signup.compose_components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize.TextSizeCapA
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subText2Color

/**
 * Both parameters have defaults, which lets the preview render it with no arguments; in the
 * preview, taps do nothing.
 */
@Preview(showSystemUi = true)
@Composable
fun AgreementSignUp(
    modifier: Modifier = Modifier,
    onClick: (agreementType: AgreementLinkType) -> Unit = {}
) {
    // One annotated string keeps the links inline with the surrounding words, so they wrap like
    // ordinary text.
    val text = buildAnnotatedString {
        append("Осуществляя вход, Вы принимаете: ")

        // Each agreement type becomes a clickable link tagged with its enum name
        AgreementLinkType.values().forEachIndexed { index, agreementType ->
            if (index > 0) {
                // Only items after the first get a separator, so ORDER, CLUB and PRIVACY read as
                // three labels joined by two commas.
                append(", ")
            }
            // Links show subText2Color with medium weight and no underline, and switch to
            // mediumGray only while pressed.
            withLink(
                link = LinkAnnotation.Clickable(
                    tag = agreementType.name,
                    linkInteractionListener = { onClick(agreementType) },
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = subText2Color(),
                            fontWeight = FontWeight.Medium,
                            fontStyle = FontStyle.Normal,
                            fontFamily = FontFamily.SansSerif,
                            letterSpacing = 0.01.em,
                            textDecoration = TextDecoration.None
                        ),
                        pressedStyle = SpanStyle(
                            color = mediumGray
                        )
                    )
                ),
                block = {
                    append(text = agreementType.text)
                }
            )
        }
        // The closing clause follows the last link, so reordering the enum changes which label
        // comes right before it.
        append(" и даете согласие на обработку своих персональных данных в соответствии с ней.")
    }
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            style = getStyleText(TextSizeCapA(14.sp))
        )
    }
}
