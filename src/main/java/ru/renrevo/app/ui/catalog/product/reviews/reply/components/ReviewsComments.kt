/*
 * Shows a two-tab reviews section whose selected tab lives in ReviewsMainState and changes only
 * through ReviewsFragmentEvent.OnTabChanged sent via action. A pager and the tab row are kept in
 * step by two effects: one scrolls the pager when the state's index changes, and the other reports
 * each new pager page back through action. Short screens get a compact pager plus add-review and
 * all-reviews buttons. Other screens get the full pager inside a pull-to-refresh whose spinner
 * follows state.isLoading.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.res.MainResourceIds
import app.reviews.ReviewsFragmentEvent
import app.reviews.ReviewsMainState
import ru.renrevo.app.ui.catalog.product.details.PagerShortContent
import ru.renrevo.app.ui.catalog.product.details.reviewComponents.data.ReviewsTab
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.accentColor
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.textStyle

@Composable
fun ReviewsComments(state: ReviewsMainState, action: (ReviewsFragmentEvent) -> Unit) {

    val selectedTabIndex = state.selectedTabIndex

    // initialPage is read only when the pager state is first remembered, so later index changes
    // reach the pager through the effect below, not through this argument.
    val pagerState = rememberPagerState(
        initialPage = state.selectedTabIndex,
        pageCount = { ReviewsTab.getCount() })

    // Scroll the pager to the tab selected in the state
    LaunchedEffect(state.selectedTabIndex) {
        // After a swipe the pager is already on the reported page when the state catches up, so
        // this check stops a second animation to the same page.
        if (pagerState.currentPage != state.selectedTabIndex) {
            pagerState.animateScrollToPage(state.selectedTabIndex)
        }
    }

    // Report swiped pages back as tab changes
    LaunchedEffect(pagerState) {
        // snapshotFlow also emits the current page when collection starts, so OnTabChanged is sent
        // once on first composition. Pages the pager passes while animating after a tab click are
        // reported as they are reached.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            action(ReviewsFragmentEvent.OnTabChanged(page))
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor())
    ) {
        // The indicator is placed from the state's index rather than the pager offset, so it moves
        // only once the state updates. That index must be a valid position in tabPositions.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            backgroundColor = backgroundColor(),
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) },
                    height = 3.dp,
                    color = accentColor
                )
            }
        ) {
            // The when below has no else branch, so as an expression it compiles only because
            // ReviewsTab has exactly these two entries; a new entry needs a branch here.
            ReviewsTab.entries.forEachIndexed { index, tab ->
                val isSelected = selectedTabIndex == index
                Tab(
                    selected = isSelected,
                    onClick = { action(ReviewsFragmentEvent.OnTabChanged(index)) },
                    text = {
                        Text(
                            text = when (tab) {
                                // Only the selected tab appends its count, so with countAllReviews
                                // of 12 the selected tab reads as its title followed by 12, and
                                // the unselected tab shows just its title.
                                ReviewsTab.ALL_REVIEWS -> if (selectedTabIndex == index) {
                                    "${tab.title} ${state.countAllReviews}"
                                } else {
                                    tab.title
                                }
                                ReviewsTab.MANAGER_REVIEWS -> if (selectedTabIndex == index) {
                                    "${tab.title} ${state.countManagerReviews}"
                                } else {
                                    tab.title
                                }
                            },
                            color = if (selectedTabIndex == index) accentColor else subText1Color(),
                            style = textStyle(TextSize.Custom(14.sp))
                        )
                    }
                )
            }
        }


        if (state.isShortScreen) {
            PagerShortContent(
                pagerState = pagerState,
                state = state,
                action = action
            )
            // These buttons appear only in the short layout and send fragment events rather than
            // changing local state.
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Each button state is remembered as Enabled and never changed in this function.
                ActionButton(
                    modifier = Modifier.padding(vertical = 12.dp),
                    text = stringResource(MainResourceIds.addReview),
                    mode = ActionButtonModes.BorderGreenWhiteText(TypeHeightButton.L),
                    state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                    onClick = { action(ReviewsFragmentEvent.OnAddReviewClicked) }
                )
                ActionButton(
                    text = stringResource(MainResourceIds.allReviews),
                    mode = ActionButtonModes.OnlyTextGreen(TypeHeightButton.L),
                    state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                    onClick = { action(ReviewsFragmentEvent.OnAllReviewsClicked) }
                )
            }

        } else {
            // The refresh indicator is driven by state.isLoading, and a pull sends OnRefresh so
            // the reload is handled outside this composable.
            SwipeRefresh(
                state = rememberSwipeRefreshState(state.isLoading),
                onRefresh = { action(ReviewsFragmentEvent.OnRefresh) },
            ) {
                PagerLongContent(
                    pagerState = pagerState,
                    state = state,
                    action = action
                )
            }
        }
    }
}
