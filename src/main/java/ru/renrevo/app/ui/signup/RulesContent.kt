package ru.renrevo.app.ui.signup

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.res.DrawableIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import androidx.compose.foundation.background

/**
 * A rules document: its title with a close button, and the page at [url] below.
 */
@Composable
fun RulesContent(title: String, url: String, onClose: () -> Unit) {
    Column(Modifier.fillMaxSize().background(backgroundColor())) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), color = mainTextColor(), style = getStyleText(TextSize.Custom(18.sp)))
            IconButton(onClick = onClose) {
                Icon(painterResource(DrawableIds.iv_close), contentDescription = null, tint = mainTextColor())
            }
        }
        AndroidView(
            factory = { context -> WebView(context).apply { loadUrl(url) } },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
