/*
 * Tests ProductListViewModel against the session's backend. categoryList puts two of product 1001
 * in the basket, builds the view model on real repositories and starts the load of category 11.
 * The tests then wait on itemsData. The first pairs each product with its basket quantity. The
 * second wraps the catalog API in a dynamic proxy whose catalogProducts fails with a 502 carrying
 * an HTML body, and expects ERROR. The third sends the first product to the Beam draft and polls
 * the server's draft until 1001 is in it.
 */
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
import io.reactivex.Single
import java.lang.reflect.Proxy
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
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

/** A category's products load into the product list, each with the quantity the basket holds of it; a failed load shows its error. */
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
        // The token is stored before categoryList builds the repositories and adds to the basket.
        TokenStorage(prefs).saveAccessToken(signIn("+79990000003"))
        val viewModel = categoryList()
        waitFor { viewModel.itemsData.value?.state == DataState.SUCCESS }

        val shown = viewModel.itemsData.value?.data?.map { (it as ProductItem).product.id to it.quantity }
        // 1001 carries the 2 that categoryList added, and 1002 carries 0 because it is not in the
        // basket.
        assertEquals(listOf("1001" to 2, "1002" to 0), shown)
    }

    @Test // A gateway's page in place of the list's reply is shown as an error, not as an empty list
    fun unreadableFailedReplyShowsTheError() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000003"))
        val real = api(ApiCatalog::class.java)
        // Every method except catalogProducts is forwarded to the real API. A method with no
        // parameters gets null args, hence the empty array.
        val gateway = Proxy.newProxyInstance(ApiCatalog::class.java.classLoader, arrayOf(ApiCatalog::class.java)) { _, method, args ->
            if (method.name == "catalogProducts") Single.error<Any>(HttpException(Response.error<Any>(502, "<html>Bad gateway</html>".toResponseBody())))
            else method.invoke(real, *(args ?: emptyArray()))
        } as ApiCatalog
        val viewModel = categoryList(gateway)
        // Unlike a plain not-LOADING check, a missing value keeps the wait going, so the state
        // checked next is one the view model actually set.
        waitFor { viewModel.itemsData.value?.state.let { it != null && it != DataState.LOADING } }
        assertEquals(DataState.ERROR, viewModel.itemsData.value?.state)
    }

    @Test // A product sent to the Beam draft before the draft's state has come in is saved all the same
    fun productAddedToTheDraftBeforeItsStateIsSaved() {
        // Kept in the session's token field as well, for the session's own calls such as the draft
        // poll below.
        token = signIn("+79990000003")
        TokenStorage(prefs).saveAccessToken(token!!)
        val viewModel = categoryList()
        waitFor { viewModel.itemsData.value?.state == DataState.SUCCESS }
        // The first item is product 1001, per the order the first test shows. It is sent as soon
        // as the list loads, with no wait for the draft's state.
        viewModel.addToBeamDraft(viewModel.itemsData.value!!.data!!.first() as ProductItem)
        // Polls the server's draft rather than the view model, so the test passes only once the
        // addition has reached the backend.
        waitFor { call("v4/user/beam/draft/", null).toString().contains("1001") }
    }

    /** The list of category 11, loading, with two of product 1001 in the basket. */
    private fun categoryList(catalog: ApiCatalog = api(ApiCatalog::class.java)): ProductListViewModel {
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        // Blocks until the basket addition returns, so the list loaded next already sees two of
        // 1001.
        basket.addProduct("1001", 2, false, PointTypeBasket.Catalog, false).blockingGet()
        return ProductListViewModel(
            context, CatalogRepository(catalog, CategoriesCache(), errors), basket,
            untouched(UserApi::class.java), FavoritesRepository(api(ApiFavorites::class.java), errors),
            BeamRepository(api(ApiBeam::class.java), errors), untouched(OrdersApi::class.java), prefs, untouched(AppCache::class.java)
        ).apply {
            // The category must be set before reload, which starts the load and returns while it
            // is still LOADING.
            pageIndex = 11
            reload()
        }
    }
}
