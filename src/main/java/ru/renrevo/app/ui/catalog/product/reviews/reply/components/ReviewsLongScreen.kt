/*
 * Renders the product reviews screen in Compose from a ReviewsMainState and sends every user
 * interaction upward as a ReviewsFragmentEvent through the action callback. The only state kept
 * here is for scrolling and pull-to-refresh, created with remember. ReviewsLongScreen chooses
 * between a spinner, an empty pull-to-refresh area, and the review list with an add-review button.
 * PagerLongContent maps each pager page to a ReviewsTab and shows either the all-reviews list or
 * the manager-reviews list. Both lists share one layout: statistics, tags, review cards, then a
 * bottom spacer.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import res.Strings
import app.reviews.ReviewsFragmentEvent
import app.reviews.ReviewsMainState
import ru.renrevo.app.ui.catalog.product.details.reviewComponents.CardComment
import ru.renrevo.app.ui.catalog.product.details.reviewComponents.data.ReviewsTab
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.AppColors

/**
 * The caller owns pagerState, so the page count and the current page are set outside this
 * function. It only decides what each page draws.
 */
@Composable
fun PagerLongContent(
    pagerState: PagerState,
    state: ReviewsMainState,
    action: (ReviewsFragmentEvent) -> Unit
) {

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            val tab = ReviewsTab.getByOrdinal(page)
            // Any tab other than these two falls to the empty branch, and that page draws nothing.
            when (tab) {
                ReviewsTab.ALL_REVIEWS -> {
                    AllReviewsScreen(state, action)
                }

                ReviewsTab.MANAGER_REVIEWS -> {
                    ManagerReviewsScreen(state, action)
                }

                else -> {}
            }
        }
    }

}


@Composable
fun ReviewsLongScreen(
    state: ReviewsMainState,
    action: (ReviewsFragmentEvent) -> Unit
) {

    Scaffold(
        topBar = {
            TopBarRenreVo(
                title = stringResource(Strings.reviews_title),
                onClickBack = { action(ReviewsFragmentEvent.OnBackClicked) }
            )
        },
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .background(backgroundColor())
            ) {

                // The order of checks matters. isLoading is tested first, so the spinner wins when
                // both flags are true, and the list appears only when neither flag is set.
                when {
                    state.isLoading -> {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = AppColors.progressColor(),
                        )
                    }

                    state.isError -> {
                        // isRefreshing is fixed at false, so this screen never holds the refresh
                        // indicator visible itself. A pull only sends OnRefresh.
                        val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
                        // The child Box has no content, but it is made vertically scrollable so
                        // the pull gesture has a scrollable area to act on.
                        SwipeRefresh(
                            state = swipeRefreshState,
                            onRefresh = {
                                action(ReviewsFragmentEvent.OnRefresh)
                            },
                            content = {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .verticalScroll(rememberScrollState())
                                )
                            }

                        )
                    }

                    else -> {
                        // The list is drawn before the button, so the button sits on top of it,
                        // anchored to the bottom center with 16dp insets. The button is always
                        // enabled.
                        ReviewsComments(state, action)
                        ActionButtonWithStates(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(
                                    start = 16.dp,
                                    end = 16.dp,
                                    bottom = 16.dp
                                ),
                            text = stringResource(Strings.add_review),
                            onClick = {
                                action(ReviewsFragmentEvent.OnAddReviewClicked)
                            },
                            state = ActionButtonStates.Enabled,
                            mode = ActionButtonModes.Soft(
                                typeHeightButton = TypeHeightButton.L,
                            )
                        )
                    }
                }

            }
        }
    )
}


@Composable
private fun AllReviewsScreen(
    state: ReviewsMainState,
    action: (ReviewsFragmentEvent) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // These keys differ from the manager tab's keys, so item identities stay distinct between
        // the two tabs.
        item(key = "statistic_all_reviews") {
            StatisticReviews(
                state.reviewsFragmentState.ratingStatisticsAll,
                state
            )

            // The divider is in the same item as the statistics, so the two scroll together as one
            // unit.
            Divider(Modifier.height(8.dp))
        }

        item(key = "tags_all_reviews") {
            TagsReviews(tags = state.tags, onClick = {
                action(ReviewsFragmentEvent.OnClickTags(it))
            })
        }

        // A null allReviews is treated as an empty list. In that case only the statistics, the
        // tags and the spacer are shown.
        val reviews = state.allReviews ?: emptyList()
        // Each review id becomes the item key, so ids must be unique within the list, because
        // LazyColumn rejects duplicate keys.
        items(
            count = reviews.size,
            key = { index -> reviews[index].id }
        ) { index ->
            val review = reviews[index]

            // indexPage comes from state.selectedTabIndex, not from the pager page that is drawing
            // this list.
            CardComment(
                review = review,
                indexPage = state.selectedTabIndex,
                reply = { replies ->
                    action(ReviewsFragmentEvent.OnClickReplay(replies))
                }
            )
        }

        // Trailing blank space of 68dp lets the last card scroll that far above the bottom edge.
        item(key = "all_bottom_spacer") {
            Spacer(modifier = Modifier.padding(bottom = 68.dp))
        }
    }
}

/**
 * Mirrors AllReviewsScreen but reads ratingStatisticsManager and managerReviews. Tags still come
 * from the shared state.tags, so both tabs show the same tag list.
 */
@Composable
private fun ManagerReviewsScreen(
    state: ReviewsMainState,
    action: (ReviewsFragmentEvent) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item(key = "statistic_manager_reviews") {
            StatisticReviews(
                state.reviewsFragmentState.ratingStatisticsManager,
                state
            )

            Divider(Modifier.height(8.dp))
        }

        item(key = "tags_manager_reviews") {
            TagsReviews(tags = state.tags, onClick = {
                action(ReviewsFragmentEvent.OnClickTags(it))
            })
        }

        // A null managerReviews becomes an empty list, just as allReviews does on the other tab.
        val reviews = state.managerReviews ?: emptyList()
        items(
            count = reviews.size,
            key = { index -> reviews[index].id }
        ) { index ->
            val reviewItem = reviews[index]
            CardComment(
                review = reviewItem,
                indexPage = state.selectedTabIndex,
                reply = { replies ->
                    action(ReviewsFragmentEvent.OnClickReplay(replies))
                }
            )
        }

        // Same 68dp trailing space as the all-reviews tab, under its own key.
        item(key = "manager_bottom_spacer") {
            Spacer(modifier = Modifier.padding(bottom = 68.dp))
        }
    }
}
