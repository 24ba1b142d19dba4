/*
 * Draws a short reviews block and a two-page review pager from one ReviewsMainState, without
 * keeping any state of its own. Every user action leaves through the single action callback as a
 * ReviewsFragmentEvent: tag taps become OnClickTags and reply taps become OnClickReplay. The
 * pager's position comes from a PagerState that the caller creates and owns. Each pager page is
 * built by the private TabReviewsScreen, which shows a tag row and then one card per review.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.res.MainResourceIds
import app.reviews.ReviewUi
import app.reviews.ReviewsFragmentEvent
import app.reviews.ReviewsMainState
import app.reviews.TagsUI

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.app.ui.catalog.product.details.reviewComponents.CardComment
import ru.renrevo.app.ui.catalog.product.details.reviewComponents.data.ReviewsTab
import ru.renrevo.app.ui.catalog.product.reviews.reply.components.ReviewsComments
import ru.renrevo.app.ui.catalog.product.reviews.reply.components.TagsReviews
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray

@Composable
fun ReviewsShortScreen(state: ReviewsMainState, action: (ReviewsFragmentEvent) -> Unit) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // While isLoading is true, only the centered spinner is drawn, and the title and comments
        // stay hidden until the flag turns false.
        if (state.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                mediumGray
            )
        } else {
            Column {
                Text(
                    stringResource(MainResourceIds.accounts_detail_reviews_title),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                        .align(Alignment.Start),
                    style = getStyleText(TextSize.TextSizeP(16.sp))
                )
                // ReviewsComments gets the whole state and the callback, so which reviews this
                // short block shows is decided there, not here.
                ReviewsComments(state, action)
            }
        }
    }

}

@Composable
fun PagerShortContent(
    pagerState: PagerState,
    state: ReviewsMainState,
    action: (ReviewsFragmentEvent) -> Unit
) {
    // The page count and the current page come from the caller's pagerState; this function only
    // maps each page index to its content.
    HorizontalPager(
        pagerState,
        modifier = Modifier.fillMaxWidth(),
    ) { index ->
        when (ReviewsTab.getByOrdinal(index)) {
            // Both pages share the same tags and handlers and differ only in the review list
            // (allReviews or managerReviews). Both pass state.selectedTabIndex rather than the
            // page index, so every card's indexPage follows the selected tab. An index that maps
            // to any other tab draws an empty page.
            ReviewsTab.ALL_REVIEWS -> TabReviewsScreen(
                state.tags,
                onClick = {
                    action(ReviewsFragmentEvent.OnClickTags(it))
                },
                state.allReviews,
                state.selectedTabIndex,
                reply = { review ->
                    action(ReviewsFragmentEvent.OnClickReplay(review))
                }
            )

            ReviewsTab.MANAGER_REVIEWS -> TabReviewsScreen(
                state.tags,
                onClick = {
                    action(ReviewsFragmentEvent.OnClickTags(it))
                },
                state.managerReviews,
                state.selectedTabIndex,
                reply = { review ->
                    action(ReviewsFragmentEvent.OnClickReplay(review))
                }
            )

            else -> Unit
        }
    }
}

/**
 * Tags and reviews may be null; when reviews is null, only the tag row is drawn.
 */
@Composable
private fun TabReviewsScreen(
    tags: List<TagsUI>?,
    onClick: (String) -> Unit,
    reviews: List<ReviewUi>?,
    tabIndex: Int,
    reply: (ReviewUi) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        TagsReviews(
            tags = tags,
            onClick = onClick
        )
        // Cards are emitted in list order inside a plain Column with no lazy loading, so every
        // review in the list is composed at once.
        reviews?.forEach { review ->
            CardComment(
                review = review,
                indexPage = tabIndex,
                reply = { reply(it) }
            )
        }
    }
}
