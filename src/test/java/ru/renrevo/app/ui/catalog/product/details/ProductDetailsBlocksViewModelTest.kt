package ru.renrevo.app.ui.catalog.product.details

import android.app.Application
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.AppCache
import app.api.OrdersApi
import app.api.UserApi
import app.cache.CategoriesCache
import app.network.ErrorMapper
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductExpandItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductTableSpecItem
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.CatalogRepository
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/** The product page's info blocks: a table block becomes its expandable title, one row per field, and a closing divider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductDetailsBlocksViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", 0)
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    init {
        Paper.init(context) // CategoriesCache's book; App, which the class runs without, does it in the program
    }

    @Test
    fun tableBlockBecomesTitleRowsAndDivider() {
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        val viewModel = ProductDetailsBlocksViewModel(
            context, CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors), basket,
            untouched(OrdersApi::class.java), untouched(UserApi::class.java), errors, untouched(AppCache::class.java)
        )
        viewModel.requestBlocks("1001", false, false, null, null)
        waitFor({ "blocks not loaded: ${viewModel.blocks.value?.state}" }) { viewModel.blocks.value?.state == DataState.SUCCESS }

        val items = viewModel.blocks.value?.data.orEmpty()
        assertEquals("About", (items.first() as ProductExpandItem).title)
        val rows = items.filterIsInstance<ProductTableSpecItem>()
        assertEquals(4, rows.size)
        assertTrue(rows.all { it.value.isNotBlank() })
        assertTrue(items.last() is DividerItem)
    }
}
