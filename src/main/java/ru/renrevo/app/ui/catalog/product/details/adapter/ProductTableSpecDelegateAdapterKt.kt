/*
 * Draws one spec row: the title sits on the left and, pushed to the far end by SpaceBetween, a
 * group holding an optional clickable info icon and the bold value. clickInfo runs only from a tap
 * on that icon, so a row with no description has no tap target.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.graphics.Typeface
import android.text.Spanned
import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.ExtraResourceIds
import ru.renrevo.common.ui.basecompose.func.renderHtmlText

/**
 * infoImage is a drawable resource id resolved through painterResource; it is read only when
 * description is non-null.
 */
@Composable
fun ProductTableSpecItemCompose(
    title: Spanned,
    value: Spanned,
    description: String?,
    infoImage: Int,
    clickInfo: () -> Unit,
) {
    // There is 16dp at each side and 12dp on top with no bottom padding, so the only vertical gap
    // between stacked rows is each row's top inset.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Title and value are drawn with renderHtmlText, in monospace for the title and default
        // bold for the value.
        renderHtmlText(
            title,
            color = ExtraResourceIds.specTitle,
            typeface = Typeface.MONOSPACE,
        )
        // This inner row centers the icon against the value vertically, while the outer row aligns
        // this group with the title at the top.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.width(8.dp))
            // the info icon is shown only when there is a description to open
            if (description != null) {

                val painter = painterResource(id = infoImage)
                Image(painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { clickInfo() }
                        .size(16.dp))
                // This trailing 8dp spacer exists only together with the icon, so the value stays
                // clear of it.
                Spacer(modifier = Modifier.width(8.dp))
            }
            // Gravity.END keeps the value's text aligned to the row's end edge when it wraps.
            renderHtmlText(
                value,
                color = ExtraResourceIds.specValue,
                typeface = Typeface.DEFAULT_BOLD!!,
                gravity = Gravity.END
            )
        }
    }
}
