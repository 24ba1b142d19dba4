/*
 * Composable section header: a full-width row with 16 dp horizontal padding holding a title from a
 * string resource at 20 sp, followed by a show-all icon only when a click callback is passed.
 * Without onClickAll the row shows the title alone and nothing in it is clickable.
 */
package ru.renrevo.app.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun TitleMainScreenRender(
    @StringRes title: Int,
    onClickAll: (() -> Unit)? = null
) {

    // Only the row's modifier uses this receiver; the title and icon pass Modifier explicitly, so
    // the padding applies to the row and not to them.
    with(Modifier) {
        Row(
            modifier = padding(horizontal = 16.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(id = title),
                modifier = Modifier,
                style = getStyleText(TextSize.Custom(20.sp))
            )
            onClickAll?.let {
                // The icon itself is the tap target, and with a null contentDescription it carries
                // no spoken label.
                Icon(
                    painter = painterResource(id = DrawableIds.ic_show_all),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = { it() }),
                    tint = mediumGray
                )
            }
        }
    }
}
