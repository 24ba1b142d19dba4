/*
 * Checks that a signed-in user's meat draft, set through the backend, reaches the view model's
 * item list as a header, a show-more row and the two products. The view model gets real basket,
 * favorites and beam repositories over the session's API. The user, orders and cache arguments are
 * passed through untouched(...). setSelectedBrand runs before reload so that the draft loads for
 * that brand.
 */
package ru.renrevo.app.ui.beam.draft

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.AppCache
import app.api.OrdersApi
import app.api.UserApi
import app.network.ErrorMapper
import beam.BeamCatalogFilter
import beam.BeamShowMoreItem
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiBeam
import ru.renrevo.data.network.api.ApiFavorites
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.BeamRepository
import ru.renrevo.data.repository.FavoritesRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/** A brand's beam draft lists its header (filled of all slots), the show-more row while slots are free, then its products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeamStatelessViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * The TokenStorage below writes the access token into these same prefs.
     */
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * Its MessageDisplay drops every message, so mapped errors show nothing on screen.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    init {
        // Paper is initialised with the test application's context before any test builds the view
        // model.
        Paper.init(context)
    }

    @Test
    fun draftListsHeaderShowMoreAndProducts() {
        token = signIn("+79990000005")
        TokenStorage(prefs).saveAccessToken(token!!)
        // Seeds the draft with two product ids before the view model loads, so the draft fills two
        // slots.
        call("v4/user/beam/draft/set/", """{"type":"meat","products":["1001","1002"]}""")
        val viewModel = BeamStatelessViewModel(
            context, BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors),
            untouched(UserApi::class.java), FavoritesRepository(api(ApiFavorites::class.java), errors),
            untouched(OrdersApi::class.java), BeamRepository(api(ApiBeam::class.java), errors), untouched(AppCache::class.java)
        )
        viewModel.setSelectedBrand(Brand.MIASNOV)
        viewModel.reload()
        // The message lambda reports the current itemsData value if the wait fails.
        waitFor({ "draft not shown: ${viewModel.itemsData.value}" }) { viewModel.itemsData.value?.state == DataState.SUCCESS }

        val items = viewModel.itemsData.value?.data.orEmpty()
        val header = items[0] as BeamCatalogFilter
        // Two seeded products of five slots give filledItems 2 and maxItems 5.
        assertEquals(2 to 5, header.filledItems to header.maxItems)
        assertTrue(items.contains(BeamShowMoreItem))
        // Only ProductItem entries are compared, in list order, so the header and show-more rows
        // don't affect the match.
        assertEquals(listOf("1001", "1002"), items.filterIsInstance<ProductItem>().map { it.product.id })
    }
}
