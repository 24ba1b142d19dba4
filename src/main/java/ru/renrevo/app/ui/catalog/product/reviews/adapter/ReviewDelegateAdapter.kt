/*
 * Binds a ReviewItem into a review row. The row shows the author with an anonymous fallback, the
 * formatted date, the rating as text and as a compose rating bar, an optional comment, and the
 * first tag. It also shows the answer count and an arrow that rotates with the expanded state.
 * Taps on the answers area and on the whole row pass the review to the optional listener.
 * isForViewType claims any position that holds a ReviewItem.
 */
package ru.renrevo.app.ui.catalog.product.reviews.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import databinding.ReviewItemBinding
import delegate.BaseDelegateAdapter
import formatting.FormattingService
import resources.Drawables
import resources.StringRes
import ru.renrevo.app.core.extension.animateRotation
import ru.renrevo.app.core.extension.formatCount
import ru.renrevo.app.core.extension.formatDecimal
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.common.ui.basecompose.func.CustomRatingBar
import ru.renrevo.common.ui.core.CoreTheme

class ReviewDelegateAdapter(
    private val formattingService: FormattingService,
    private val listener: ReviewActionListener?
): BaseDelegateAdapter<ReviewItem>() {

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ReviewItemBinding.inflate(layoutInflater, parent, false)

    /**
     * Every field is set in both branches, so a reused holder never keeps text, visibility or
     * rotation from a previous review.
     */
    override fun onBind(item: ReviewItem, holder: BaseDelegateAdapter.ViewHolder) = with(ReviewItemBinding.bind(holder.view)) {
        textAnswersCount.text = item.review.answers.size.formatCount()

        if (item.review.authorName.isNotBlank()) {
            textAuthorName.text = item.review.authorName
        } else {
            textAuthorName.setText(StringRes.review_author_anonymous)
        }

        textDate.text = formattingService.formatDate(item.review.date)
        textRating.text = item.review.rating.formatDecimal()
        // toInt truncates, so a 4.7 rating gives the bar 4 while textRating shows the decimal
        // value.
        val rating = mutableStateOf(item.review.rating.toInt())

        composeRatingBar.setContent {
            CoreTheme() {
                Box(
                    modifier = Modifier.width(120.dp)
                ) {
                    CustomRatingBar(
                        initialRating = rating,
                        filledIcon = Drawables.rating_filled,
                        unFilledIcon = Drawables.rating_empty,
                        iconSize = 20.dp,
                        onRatingChanged = null
                    )
                }
            }
        }

        // A null or empty comment hides the view, but a comment made only of spaces is still
        // shown.
        if (item.review.comment.isNullOrEmpty()) {
            hide(textComment)
        } else {
            show(textComment)
            textComment.text = item.review.comment
        }

        // A review with no tags gets empty text instead of null.
        textTag.text = item.review.tags.firstOrNull().orEmpty()
        // The arrow is hidden when there are no answers, though its rotation is still updated
        // below.
        ivArrow.isVisible = item.review.answers.isNotEmpty()
        // turn the arrow to match the expanded state
        if (item.isExpanded) {
            // Expanded rows rest at 360f and collapsed rows at 180f. Animating only when the arrow
            // is off its target keeps a rebind with an unchanged state from replaying the turn;
            // for example, a collapsed row already at 180f does not animate.
            if (ivArrow.rotation != 360f)
                ivArrow.animateRotation(300, 180f, 360f)
        }
        else if (ivArrow.rotation != 180f)
            ivArrow.animateRotation(300, 360f, 180f)

        // With a null listener, both taps do nothing.
        layoutAnswers.setOnClickListener {
            listener?.onReplyClick(item.review)
        }

        root.setOnClickListener {
            listener?.onReviewClick(item.review)
        }
    }

    /**
     * Expects the position to be within the items list.
     */
    override fun isForViewType(items: List<Any?>, position: Int): Boolean {
        return items[position] is ReviewItem
    }
}
