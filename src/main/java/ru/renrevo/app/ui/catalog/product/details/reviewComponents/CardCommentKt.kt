/*
 * Draws one product review as a Compose card: rating, author, date, optional message and a reply
 * link, plus an answer count and arrow when the review has answers. A local open flag is flipped
 * by tapping the card and drives both the arrow's rotation and a fading list of answers. The
 * answers are drawn by CardReply, which recurses into each answer's own answers. A tap on any
 * reply link, at any depth, calls the same reply callback with the review or answer that was
 * tapped. The open flag is remembered per indexPage, so a new page index starts the card closed
 * again.
 */
package ru.renrevo.app.ui.catalog.product.details.reviewComponents

import app.res.DrawableIds
import app.res.MainResourceIds
import app.reviews.ReviewUi
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.getStyleText

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CardComment(
    review: ReviewUi,
    indexPage: Int,
    reply: (ReviewUi) -> Unit
) {
    /** открыто или нет */
    val openPanel = remember(indexPage) { mutableStateOf(false) }
    // Answer count used for the badge text and, through hasAnswers, to enable the card's tap and
    // the icons.
    val sizeAnswers = review.answers.size

    // Keyed on the state object, so the same toggle lambda is reused across recompositions until
    // indexPage recreates openPanel.
    val modifierAnimate = remember(
        openPanel
    ) {
        {
            // Each call inverts the flag; this change starts the arrow rotation and the
            // AnimatedVisibility transition below.
            openPanel.value = openPanel.value.not()
        }
    }
    // With zero answers the card is not clickable, so the panel can never open and no icons are
    // drawn.
    val hasAnswers:Boolean = sizeAnswers != 0


    // The arrow is at 180 degrees while closed and 0 while open; opening a closed card animates
    // 180 to 0 over 300 ms, and closing reverses it.
    val rotation by animateFloatAsState(
        targetValue = if (openPanel.value) 0f else 180f,
        animationSpec = tween(300),
        label = "Animation rotation icon arrow"
    )

    // The first argument is the clickable's enabled flag, so taps toggle the panel only when
    // answers exist.
    Column(
        modifier = Modifier.fillMaxWidth().clickable(
            hasAnswers,
            onClick = modifierAnimate
        ),
    ) {
        Column(
            modifier = Modifier.padding(
                top = 16.dp, start = 16.dp, end = 16.dp
            ),

        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                RatingBar(
                    item = review.rating
                )
                Text(
                    text = review.rating.toString(),
                    style = TextSize.Secondary(sizeText = 14.sp).getStyleText(),
                    modifier = Modifier.padding(start = 16.dp)
                )
            }

            Text(
                text = review.ownerName,
                style = TextSize.Primary(12.sp).getStyleText(),
                modifier = Modifier.padding(top = 16.dp)
            )
            Text(
                text = review.createdAt,
                style = TextSize.Secondary(12.sp).getStyleText(),
                modifier = Modifier.padding(top = 2.dp)
            )
            // A null message leaves out the text and its 12 dp gap entirely.
            review.message?.let {
                Text(
                    text = it,
                    style = TextSize.Primary(16.sp).getStyleText(),
                    modifier = Modifier.padding(top = 12.dp, end = 16.dp)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Reply link for the top-level review; it passes this review itself to the
                    // callback.
                    Text(
                        text = stringResource(MainResourceIds.replyText),
                        style = TextSize.Accent(sizeText = 14.sp).getStyleText(),
                        modifier = Modifier
                            .padding(top = 16.dp, bottom = 16.dp)
                            .noRippleClickable {
                                reply(review)
                            }
                    )
                    // For a review with 3 answers this shows the answers icon followed by "3".
                    if (hasAnswers) {
                        Image(
                            modifier = Modifier.padding(start = 16.dp),
                            painter = painterResource(id = DrawableIds.answersIcon),
                            contentDescription = null
                        )
                        Text(
                            text = sizeAnswers.toString(),
                            modifier = Modifier.padding(start = 8.dp),
                            style = TextSize.Secondary(14.sp).getStyleText()
                        )
                    }
                }
                if (hasAnswers){
                    // The rotation is applied through graphicsLayer, so only the drawn layer turns
                    // and the arrow's layout size stays the same.
                    Image(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .graphicsLayer {
                                rotationZ = rotation
                            },
                        painter = painterResource(id = DrawableIds.arrowIcon),
                        contentDescription = null

                    )
                }
            }
        }
        // Divider ends the card body; answers are drawn after it.
        HorizontalDivider(
            color = AppColors.dividerColor()
        )
    }
    // This is emitted next to the card's Column rather than inside it, so where the answers sit
    // relative to the card depends on the caller's layout.
    AnimatedVisibility(
        visible = openPanel.value,
        exit = fadeOut(),
        enter = fadeIn(),
            ) {
        Column {
            // Answers are drawn in list order; the reply wrapper forwards whichever answer was
            // tapped at any depth.
            review.answers.forEach {
                CardReply(
                    review = it,
                    indexPage = indexPage,
                    reply = {
                        reply(it)
                    })
            }
        }
    }
}

/**
 * One answer under a review card, indented: author, date, text and its own reply link; the
 * answer's own answers follow it one level deeper.
 */
@Composable
private fun CardReply(
    review: ReviewUi,
    indexPage: Int,
    reply: (ReviewUi) -> Unit
) {
    // Start padding adds up with nesting, so a direct answer is indented 32 dp and an answer to it
    // 64 dp, and so on.
    Column(modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 12.dp, end = 16.dp)) {
        Text(text = review.ownerName, style = TextSize.Primary(12.sp).getStyleText())
        Text(
            text = review.createdAt,
            style = TextSize.Secondary(12.sp).getStyleText(),
            modifier = Modifier.padding(top = 2.dp)
        )
        // As on the card, a null message draws nothing.
        review.message?.let {
            Text(
                text = it,
                style = TextSize.Primary(16.sp).getStyleText(),
                modifier = Modifier.padding(top = 8.dp)
            )
        }
        // Reply link passes this answer, not its parent review, to the callback.
        Text(
            text = stringResource(MainResourceIds.replyText),
            style = TextSize.Accent(sizeText = 14.sp).getStyleText(),
            modifier = Modifier.padding(vertical = 12.dp).noRippleClickable { reply(review) }
        )
        // Recursion ends at answers whose own list is empty; the callback is passed through
        // unchanged to every level.
        review.answers.forEach { CardReply(review = it, indexPage = indexPage, reply = reply) }
    }
}
