package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Lazy list item that shows the search field between two spacers, reading searchText on each
 * composition.
 */
@Composable
internal fun renderSearchItem(
    searchText: MutableState<TextFieldValue>,
    textWatcher: (TextFieldValue) -> Unit
) {
    Spacer(Modifier.size(0.dp, 16.dp))
    Box(Modifier.padding(horizontal = 16.dp)) {
        // text callback is remembered until textWatcher changes
        val onTextChange = remember(textWatcher) { { newText: TextFieldValue -> textWatcher(newText) } }
        // Reading the state value here ties this item to searchText, so a new TextFieldValue
        // redraws the field.
        searchInOrderShopsListInBasket(searchText.value, onTextChange)
    }
    // This spacer is outside the padded box, so only the field gets the 16 dp horizontal inset.
    Spacer(Modifier.size(0.dp, 16.dp))
}
