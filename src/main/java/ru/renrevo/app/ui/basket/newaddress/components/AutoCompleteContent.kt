/*
 * Renders the address suggestion area in one of three mutually exclusive states. While isUpdating
 * is true it shows a spinner. When the list is empty it shows a centred no-suggestions message.
 * Otherwise it shows a lazily built list of tappable title-and-subtitle rows, and a tap passes the
 * chosen Suggestion to onClickItem.
 */
package ru.renrevo.app.ui.basket.newaddress.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.MainResourceIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.yandex.Suggestion

@Composable
fun AutoCompleteContent(
    listSuggest: List<Suggestion>,
    isUpdating: Boolean,
    onClickItem: (suggestion: Suggestion) -> Unit
) {
    // The isUpdating flag is checked first, so any list contents, stale or empty, stay hidden
    // behind the spinner until the caller clears the flag.
    if(isUpdating) {
        ProgressLoading()
    } else {
        // This branch runs only when not updating; for example, isUpdating false with zero
        // suggestions shows the message.
        if(listSuggest.isEmpty()) {
            Text(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                text = stringResource(MainResourceIds.noSuggestions),
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.Body(16.sp)),
            )
        } else {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Rows are composed lazily as they scroll into view, rather than all at once.
                items(listSuggest) { suggestion ->
                    Column(modifier = Modifier.fillMaxWidth().clickable {
                        onClickItem(suggestion)
                    }, ) {
                        Text(
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                            text = suggestion.title,
                            style = getStyleText(TextSize.Title(16.sp)),
                        )
                        // A null subtitle becomes an empty string, so the second Text and its
                        // bottom padding are still drawn.
                        Text(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                            text = suggestion.subtitle ?: "",
                            style = getStyleText(TextSize.Subtitle(14.sp)),
                        )
                    }
                }
            }
        }
    }
}
