/*
 * Checks that ReviewsTabsViewModel loads product 1001's reviews from a backend this test starts on
 * its own, through the catalog API of the app's real dependency graph. Once the backend's URL is
 * written into the main graph's preferences, the tools graph is built and its catalog API is
 * handed to the view model. The test then polls while idling the main looper. The finally block
 * stops the backend even on failure.
 */
package ru.renrevo.app.ui.catalog.product.reviews

import android.app.Application
import android.os.Looper
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.data.repository.auth.AuthConfig
import stubs.backend.Backend

/** The reviews tabs count a product's reviews loaded from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewsTabsViewModelTest {
    @Test
    fun productReviewsAreLoadedAndCounted() {
        val backend = Backend.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            Paper.init(app)
            val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
            AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
            val graph = tools.AppComponent.Initializer.createToolsComponent(mainTools)
            val viewModel = ReviewsTabsViewModel(graph.getCatalogApi())

            viewModel.requestProductDetails("1001", false)
            // Up to about five seconds of 50 ms sleeps. Each idles the main looper so the result
            // posted there reaches reviewsData.
            repeat(100) {
                if (viewModel.reviewsData.value?.state != DataState.SUCCESS) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            }

            // Checked explicitly, since the polling loop ends quietly when its rounds run out.
            assertEquals(DataState.SUCCESS, viewModel.reviewsData.value?.state)
            assertEquals(2, viewModel.reviewCount())
            // The filtered count is 0 while the full count is 2.
            assertEquals(0, viewModel.filteredReviewCount())
        } finally {
            backend.stop()
        }
    }
}
