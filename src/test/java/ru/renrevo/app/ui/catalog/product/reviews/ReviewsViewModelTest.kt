/*
 * Checks that ReviewsViewModel, built on the catalog repository over the session's backend and a
 * DateFormatter, fills its short reviews block for product 1001. The test asks for the product's
 * details and waits until uiState holds the list of all reviews. It then checks the reviewers'
 * names in order and the count text.
 */
package ru.renrevo.app.ui.catalog.product.reviews

import android.app.Application
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.CategoriesCache
import app.network.ErrorMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.repository.CatalogRepository
import testsupport.BackendSession
import testsupport.waitFor

/** The product details screen: a product's reviews load into the short reviews block with their count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewsViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Private-mode preferences (mode 0) in place of the session's.
     */
    override val prefs = context.getSharedPreferences("test", 0)
    /**
     * Messages are dropped, so a failure shows up only in uiState.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @Test
    fun productReviewsFillTheShortBlock() {
        val viewModel = ReviewsViewModel(CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors), DateFormatter(context), errors)
        viewModel.requestProductDetails("1001", false)
        // Waits on allReviews alone. The count text checked below is read from the same state once
        // the list has arrived.
        waitFor({ "reviews not shown: ${viewModel.uiState.value}" }) { viewModel.uiState.value.allReviews != null }

        val state = viewModel.uiState.value
        assertEquals(listOf("Anna", "Oleg"), state.allReviews?.map { it.ownerName })
        // The count is shown in parentheses, e.g. two reviews give "(2)".
        assertEquals("(2)", state.countAllReviews)
    }
}
