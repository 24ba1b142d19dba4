/*
 * Two tests of ProductDetailsBlocksViewModel. The first loads product 1001's blocks through real
 * repositories from the session's backend and checks that the table block expands into an
 * expandable title, four spec rows and a closing divider. The second keeps the real repositories
 * but replaces the catalog's getBlocks with two carousel blocks. It hangs a fresh AddToBasketState
 * on each carousel item and checks that one basket update through the view model's basket support
 * turns both cards Pending. The context, the preferences, the error mapper and Paper's setup are
 * shared by both tests and are set up once per test instance.
 */
package ru.renrevo.app.ui.catalog.product.details

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.AppCache
import app.api.CatalogApi
import app.api.OrdersApi
import app.api.UserApi
import app.cache.CategoriesCache
import app.network.ErrorMapper
import io.paperdb.Paper
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.carousel.AddToBasketState
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductCarouselViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductExpandItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductTableSpecItem
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.catalog.Block
import ru.renrevo.core.model.catalog.BlocksResponse
import ru.renrevo.core.model.catalog.DisplayType
import ru.renrevo.core.model.productdetails.Field
import ru.renrevo.core.model.productdetails.FieldType
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.CatalogRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/** The product page's info blocks: a table block becomes its expandable title, one row per field, and a closing divider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductDetailsBlocksViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Private-mode preferences (mode 0) in place of the session's; the second test stores its
     * access token here.
     */
    override val prefs = context.getSharedPreferences("test", 0)
    /**
     * Errors are mapped with a display that drops every message, so a failure shows up only as the
     * view model's state.
     */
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
        // The first lambda builds the failure message from the last state seen, so a timeout tells
        // whether the load stalled in LOADING or ended in ERROR.
        waitFor({ "blocks not loaded: ${viewModel.blocks.value?.state}" }) { viewModel.blocks.value?.state == DataState.SUCCESS }

        val items = viewModel.blocks.value?.data.orEmpty()
        // The cast fails the test if the first item is anything other than an expand item.
        assertEquals("About", (items.first() as ProductExpandItem).title)
        val rows = items.filterIsInstance<ProductTableSpecItem>()
        // Exactly four spec rows. Rows from any other table block would be counted too, so a
        // second table block in the reply would break this count.
        assertEquals(4, rows.size)
        assertTrue(rows.all { it.value.isNotBlank() })
        assertTrue(items.last() is DividerItem)
    }

    @Test
    fun addingToBasketMarksTheCardPendingInEveryBlocksCarousel() {
        pickupBasket()
        // The double-bang throws if the session holds no token at this point, so pickupBasket must
        // have left one.
        TokenStorage(prefs).saveAccessToken(token!!)
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        val catalog = CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors)
        // Builds a block whose only field is a PRODUCTS field with the block's own title, which is
        // what makes the view model render it as a carousel.
        val carousel = { title: String ->
            Block(title, true, null, null, DisplayType.INLINE, emptyList(), listOf(Field(title, null, false, FieldType.PRODUCTS, true, null, null, emptyList())))
        }
        // The product's blocks as the server may send them: two blocks, each with a product carousel.
        val twoCarousels = object : CatalogApi by catalog {
            // Ignores the id and flag and always answers with the two carousels, while every other
            // CatalogApi call is delegated to the real repository.
            override fun getBlocks(id: String, isBeam: Boolean) = Single.just(BlocksResponse(listOf(carousel("Similar"), carousel("Bought with it"))))
        }
        val viewModel = ProductDetailsBlocksViewModel(
            context, twoCarousels, basket, untouched(OrdersApi::class.java), untouched(UserApi::class.java), errors, untouched(AppCache::class.java)
        )
        viewModel.requestBlocks("1001", false, false, null, null)
        waitFor({ "blocks not loaded: ${viewModel.blocks.value?.state}" }) { viewModel.blocks.value?.state == DataState.SUCCESS }

        // Each carousel shows the same product's card, whose state it keeps as ProductListCarousel does.
        val params = AddProductToBasketParams("1001", buttonInfo = null, isSsgMode = false, actions = emptyList(), dateRemains = null,
            basketItemQuantity = 0, isBasketItemPack = false, isBasketItemSlicing = false)
        // Each carousel item gets its own mutable state, starting as Initial for product 1001,
        // added to its addToBasketStatesList. The view model reaches the cards only through that
        // list.
        val cards = viewModel.blocks.value?.data.orEmpty().filterIsInstance<ProductCarouselViewItem>().map { item ->
            mutableStateOf<AddToBasketState>(AddToBasketState.Initial(params)).also { item.state.value.addToBasketStatesList.add(it) }
        }
        // One card per carousel. A missing or extra carousel fails here, before the basket update
        // could make the wait below pass or time out for the wrong reason.
        assertEquals(2, cards.size)
        // Sets product 1001's basket quantity to 1, with the same params the cards were made with,
        // so both cards match the update.
        viewModel.basketSupport.interactor.updateQuantity(params, 1, false, PointTypeBasket.Catalog)
        // Both cards must turn Pending. The message lists each card's state class to show which
        // one lagged.
        waitFor({ "cards: ${cards.map { it.value.javaClass.simpleName }}" }) { cards.all { it.value is AddToBasketState.Pending } }
    }
}
