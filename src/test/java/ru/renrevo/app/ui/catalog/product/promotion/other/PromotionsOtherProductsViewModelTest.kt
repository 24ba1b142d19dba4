/*
 * Checks that PromotionsOtherProductsViewModel, built from the app's real dependency graph, lists
 * the other promotions of promotion 602's group with their products. The test starts its own
 * backend, writes its URL into the main graph's preferences and builds the tools graph that
 * supplies the view model's six APIs. It then reloads and polls, idling the main looper between
 * sleeps. The finally block stops the backend even when an assertion fails.
 */
package ru.renrevo.app.ui.catalog.product.promotion.other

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
import ru.renrevo.app.ui.common.adapter.delegates.PaddedTextItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.data.repository.auth.AuthConfig
import stubs.backend.Backend

/** The other products of a promotion's group load from the backend stand-in, under their promotion's title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromotionsOtherProductsViewModelTest {
    @Test
    fun otherPromotionsOfTheGroupAreListedWithTheirProducts() {
        val backend = Backend.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            Paper.init(app)
            val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
            AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
            val graph = tools.AppComponent.Initializer.createToolsComponent(mainTools)
            val viewModel = PromotionsOtherProductsViewModel(app, graph.getBasketApi(), graph.getFavoritesApi(),
                graph.getBeamApi(), graph.getUserApi(), graph.getOrdersApi(), graph.getCatalogApi())

            // The promotion id must be set before reload starts the request.
            viewModel.promotionId = 602
            viewModel.reload()
            // Up to 100 rounds of 50 ms, about five seconds. Each round idles the main looper so
            // posted results reach itemsData. Running out of rounds does not fail the test by
            // itself; the assertions below do.
            repeat(100) {
                if (viewModel.itemsData.value?.state != DataState.SUCCESS) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            }

            val items = viewModel.itemsData.value?.data.orEmpty()
            // The first item is the promotion's title as a padded text item, and everything after
            // it is a product.
            assertEquals("-15% on beef", (items.first() as PaddedTextItem).value)
            assertEquals(listOf("1001", "1002"), items.drop(1).map { (it as ProductItem).product.id })
            // productIds must match the listed products in the same order.
            assertEquals(listOf("1001", "1002"), viewModel.productIds)
        } finally {
            backend.stop()
        }
    }
}
