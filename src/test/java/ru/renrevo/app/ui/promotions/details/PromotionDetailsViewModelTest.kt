/*
 * Loads promotion 601 through PromotionDetailsViewModel, wired from the app's real dependency
 * graph, against a backend started just for this test. The test then checks the order of the item
 * list: the image first, then the text, then the products, and finally the header description. The
 * try/finally stops the backend even when an assertion or the wait fails.
 */
package ru.renrevo.app.ui.promotions.details

import android.app.Application
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionImageViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionTextViewItem
import ru.renrevo.data.repository.auth.AuthConfig
import stubs.backend.Backend
import testsupport.waitFor

/** A promotion's details load from the backend stand-in: its picture, text and products, under its header. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromotionDetailsViewModelTest {
    @Test
    fun detailsListThePromotionsPictureTextAndProducts() {
        val backend = Backend.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            Paper.init(app)
            val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
            // The backend's URL is written into the shared preferences before the tools component
            // is created from mainTools.
            AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
            val graph = tools.AppComponent.Initializer.createToolsComponent(mainTools)
            val viewModel = PromotionDetailsViewModel(app, graph.getPromotionsApi(), graph.getErrorHandler(),
                graph.getBasketApi(), graph.getUserApi(), graph.getFavoritesApi(), graph.getOrdersApi(),
                graph.getBeamApi(), graph.getAppCache())

            // promotionId is set before reload, which then loads that promotion.
            viewModel.promotionId = "601"
            viewModel.reload()
            // Polls until itemsData reports SUCCESS; until then the items are not read.
            waitFor({ "details not loaded: ${viewModel.itemsData.value}" }) { viewModel.itemsData.value?.state == DataState.SUCCESS }

            val items = viewModel.itemsData.value?.data.orEmpty()
            assertEquals(backend.url() + "pictures/actions/601.png", (items[0] as PromotionImageViewItem).imageUrl)
            assertEquals("Rye bread at a lower price.", (items[1] as PromotionTextViewItem).message)
            // Only the product items are compared: exactly one, with id "2003".
            assertEquals(listOf("2003"), items.filterIsInstance<ProductItem>().map { it.product.id })
            // The description is compared through toString, so any text type holding these
            // characters passes.
            assertEquals("Bread of the week", viewModel.description.value.toString())
        } finally {
            backend.stop()
        }
    }
}
