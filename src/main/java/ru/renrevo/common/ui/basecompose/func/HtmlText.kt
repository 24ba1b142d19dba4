package ru.renrevo.common.ui.basecompose.func

import android.graphics.Typeface
import android.text.Spanned
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import ru.renrevo.common.ui.core.mainTextColor

/**
 * Draws already parsed HTML (a Spanned) in a TextView, so its spans keep their formatting.
 * A null gravity keeps the TextView's own; a colour resource, when given, replaces the main text colour.
 */
@Composable
fun HtmlText(html: Spanned, modifier: Modifier = Modifier, fontSize: Float = 14f, gravity: Int? = null,
             color: Int? = null, typeface: Typeface? = null) {
    val textColor = mainTextColor().toArgb()
    AndroidView(
        factory = { TextView(it) },
        modifier = modifier,
        update = { view ->
            view.text = html
            view.textSize = fontSize
            view.setTextColor(color?.let { ContextCompat.getColor(view.context, it) } ?: textColor)
            gravity?.let { view.gravity = it }
            typeface?.let { view.typeface = it }
        },
    )
}

@Composable
fun Spanned.renderHtmlText(modifier: Modifier = Modifier, fontSize: Float = 14f, gravity: Int? = null) =
    HtmlText(this, modifier, fontSize, gravity)

@Composable
fun renderHtmlText(html: Spanned, modifier: Modifier = Modifier, color: Int? = null, typeface: Typeface? = null,
                   gravity: Int? = null) =
    HtmlText(html, modifier, gravity = gravity, color = color, typeface = typeface)
