/*
 * Draws one fixed placeholder used for both the error and the empty case: a centred image above a
 * centred message. It takes no parameters, so callers decide when to show it.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.common.ui.core.TextStyleSpec
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun AmbassadorErrorOrEmpty() {
    // Fills the width with 32dp side padding and 40dp top and bottom padding, and centres its
    // children horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 32.dp,
                vertical = 40.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative for accessibility, so the
        // message below carries the meaning.
        Image(
            painter = painterResource(R.drawable.ambassador_error_or_empty),
            contentDescription = null
        )
        Spacer(
            modifier = Modifier.height(16.dp)
        )
        // Centre alignment keeps wrapped lines centred under the image, and the style uses the
        // shared 20sp regular text spec.
        Text(
            text = stringResource(R.string.ambassador_error_or_empty),
            textAlign = TextAlign.Center,
            style = getStyleText(TextStyleSpec.Regular(20.sp))
        )
    }
}
