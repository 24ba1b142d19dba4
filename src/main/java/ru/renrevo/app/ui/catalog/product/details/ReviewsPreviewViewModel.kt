/*
 * Loads a product's reviews through CatalogApi in a coroutine and publishes each stage of the
 * request as a Data value on a single LiveData. clearReviews resets that LiveData to null.
 */
package ru.renrevo.app.ui.catalog.product.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.CatalogApi
import app.callback.ErrorCallback
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.review.Reviews

class ReviewsPreviewViewModel @Inject constructor(
    private val catalogRepository: CatalogApi) : BaseViewModel() {

    /**
     * Holds null after clearReviews and otherwise the latest Data. postValue lets it be written
     * from the coroutine as well as the main thread.
     */
    val reviews = MutableLiveData<Data<Reviews>>()

    fun requestReviews(productId: String, isBeam: Boolean) {
        // Reports LOADING, then the loaded reviews or the failure
        reviews.postValue(Data(DataState.LOADING))
        viewModelScope.launch {
            try {
                // A null response yields SUCCESS with null reviews, not an ERROR.
                reviews.postValue(Data(DataState.SUCCESS, catalogRepository.getReviews(productId, isBeam, ErrorCallback())?.reviews))
            } catch (e: Exception) {
                // An exception that is not a Failure is still reported as ERROR, but its error
                // field is null.
                reviews.postValue(Data(DataState.ERROR, error = e as? Failure))
            }
        }
    }

    fun clearReviews() {
        reviews.postValue(null)
    }
}
