package ru.renrevo.app.ui.catalog.product.details

import androidx.lifecycle.z_2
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
    val reviews = z_2<Data<Reviews>>()

    fun requestReviews(productId: String, isBeam: Boolean) {
        // Loads off the main thread, delivers on the main thread and reports LOADING on subscribe
        compositeDisposable.c(
            catalogRepository.fetchReviews(productId, isBeam)
                .w(io.reactivex.schedulers.Schedulers.io())
                .r(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .i { reviews.n(Data(DataState.LOADING)) }
                .u({ reviews.n(Data(DataState.SUCCESS, it.reviews())) },
                    { reviews.n(Data(DataState.ERROR, error = it as? Failure)) })
        )
    }

    fun clearReviews() {
        // Sets null rather than an empty Reviews.
        reviews.n(null)
    }
}
