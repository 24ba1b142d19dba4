/*
 * Renders a promotions screen as one lazy column: a group selector row first, then content chosen
 * by the list UI state, ranging from loading skeletons and stub messages to paged promotion cards.
 * Paging is driven from composition. As rows near the end are composed, the caller's loadNext is
 * invoked. Loaded rows are then followed by a spinner item and a skeleton block while more data
 * remains. An optional shared flow of update events toggles a remembered flag that is handed to
 * personal cards. Skeletons are five identical 16:9 shimmer boxes, laid out in a row or a column.
 */
package ru.renrevo.app.ui.promotions.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.MutableSharedFlow

import ru.renrevo.app.R
import ru.renrevo.app.ui.orderLog.PagingState
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionType

@Composable
fun PromotionsWithGroupsListRender(
    updateListFlow: MutableSharedFlow<Unit>? = null,
    listState: LazyListState,
    promotionsPaging: PagingState<Promotion>,
    type: PromotionType,
    statePromotionsList: UiState,
    groupsState: UiState,
    selectedGroupIndex: Int? = null,
    loadNext: () -> Unit,
    onClickGroup: (Int, groupName: String) -> Unit,
    onClickPromotion: (promoUuid: String?, promoType: PromotionType) -> Unit,
    inFavoritesGroupClicked: (() -> Unit)? = null,
    onClickAddToFavorites: ((id: String?, itemName: String) -> Unit)? = null
) {
    // Only its flips matter, not its value. It starts true and is passed to each personal card as
    // updateState.
    val pair = remember { mutableStateOf(true) }

    // Flipped on every update event so that the items reading it are recomposed
    LaunchedEffect(Unit) {
        // With a null flow the flag never changes. Collection runs for as long as this composable
        // stays in composition.
        updateListFlow?.collect {
            pair.value = !pair.value
        }
    }

    // Every entry, header included, is separated by 16 dp. The caller's listState holds the scroll
    // position, and item 0 is always the group row.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        state = listState
    ) {

        item {
            PromotionsGroupListRender(
                groupsState,
                type,
                selectedGroupIndex,
                onClickGroup,
                inFavoritesGroupClicked = inFavoritesGroupClicked
            )
        }
        // One branch adds items after the header. A state matched by no branch falls to the empty
        // else, leaving the header alone on screen.
        when (statePromotionsList) {
            UiState.LoadingState -> {
                item {
                    // This state uses the horizontal skeleton layout, while the other loading item
                    // below uses the vertical default.
                    PromotionsListLoading(true)
                }
            }
            is PromoListErrorItem -> {
                // Reaching the last two rows triggers the next page unless a load is running or
                // every row is already here. For example, with 20 loaded of 50, composing index 18
                // or 19 calls loadNext. With 50 of 50, nothing is called.
                items(promotionsPaging.data.size) { index ->

                    if (index >= promotionsPaging.data.size - 2 &&
                        !promotionsPaging.loading &&
                        promotionsPaging.data.size != promotionsPaging.totalCount
                    ) {
                        // This runs inside composition, so it repeats on each recomposition of
                        // those rows until paging reports loading.
                        loadNext.invoke()
                    }
                    when (type) {
                        PromotionType.PERSONAL -> {
                            // Without a favorites callback, personal rows compose nothing at all.
                            onClickAddToFavorites?.let {
                                PersonalPromotionItemRender(
                                    updateState = pair.value,
                                    promotion = promotionsPaging.data[index],
                                    onClick = onClickPromotion,
                                    onClickAddToFavorites = onClickAddToFavorites,
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                        }
                        PromotionType.COMMON -> {
                            // Common cards take the full width less 16 dp on each side, with their
                            // height fixed by the 16:9 ratio.
                            CommonPromotionItemRender(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .fillMaxWidth()
                                    .aspectRatio(16 / 9f),
                                item = promotionsPaging.data[index],
                                onClickPromotion = onClickPromotion,
                            )
                        }
                        else -> {

                        }
                    }
                }

                if (promotionsPaging.loading) {
                    item {
                        PromotionsListLoading()
                    }
                }
                // The skeleton block follows the loaded rows while more are to come; under a
                // complete list its shimmer would run on without end.
                if (promotionsPaging.data.size != promotionsPaging.totalCount) {
                    item {
                        PromotionsListLoadingContent()
                    }
                }
            }
            is UiState.ErrorState -> {
                item {
                    StubState(
                        isLoading = false,
                        title = R.string.error,
                        subTitle = R.string.common_error_desc
                    )
                }
            }
            is PromoListLoadingItem -> {
                item {
                    PromotionsListLoading()
                }
            }
            is PromoListEmptyItem -> {
                item {
                    StubState(
                        isLoading = false,
                        title = R.string.empty_offers_title,
                        subTitle = R.string.empty_offers_subtitle
                    )
                }
            }
            is IdleState -> {
                item {
                    StubState(
                        title = R.string.too_many_requests_title,
                        subTitle = R.string.too_many_requests_desc
                    )
                }
            }
            else -> {
            }
        }
    }
}

@Composable
fun PromotionsListLoading(isHorizontal: Boolean = false) {
    // Both branches fill the available size and hold the same five skeleton boxes, differing only
    // in the direction they are placed.
    if (isHorizontal) {
        Row(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            PromotionsListLoadingContent()
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            PromotionsListLoadingContent()
        }
    }
}

@Composable
fun PromotionsListLoadingContent() {
    // The shimmer width is the host view's width in pixels minus 32. For example, a 1080 px view
    // gives 1048f. Box adds no arrangement, so the five boxes are placed by whatever layout calls
    // this function.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16 / 9f)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .customBrush(
                width = (LocalView.current.width - 32).toFloat(),
                shape = RoundedCornerShape(24.dp)
            )
    )
    // The remaining boxes repeat the first exactly, so any change to size, padding, shape or brush
    // must be made in all five to keep the skeleton uniform.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16 / 9f)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .customBrush(
                width = (LocalView.current.width - 32).toFloat(),
                shape = RoundedCornerShape(24.dp)
            )
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16 / 9f)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .customBrush(
                width = (LocalView.current.width - 32).toFloat(),
                shape = RoundedCornerShape(24.dp)
            )
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16 / 9f)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .customBrush(
                width = (LocalView.current.width - 32).toFloat(),
                shape = RoundedCornerShape(24.dp)
            )
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16 / 9f)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .customBrush(
                width = (LocalView.current.width - 32).toFloat(),
                shape = RoundedCornerShape(24.dp)
            )
    )
}
