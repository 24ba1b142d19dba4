package ru.renrevo.app.ui.catalog.product.details

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import repository.CatalogRepository
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.review.Reviews

class ReviewsPreviewViewModel @Inject constructor(
    private val catalogRepository: CatalogRepository) : BaseViewModel() {

    /**
     * Null after clearReviews, so observers must handle null besides the three DataState values.
     */
    val reviews = MutableLiveData<Data<Reviews>>()

    fun requestReviews(productId: String, isBeam: Boolean) {
        // Loads off the main thread, delivers on the main thread and reports LOADING on subscribe
        compositeDisposable.add(
            catalogRepository.fetchReviews(productId, isBeam)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { reviews.postValue(Data(DataState.LOADING)) }
                .subscribe({ reviews.postValue(Data(DataState.SUCCESS, it.reviews())) },
                    { reviews.postValue(Data(DataState.ERROR, error = it as? Failure)) })
        )
    }

    fun clearReviews() {
        // Sets null rather than an empty Reviews.
        reviews.postValue(null)
    }
}
