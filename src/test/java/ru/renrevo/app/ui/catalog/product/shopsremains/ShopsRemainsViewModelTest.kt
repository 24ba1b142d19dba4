/*
 * Checks that ShopsRemainsViewModel, built on the basket repository over the session's backend,
 * lists the shops that stock product 1001. It requests the data with the unit "шт" and waits for
 * shopItems to reach SUCCESS. Each row must carry positive stock and the unit it was asked with.
 * shopRemains, which feeds the map, must hold the same shops in the same order as the rows.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains

import android.app.Application
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.network.ErrorMapper
import items.ShopRemainsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.repository.BasketRepository
import testsupport.BackendSession
import testsupport.waitFor

/** The remains screen: the shops that hold a product are listed with their stock, and the map gets the same shops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopsRemainsViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", 0)
    /**
     * Messages are dropped, so errors show up only as the view model's state.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @Test
    fun shopsHoldingTheProductAreListed() {
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        val viewModel = ShopsRemainsViewModel(basket, errors)
        // The unit passed here is expected back unchanged on every row.
        viewModel.requestData("1001", false, "шт", null)
        // The failure message prints the last value of shopItems.
        waitFor({ "shops not loaded: ${viewModel.shopItems.value}" }) { viewModel.shopItems.value?.state == DataState.SUCCESS }

        // Casts each item to a shop-remains row, so any other item type fails the test here.
        val rows = viewModel.shopItems.value?.data.orEmpty().map { it as ShopRemainsItem }
        assertTrue(rows.isNotEmpty())
        // The list holds only shops with stock above zero, and each row carries the requested
        // unit.
        assertTrue(rows.all { it.shop.remains > 0 && it.units == "шт" })
        // The map's data must be exactly the listed shops in row order.
        assertEquals(rows.map { it.shop }, viewModel.shopRemains.value?.data)
    }
}
