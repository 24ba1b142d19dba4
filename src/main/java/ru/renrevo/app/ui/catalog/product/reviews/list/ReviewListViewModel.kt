/*
 * The list's inputs live in private fields: the loaded reviews, the manager switch, paging, limit,
 * chosen tags and selected index. After every setter the whole row list is rebuilt into items.
 * visibleReviews applies the filters in order. publish then expands the row at selectedIndex,
 * which counts positions among the visible reviews, not the raw list. Setters that change which
 * reviews are visible reset the selection; paging and limit changes keep the index.
 */
package ru.renrevo.app.ui.catalog.product.reviews.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.adapter.DiffItem
import javax.inject.Inject
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.ui.catalog.product.reviews.adapter.ReviewItem
import ru.renrevo.core.model.review.Review
import ru.renrevo.core.model.review.Reviews

/**
 * The rows of one review list: all reviews or those a manager answered, narrowed by the chosen
 * tags, cut to the limit when paging is off; the selected review is expanded with its answers.
 */
class ReviewListViewModel @Inject constructor() : BaseViewModel() {

    val items = MutableLiveData<List<DiffItem>>()

    private var reviews: List<Review> = emptyList()
    private var managersOnly = false
    private var pagingEnabled = true
    private var limit = 0
    /**
     * Insertion-ordered; adding a tag that is already chosen changes nothing.
     */
    private val selectedTags = linkedSetOf<String>()
    /**
     * -1 means no review is expanded, and any index outside the visible range expands nothing
     * either.
     */
    private var selectedIndex = -1

    fun reviewItems(): LiveData<List<DiffItem>> = items

    fun setReviews(value: Reviews?) {
        reviews = value?.reviews.orEmpty()
        selectedIndex = -1
        publish()
    }

    fun setManagersOnly(value: Boolean) {
        managersOnly = value
        selectedIndex = -1
        publish()
    }

    fun setPagingEnabled(value: Boolean) {
        pagingEnabled = value
        publish()
    }

    fun setLimit(value: Int) {
        limit = value
        publish()
    }

    fun toggleFilter(tag: String, selected: Boolean) {
        if (selected) selectedTags.add(tag) else selectedTags.remove(tag)
        selectedIndex = -1
        publish()
    }

    fun selectTag(tag: String, selected: Boolean) = toggleFilter(tag, selected)

    fun selectedIndex(): Int = selectedIndex

    fun selectIndex(index: Int) {
        selectedIndex = index
        publish()
    }

    /**
     * A second click on the selected review collapses it.
     */
    fun selectReview(item: Review) {
        // indexOfFirst gives -1 for a review that is not visible. Example: with review 2 selected,
        // a click on it finds 2 == 2 and sets -1; a click on review 4 sets 4.
        val index = visibleReviews().indexOfFirst { it.id == item.id }
        selectIndex(if (index == selectedIndex) -1 else index)
    }

    fun handleReviewClick(item: Review) = selectReview(item)

    private fun visibleReviews(): List<Review> {
        // A review passes when managersOnly is off or one of its answers comes from a manager, and
        // when no tag is chosen or it carries any chosen tag.
        val shown = reviews
            .filter { !managersOnly || it.answers.any { answer -> answer.isManager } }
            .filter { selectedTags.isEmpty() || it.tags.any { tag -> tag in selectedTags } }
        // The limit applies only when paging is off and limit is positive, so limit 0 shows every
        // filtered review. Example: 10 matches, paging off, limit 3 keeps the first 3.
        return if (!pagingEnabled && limit > 0) shown.take(limit) else shown
    }

    private fun publish() {
        // Example: with visible reviews A, B, C, selectedIndex 1 and two answers on B, the rows
        // are A, B expanded, B's two answers as plain rows, then C.
        items.value = visibleReviews().flatMapIndexed { index, review ->
            if (index == selectedIndex) {
                listOf(ReviewItem(review, isExpanded = true)) + review.answers.map { ReviewItem(it) }
            } else {
                listOf(ReviewItem(review))
            }
        }
    }
}
