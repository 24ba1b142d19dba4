/*
 * Screen UI state holding the search text, the search-bar and show-more visibility flags, and two
 * separate bank lists, all empty or false by default.
 */
package ru.renrevo.app.ui.payment.sbp

import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.core.model.payment.SbpBank

data class SbpUi(
    val isFullScreen: Boolean = false,
    val searchText: TextFieldValue = TextFieldValue(""),
    val isVisibleSearchBar: Boolean = false,
    val isVisibleShowMoreBtn: Boolean = false,
    val bankList: List<SbpBank> = emptyList(),
    val fullBanks: List<SbpBank> = emptyList(),
)
