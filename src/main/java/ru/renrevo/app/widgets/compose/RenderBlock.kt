/*
 * Draws one labelled row: the title on the left takes all spare width, and a group on the right
 * shows an optional older value followed by the current description. When isSsg is true, the
 * description uses a fixed highlighted 16 sp style plus the ic_ssg icon, and textStyleDescription
 * and modifierDescriptionText are ignored. Otherwise the caller's style and modifier apply.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.yellow

@Composable
fun RenderBlock(
    title: String,
    oldDescription: String? = null,
    description: String,
    textStyleTitle: TextStyle,
    textStyleDescription: TextStyle,
    modifier: Modifier,
    modifierDescriptionText: Modifier = Modifier,
    isSsg: Boolean? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title whatever width the right-hand group leaves, so a long title
        // wraps instead of pushing the values off the row. The 16 dp end padding keeps it apart
        // from them.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            text = title,
            style = textStyleTitle,
        )

        Row {

            // Previous value shown struck through before the current one
            oldDescription?.let {
                CrossedText(it, getStyleText(TextSize.Crossed(16.sp)), yellow)
                // The Spacer sits inside the let, so the 8 dp gap appears only when an old value
                // exists.
                Spacer(modifier = Modifier.width(8.dp))
            }
            // isSsg is nullable, so null and false both take the plain branch.
            if (isSsg == true) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = description,
                        style = getStyleText(TextSize.Highlighted(16.sp)),
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    Image(
                        painter = painterResource(R.drawable.ic_ssg),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
            } else {
                Text(
                    modifier = modifierDescriptionText,
                    text = description,
                    style = textStyleDescription,
                )
            }
        }
    }
}
