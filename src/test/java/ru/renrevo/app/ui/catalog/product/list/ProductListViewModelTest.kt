package ru.renrevo.app.ui.catalog.product.list

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.AppCache
import app.api.OrdersApi
import app.api.UserApi
import app.network.ErrorMapper
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.cache.CategoriesCache
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiBeam
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.network.api.ApiFavorites
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.BeamRepository
import ru.renrevo.data.repository.CatalogRepository
import ru.renrevo.data.repository.FavoritesRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/** A category's products load into the product list, each with the quantity the basket holds of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductListViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    init {
        Paper.init(context)
    }

    @Test
    fun categoryProductsShowTheBasketQuantities() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000003"))
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        basket.addProduct("1001", 2, false, PointTypeBasket.Catalog, false).blockingGet()
        val viewModel = ProductListViewModel(
            context, CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors), basket,
            untouched(UserApi::class.java), FavoritesRepository(api(ApiFavorites::class.java), errors),
            BeamRepository(api(ApiBeam::class.java), errors), untouched(OrdersApi::class.java), prefs, untouched(AppCache::class.java)
        )
        viewModel.pageIndex = 11
        viewModel.reload()
        waitFor { viewModel.itemsData.value?.state == DataState.SUCCESS }

        val shown = viewModel.itemsData.value?.data?.map { (it as ProductItem).product.id to it.quantity }
        assertEquals(listOf("1001" to 2, "1002" to 0), shown)
    }
}
