/*
 * Shows an empty-search placeholder: a centered, full-width column with the drawable `idImage`,
 * then `mainMessage` after a 24dp gap, and `secondaryMessage` only when it is not null.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

@Composable
fun EmptySearchShops(idImage :Int, mainMessage :String, secondaryMessage :String? = null){
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The null content description means accessibility services do not announce the image, so
        // the messages alone carry the meaning.
        Image(painter = painterResource(id = idImage),
            null)
        Spacer(modifier = Modifier.height(24.dp))

        Text(text =mainMessage, style = textStyle(TextSize.TextSizeR(20.sp)))


        // The 16dp spacer sits inside this check, so with no secondary message the column ends
        // right after the main text with no trailing gap.
        if (secondaryMessage != null){
            Spacer(modifier = Modifier.height(16.dp))

            Text(text =secondaryMessage!! , style = textStyle(TextSize.TextSizeX(20.sp)))
        }
    }


}
