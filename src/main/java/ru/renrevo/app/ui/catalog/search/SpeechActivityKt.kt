/*
 * Draws the speech input screen: a top bar with a back arrow, then a centered column with an error
 * title, an error message and a microphone button. The caller owns all state and actions: this
 * code only reads eventError and forwards back and mic taps to the two lambdas. eventError is a
 * Compose State read during composition, so changing it recomposes the screen. Both error texts
 * take their alpha from it, so they keep their layout space even when fully transparent.
 */
@file:JvmName("SpeechActivityKt")

package ru.renrevo.app.ui.catalog.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringIds
import ru.renrevo.app.utils.enums.VisibilityView
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.StyleText
import ru.renrevo.common.ui.core.TextSize

@Composable
fun SetupUiSpeechActivity(
    eventError: State<VisibilityView>,
    onClickBack: () -> Unit,
    onClickMic: () -> Unit
) {
    // The top bar is emitted beside the Column, not inside it, so how the two are stacked depends
    // on the caller's parent layout.
    TopBarRenreVo(
        title = stringResource(id = StringIds.speechTitle),
        backVisible = true,
        idIcBack = DrawableIds.back,
        onClickBack = {
            onClickBack()
        }
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The error texts are shown or hidden through the alpha of the current visibility state
        Text(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 16.dp
                )
                .alpha(eventError.value.value),
            text = stringResource(id = StringIds.speechErrorTitle),
            textAlign = TextAlign.Center,
            style = StyleText(TextSize.Title(16.sp)),
        )
        // Uses the same padding and alpha as the title above, so both error lines fade in and out
        // together.
        Text(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 16.dp
                )
                .alpha(eventError.value.value),
            text = stringResource(id = StringIds.speechErrorText),
            textAlign = TextAlign.Center,
            style = StyleText(TextSize.Subtitle(16.sp)),
        )
        // Modifier order matters here. Padding comes before clickable, so the 96 dp gap above the
        // icon does not respond to taps. Size comes last, so the tappable area is exactly the 56
        // dp square icon.
        Image(
            painter = painterResource(id = DrawableIds.mic),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 96.dp)
                .clickable(
                    onClick = { onClickMic() }
                )
                .size(56.dp)
        )
    }
}
