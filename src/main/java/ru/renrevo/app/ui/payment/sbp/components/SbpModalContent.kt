/*
 * Renders a modal panel with rounded top corners that lists banks from the given SbpUi state and
 * sends every user interaction back as an SbpAction through the single action callback. The
 * composable keeps no state of its own except a remembered focus requester. Search text, list
 * contents, full-screen mode and button visibility all come from the state, so the screen changes
 * only when the caller feeds a new state back in. An empty bank list replaces the list with a
 * private empty-result message.
 */
package ru.renrevo.app.ui.payment.sbp.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.foundation.shape.RoundedCornerShape

import ru.renrevo.app.ui.payment.sbp.SbpAction
import ru.renrevo.app.ui.payment.sbp.SbpUi
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.SearchViewRenrevoToolbar
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.textStyle

@Composable
fun SbpModalContent(state: SbpUi, action: (SbpAction) -> Unit) {

    // Remembered so the same requester survives recompositions; it is handed to the search field,
    // but nothing in this code requests focus with it.
    val focusSearch = remember { FocusRequester() }

    // The clip comes before the background, so the background is drawn inside the rounded top
    // corners; fillMaxSize applies only in full-screen mode, otherwise the box wraps its content.
    Box(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp,
                )
            )
            .then(if (state.isFullScreen) Modifier.fillMaxSize() else Modifier)
            .background(backgroundColor()),
    ) {
        Column {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SbpModalHeader(action = action)

                // The search field always shows state.searchText, so typed text appears only after
                // the handler of OnTextChange updates the state; clearing sends ClearSearchText
                // instead of editing the text locally.
                if (state.isVisibleSearchBar) {
                    Spacer(modifier = Modifier.height(24.dp))
                    SearchViewRenrevoToolbar(
                        searchText = state.searchText,
                        hint = "Найти банк",
                        leadingIcon = null,
                        trailingIcon = null,
                        onValueChange = { action(SbpAction.OnTextChange(it)) },
                        onClear = { action(SbpAction.ClearSearchText) },
                        focusRequester = focusSearch,
                        onFocusChanged = {},
                        onBackClick = null,
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))
                if (state.bankList.isNotEmpty()) {
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        items(
                            state.bankList,
                        ) {
                            // A tap sends ClickBankAction only when the bank's schema is non-null;
                            // a bank with a null schema is still clickable, but tapping it does
                            // nothing.
                            SbpBankItem(
                                modifier = Modifier.clickable(
                                    onClick = { it.schema?.also { schema -> action(SbpAction.ClickBankAction(schema)) } },
                                ),
                                bank = it
                            )
                        }
                    }
                } else {
                    // Shown for any empty bankList, whether the search matched nothing or no banks
                    // were supplied at all.
                    FoundNothing()
                }
            }

            // Placed outside the padded inner column, so it needs its own 16dp padding; it is
            // always enabled and only sends OnClickButtonShowMore, leaving any loading of more
            // banks to the action handler.
            if (state.isVisibleShowMoreBtn) {
                ActionButtonWithStates(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = "Показать ещё",
                    onClick = { action(SbpAction.OnClickButtonShowMore) },
                    state = ActionButtonStates.Enabled,
                    mode = ActionButtonModes.Soft(TypeHeightButton.L),
                )
            }
        }
    }
}

/**
 * Centred two-line empty-result message: a 20sp heading above a 16sp hint suggesting another bank.
 */
@Composable
private fun FoundNothing() {
    Box(
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Ничего не нашли",
                style = textStyle(TextSize.SizeXL(20.sp)),
                textAlign = TextAlign.Center,
            )
            Text(
                text = "Попробуйте поискать другой банк",
                style = textStyle(TextSize.SizeR(16.sp)),
                textAlign = TextAlign.Center
            )
        }
    }
}
