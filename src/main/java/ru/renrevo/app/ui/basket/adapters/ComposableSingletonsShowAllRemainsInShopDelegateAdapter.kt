/*
 * A top-level composable lambda draws a centred label with 16 dp vertical padding. Being a value,
 * the one instance is shared wherever it is passed.
 */
package ru.renrevo.app.ui.basket.adapters

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

val showAllRemainsInShopButtonContent: @Composable () -> Unit = {
    Text(
        text = "Показать магазины",
        modifier = Modifier.padding(vertical = 16.dp),
        textAlign = TextAlign.Center
    )
}
