/*
 * Checks that `AlternativeProductsViewModel` lists an action's products together with the quantity
 * each already has in the basket. The test puts two of product 1001 in the basket through the
 * repository and gives the view model an action that lists 1001 and 1002. It then reloads and
 * waits for `SUCCESS`. The user, orders and cache APIs are `untouched` stubs, while the basket,
 * favorites and beam repositories use real session clients.
 */
package ru.renrevo.app.ui.basket.products

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.AppCache
import app.api.OrdersApi
import app.api.UserApi
import app.network.ErrorMapper
import io.paperdb.Paper
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.product.Action
import ru.renrevo.core.model.product.Product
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

/** A promotion's other products are listed as alternatives, each with its quantity in the basket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlternativeProductsViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Overrides the session's preferences with this application's store, which is where the access
     * token is saved.
     */
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * The error mapper's display drops every message.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    /**
     * Paper is initialised during construction, before the test body runs.
     */
    init {
        Paper.init(context)
    }

    /**
     * Builds a minimal product in which only the id and the name vary. The flags are off, the
     * product is active and the optional data is null.
     */
    private fun product(id: String) = Product(id, "Product $id", isHit = false, isNew = false, isAlco = false,
        actions = null, active = true, infoStyle = null, dataPack = null, dateRemains = null)

    @Test
    fun actionProductsShowTheBasketQuantities() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000042"))
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        // Blocks until the backend holds two of 1001, so the reload sees that quantity.
        basket.addProduct("1001", 2, false, PointTypeBasket.Basket, false).blockingGet()
        val viewModel = AlternativeProductsViewModel(
            context, basket, untouched(UserApi::class.java), FavoritesRepository(api(ApiFavorites::class.java), errors),
            BeamRepository(api(ApiBeam::class.java), errors), untouched(OrdersApi::class.java), untouched(AppCache::class.java)
        )
        // The action has id 1 and runs from today to today. Its product list, 1001 then 1002,
        // fixes the order the alternatives are expected in.
        viewModel.action = Action(1, "", "2 for 1", 0, LocalDate.now(), LocalDate.now(), null, null,
            listOf(product("1001"), product("1002")), null, null, null, null)
        viewModel.reload()
        // The first lambda describes the current items for the wait's report, and the second ends
        // the wait once the items' state is `SUCCESS`.
        waitFor({ "items: ${viewModel.itemsData.value}" }) { viewModel.itemsData.value?.state == DataState.SUCCESS }

        // Every shown item is cast to `ProductItem`, so any other item type fails the test with a
        // cast error.
        val shown = viewModel.itemsData.value?.data?.map { (it as ProductItem).product.id to it.quantity }
        // Product 1002 was never added, so its quantity is 0, while 1001 keeps the 2 that was
        // added.
        assertEquals(listOf("1001" to 2, "1002" to 0), shown)
    }
}
