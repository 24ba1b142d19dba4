/*
 * Loads one product's reviews into reviewsData, derives counts from whatever list is loaded, and
 * picks a tab title resource from a mode and two stored indices. Each setter recomputes the
 * selection at once, so calling setMode and then setIndexMode0 posts twice, and the last value
 * posted wins. The counts read reviewsData synchronously, so they reflect only a result that has
 * already been posted.
 */
package ru.renrevo.app.ui.catalog.product.reviews

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.api.CatalogApi
import app.callback.ErrorCallback
import kotlinx.coroutines.launch
import resources.StringRes
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.review.Reviews

class ReviewsTabsViewModel @Inject constructor(
    private val catalogRepository: CatalogApi
): BaseViewModel() {

    /**
     * LOADING is set synchronously on the calling thread, while ERROR or SUCCESS is posted later
     * from the coroutine.
     */
    val reviewsData = MutableLiveData<Data<Reviews>>()
    val resetEvent: MutableLiveData<Unit> = SingleLiveEvent()
    val tabSelection = MutableLiveData<Int>()

    private val tabs = listOf(
        StringRes.reviews_tab_title_1, StringRes.reviews_tab_title_2, StringRes.reviews_tab_title_3,
        StringRes.reviews_tab_title_4, StringRes.reviews_tab_title_5, StringRes.reviews_tab_title_6
    )

    /**
     * -1 marks an index as unset, and updateTabSelection treats it like any out-of-range value by
     * falling back to the first tab.
     */
    private var indexMode0 = -1
    private var indexMode1 = -1

    // 0 - tab is picked by indexMode0
    // 1 - tab is picked by indexMode1
    private var mode = 0

    fun setMode(value: Int) {
        mode = value
        updateTabSelection()
    }

    fun setIndexMode0(value: Int) {
        indexMode0 = value
        updateTabSelection()
    }

    fun setIndexMode1(value: Int) {
        indexMode1 = value
        updateTabSelection()
    }

    fun requestProductDetails(productId: String, isBeam: Boolean) {
        reviewsData.value = Data(DataState.LOADING)
        viewModelScope.launch {
            // A failed request reports its Failure through the callback and returns null.
            val response = catalogRepository.getReviews(productId, isBeam, ErrorCallback { failure ->
                reviewsData.postValue(Data(DataState.ERROR, error = failure))
            })
            response?.let { reviewsData.postValue(Data(DataState.SUCCESS, it.reviews)) }
        }
    }

    // counts reviews that have at least one manager answer
    fun filteredReviewCount(): Int {
        // -1 means no review list is present, which keeps "not loaded" apart from a real count of
        // zero.
        val filterModes = reviewsData.value?.data?.reviews ?: return -1

        return filterModes.filter {
            it.answers.any { filter -> filter.isManager }
        }.size
    }

    /**
     * Uses the same -1 convention as filteredReviewCount when no list is present.
     */
    fun reviewCount() = reviewsData.value?.data?.reviews?.size ?: -1

    /**
     * Posts the title resource rather than a position. With six tabs, lastIndex is 5, so
     * indexMode1 = 6 in mode 1 posts tabs.first(). A mode other than 0 or 1 posts nothing.
     */
    private fun updateTabSelection() {
        if (mode == 0)
            tabSelection.postValue(if (indexMode0 >= 0 && indexMode0 <= tabs.lastIndex) tabs[indexMode0] else tabs.first())
        if (mode == 1)
            tabSelection.postValue(if (indexMode1 >= 0 && indexMode1 <= tabs.lastIndex) tabs[indexMode1] else tabs.first())
    }
}
