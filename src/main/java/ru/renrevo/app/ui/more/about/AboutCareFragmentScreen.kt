/*
 * Shows a screen with a top bar whose back action calls onClose and, under it, a scrollable view
 * of the given styled text. The text goes through a classic TextView hosted with AndroidView, so
 * the Spanned is shown with its spans as a TextView draws them.
 */
package ru.renrevo.app.ui.more.about

import android.graphics.Typeface
import android.text.Spanned
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.widget.TextView
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

@Composable
fun AboutCareFragmentScreen(onClose: () -> Unit, textInfo: Spanned) {
    Scaffold(
            topBar = {
                TopBarRenreVo(
                        title = stringResource(MainResourceIds.aboutCareTitle),
                        onClickBack = { onClose() },
                )
            },
    ) {
        // The Scaffold padding comes first so the content clears the top bar; the 16dp padding
        // comes after verticalScroll, so it scrolls with the text, and no bottom padding is added.
        Column(
                modifier =
                        Modifier
                                .fillMaxSize()
                                .padding(it)
                                .verticalScroll(rememberScrollState())
                                .padding(top = 16.dp, start = 16.dp, end = 16.dp),
        ) {
            // factory builds the TextView once, setting monospace after the appearance so the
            // style cannot replace it; update sets the text on first composition and again
            // whenever textInfo changes, without rebuilding the view.
            AndroidView(
                factory = { TextView(it).apply { setTextAppearance(ExtraResourceIds.htmlTextSize); typeface = Typeface.MONOSPACE } },
                update = { it.text = textInfo },
            )
        }
    }
}
