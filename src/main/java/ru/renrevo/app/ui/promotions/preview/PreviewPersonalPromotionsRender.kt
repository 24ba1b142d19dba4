/*
 * Shows a personal-promotions preview section: a heading with a "show all" action, then content
 * picked from the current UiState. PreviewPersonalPromotionsRender checks the state and shows one
 * of three bodies: a loading placeholder, a failure box, or the card row built by
 * PreviewPersonalPromotionsSuccessRender. All callbacks are passed down unchanged to the child
 * composables. The only state held here is the row's remembered scroll position.
 */
package ru.renrevo.app.ui.promotions.preview

import app.res.MainResourceIds
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.promotions.list.PersonalPromotionItemRender
import ru.renrevo.app.ui.promotions.list.PromotionsListLoading
import ru.renrevo.app.widgets.TitleMainScreenRender
import ru.renrevo.common.ui.basecompose.func.showFailure
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionType

@Composable
fun PreviewPersonalPromotionsRender(
    previewPromotionState: UiState,
    onClickAll: () -> Unit,
    onPromotionClicked: (String, PromotionType) -> Unit,
    updateState: Boolean = false,
    onClickAddToFavorites: (String, String) -> Unit,
    onClickError: () -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(32.dp))
        TitleMainScreenRender(
            title = MainResourceIds.personalPromotlbl,
            onClickAll = onClickAll
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Loading is matched by equality, while the list and error states are matched by type. Any
        // other state shows only the heading and spacers.
        when (previewPromotionState) {
            UiState.LoadingState -> {
                PromotionsListLoading(true)
            }
            is PromotionListState -> {
                // The is-check already guarantees the cast succeeds, so the empty list is used
                // only when promotions itself is null.
                val previewPromotionList = (previewPromotionState as? PromotionListState)?.promotions ?: emptyList()
                PreviewPersonalPromotionsSuccessRender(
                    previewPromotionList = previewPromotionList,
                    onPromotionClicked = onPromotionClicked,
                    updateState = updateState,
                    onClickAddToFavorites = onClickAddToFavorites
                )
            }
            is UiState.ErrorState -> {
                // The box has a fixed height of 160dp minus padding, so the section keeps a stable
                // height while it shows the failure centred.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // If the error state carries no failure, UnknownFailure is shown instead.
                    val failure = (previewPromotionState as? UiState.ErrorState)?.failure ?: UnknownFailure
                    showFailure(failure, onClickError)
                }
            }
            else -> {
                // Empty
            }
        }
    }
}

@Composable
fun PreviewPersonalPromotionsSuccessRender(
    previewPromotionList: List<Promotion>,
    onPromotionClicked: (String, PromotionType) -> Unit,
    updateState: Boolean = false,
    onClickAddToFavorites: (String, String) -> Unit,
) {
    // One promotion gives true. Zero, two or more give false. Every card receives the same flag.
    val isSingle = previewPromotionList.size == 1
    // IntrinsicSize.Max sizes the row to its tallest card. The scroll state is remembered across
    // recompositions, so the position survives redraws.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An empty list still renders the padded row, just with no cards in it.
        previewPromotionList.forEach { promotion ->
            PersonalPromotionItemRender(
                updateState = updateState,
                promotion = promotion,
                onClick = onPromotionClicked,
                onClickAddToFavorites = onClickAddToFavorites,
                previewStyle = true,
                isSingle = isSingle,
            )
        }
    }
}
