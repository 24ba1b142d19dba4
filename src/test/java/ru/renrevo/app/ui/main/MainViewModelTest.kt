/*
 * Runs the main screen's view model under Robolectric against the backend session, built with real
 * repositories over the session's APIs. Each test builds a fresh model, asks for the carousels,
 * then waits until every carousel's state is Success before checking anything. One test compares
 * each carousel's title and product ids with the expected catalogue. The other stops the backend,
 * asks for a carousel's next page, and checks that the carousel's Success state stops loading.
 */
package ru.renrevo.app.ui.main

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.AppCache
import app.api.NotificationsApi
import app.api.OrdersApi
import app.api.ShopsApi
import app.api.UserApi
import app.cache.CategoriesCache
import app.network.ErrorMapper
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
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
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor
import usecase.SelectRegionsUseCase

/** The main screen loads its blocks: one carousel a top-level category, each filled with that category's products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Gives the session a private preferences file named "test" in place of its own prefs.
     */
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * The message display drops every message, so error text is shown nowhere during the tests.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    init {
        // Paper must be given its context before any of its storage is read or written.
        Paper.init(context)
    }

    private fun mainViewModel(): MainViewModel {
        val user = untouched(UserApi::class.java)
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        return MainViewModel(
            context, untouched(AppCache::class.java), user, untouched(ShopsApi::class.java),
            untouched(NotificationsApi::class.java), SelectRegionsUseCase(user),
            CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors), basket, untouched(OrdersApi::class.java),
            FavoritesRepository(api(ApiFavorites::class.java), errors), BeamRepository(api(ApiBeam::class.java), errors), CrashReporter()
        )
    }

    @Test
    fun carouselsFillWithTheirCategoryProducts() {
        val viewModel = mainViewModel()
        viewModel.getCarouselsWithId()
        // The isNotEmpty check is needed because all() is true on an empty list, which would pass
        // before any carousel exists.
        waitFor {
            val states = viewModel.carouselEntries.map { it.second.value }
            states.isNotEmpty() && states.all { it is MainState.Success }
        }

        // Pairs each carousel's title with its product ids, in carousel order, so the order is
        // checked too.
        val shown = viewModel.carouselEntries.map { (carousel, state) ->
            carousel.titleCarousel to (state.value as MainState.Success).personalProductsList.items.map { it.id }
        }
        assertEquals(
            listOf("Meat and poultry" to listOf("1001", "1002", "1003", "1004"), "Dairy and bakery" to listOf("2001", "2002", "2003", "2004")),
            shown
        )
    }

    @Test
    fun failedNextPageEndsCarouselLoading() {
        val viewModel = mainViewModel()
        viewModel.getCarouselsWithId()
        waitFor { viewModel.carouselEntries.isNotEmpty() && viewModel.carouselEntries.all { it.second.value is MainState.Success } }
        // Keeps the carousel's state holder from before the failure, so the same holder is watched
        // afterwards.
        val (carousel, state) = viewModel.carouselEntries.first()
        backend.stop()
        viewModel.loadNextCarouselPage(carousel, 1)
        // With the backend stopped, the page request fails, and the Success state must still end
        // with isLoading false.
        waitFor { !(state.value as MainState.Success).isLoading }
        assertFalse((state.value as MainState.Success).isLoading)
    }
}
