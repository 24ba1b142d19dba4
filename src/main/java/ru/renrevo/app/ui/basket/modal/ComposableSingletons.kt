/*
 * Builds the "how it works" sheet header: a row with an info icon and a caption title string. The
 * content lambda is created once and stored privately. It is exposed through lambda1, so every
 * caller gets the same instance.
 */
package ru.renrevo.app.ui.basket.modal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import resources.StringRes
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.textStyle

object ComposableSingletons {
    /**
     * The icon and the text both get 11dp of vertical padding, so they line up on one height in
     * the centered row. A null contentDescription tells accessibility services the icon is
     * decorative.
     */
    private val howItWorkSheetContent: @Composable () -> Unit = {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = Drawables.infoIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .padding(vertical = 11.dp)
            )
            Text(
                modifier = Modifier
                    .padding(vertical = 11.dp),
                text = stringResource(id = StringRes.how_it_work_modal_title),
                style = textStyle(AppTextStyles.CaptionTextStyle(14.sp)),
            )
        }
    }

    /**
     * A custom getter returns the stored lambda each time instead of building a new one per
     * access.
     */
    val lambda1: @Composable () -> Unit get() = howItWorkSheetContent
}
