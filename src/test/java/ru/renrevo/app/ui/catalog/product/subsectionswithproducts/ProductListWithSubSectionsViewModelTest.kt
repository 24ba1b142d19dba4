/*
 * Loads category 1 through the sub-sections view model as a signed-in user and checks the
 * published list: one sub-section header first, then banner cards and product cards. Shared fields
 * give an error mapper that drops every message and ready Paper storage before the test body runs.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.AppCache
import app.api.OrdersApi
import app.api.UserApi
import app.cache.CategoriesCache
import app.network.ErrorMapper
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionProductsItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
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

/** A category opens with its sub-sections on top, then its banners and products, all loaded from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductListWithSubSectionsViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * Messages passed to this display are discarded, so error mapping shows nothing during the
     * test.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    init {
        Paper.init(context)
    }

    @Test
    fun categoryShowsSubSectionsBannersAndProducts() {
        // The token goes into the same preferences the class overrides as prefs, before any
        // repository is asked for data.
        TokenStorage(prefs).saveAccessToken(signIn("+79990000004"))
        val viewModel = ProductListWithSubSectionsViewModel(
            context, BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors),
            FavoritesRepository(api(ApiFavorites::class.java), errors), BeamRepository(api(ApiBeam::class.java), errors),
            untouched(UserApi::class.java),
            untouched(OrdersApi::class.java), untouched(AppCache::class.java),
            CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors), errors
        )
        // The category id is set before reload, so the load asks for category 1.
        viewModel.setCategoryId(1)
        viewModel.reload()
        // Loading is asynchronous: the wait ends once any ProductItem is published, and the
        // message lambda reports the current value otherwise.
        waitFor({ "not loaded: ${viewModel.itemsData.value}" }) {
            viewModel.itemsData.value?.data?.any { it is ProductItem } == true
        }

        val items = viewModel.itemsData.value!!.data!!
        // The first item must be the sub-section header; the cast throws if it is not.
        val section = items.first() as SubSectionProductsItem
        assertEquals("Meat and poultry" to listOf("Beef", "Chicken"), section.title to section.list.map { it.name })
        // Every item after the header is cast to ProductItem, so any other type fails the test
        // here.
        val cards = items.drop(1).map { it as ProductItem }
        assertEquals(listOf(601, 602), cards.mapNotNull { it.itemBanners?.id })
        // Banner cards are told apart by a non-null itemBanners: two banners, 601 and 602, and
        // four plain products, 1001 to 1004, each in list order.
        assertEquals(listOf("1001", "1002", "1003", "1004"), cards.filter { it.itemBanners == null }.map { it.product.id })
    }
}
