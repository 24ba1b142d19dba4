/*
 * Signs in, seeds one favorite product and one collection through raw backend calls, then builds
 * FavoritesViewModel with real repositories. It waits for itemsData to reach SUCCESS and checks
 * that exactly one collections row and the product rows came back. It then clicks the collection
 * through the row's own listener and waits for the view model to take that collection's name as
 * the title and leave the all-selected state.
 */
package ru.renrevo.app.ui.favorites.list

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.AppCache
import app.api.OrdersApi
import app.api.UserApi
import app.network.ErrorMapper
import collections.CollectionsDelegateItem
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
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

/** The favorites screen lists the user's collections above the favorite products, and a tapped collection becomes the header. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Overrides the inherited prefs with a private file named "test". TokenStorage writes the
     * access token into it below.
     */
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * Messages passed to this MessageDisplay are dropped, so mapped errors show nothing during the
     * test.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    init {
        // Paper must be initialised with a context before anything reads or writes its storage.
        Paper.init(context)
    }

    @Test
    fun favoritesListTheCollectionsAndProducts() {
        // The token is kept in the inherited token field and also saved through TokenStorage.
        token = signIn("+79990000004")
        TokenStorage(prefs).saveAccessToken(token!!)
        // The payload favorites product 1001 under collection "0"; a named collection is added
        // next.
        call("v4/user/favorites/set/", """{"items":[{"product":"1001","collections":["0"]}]}""")
        call("v4/user/favorites/collections/add/", """{"name":"Grill"}""")
        val viewModel = FavoritesViewModel(
            context, FavoritesRepository(api(ApiFavorites::class.java), errors),
            BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors),
            BeamRepository(api(ApiBeam::class.java), errors), untouched(UserApi::class.java),
            untouched(OrdersApi::class.java), untouched(AppCache::class.java)
        )
        viewModel.requestData()
        // requestData loads asynchronously, so the test polls until the state turns SUCCESS before
        // reading data.
        waitFor { viewModel.itemsData.value?.state == DataState.SUCCESS }

        val items = viewModel.itemsData.value?.data.orEmpty()
        // single() fails the test if the list holds no collections row or more than one.
        val row = items.filterIsInstance<CollectionsDelegateItem>().single()
        assertEquals(listOf("Grill"), row.collections.map { it.name })
        assertEquals(listOf("1001"), items.filterIsInstance<ProductItem>().map { it.product.id })

        // The click goes through the listener the row carries, the same object a tapped collection
        // would call.
        row.listener.onCollectionClick(row.collections.single())
        waitFor { viewModel.collectionTitleLiveData.value == "Grill" }
        // After one collection is chosen, the all-favorites selection no longer applies.
        assertEquals(false, viewModel.isAllSelected)
    }
}
