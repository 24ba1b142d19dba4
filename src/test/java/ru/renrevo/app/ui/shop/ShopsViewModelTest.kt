/*
 * Checks that InjectedShopsViewModel loads the shop list for a city from the BackendSession
 * backend. Each test builds a real ShopRepository on a Retrofit ApiCommonData service aimed at
 * backend.url(), and the ShopApi, UserApi and BasketApi slots get other objects. The view model is
 * driven by setting city and calling a request method. waitFor then holds the test until the
 * relevant LiveData reports the expected DataState, and only after that are the shop ids compared.
 */
package ru.renrevo.app.ui.shop

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.BasketApi
import app.api.ShopApi
import app.api.UserApi
import app.network.ErrorMapper
import app.network.RetrofitFactory
import debug.DebuggingService
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.shop.viewmodels.InjectedShopsViewModel
import ru.renrevo.core.model.shop.City
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.repository.ShopRepository
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/** The shops screen lists every shop of the chosen city, read from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopsViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * ErrorMapper gets the moshi inherited from BackendSession and a MessageDisplay that drops
     * every message.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @Test
    fun listsTheShopsOfTheChosenCity() {
        val api = RetrofitFactory.createService(backend.url(), ApiCommonData::class.java, moshi, null, arrayOf(), DebuggingService())
        val viewModel = InjectedShopsViewModel(
            ShopRepository(api, errors, prefs, moshi), untouched(ShopApi::class.java), untouched(UserApi::class.java),
            untouched(BasketApi::class.java), errors
        )
        viewModel.city = City(10, "Northtown", 1)
        viewModel.requestAllShops()
        waitFor { viewModel.badgeShopsData.value?.state == DataState.SUCCESS }

        // The ids are sorted, so the test does not depend on the order in which the backend
        // returns shops. orEmpty turns missing data into an empty list, so a null shows up as a
        // list mismatch rather than a crash.
        assertEquals(listOf(101, 102), viewModel.badgeShopsData.value?.data.orEmpty().map { it.id }.sorted())
    }

    @Test
    fun aFailedProfileRequestDoesNotStopTheListLoading() {
        val api = RetrofitFactory.createService(backend.url(), ApiCommonData::class.java, moshi, null, arrayOf(), DebuggingService())
        // Every method of this UserApi returns Single.error(IOException()), so any profile request
        // fails.
        val offline = Proxy.newProxyInstance(UserApi::class.java.classLoader, arrayOf(UserApi::class.java)) { _, _, _ -> Single.error<Any>(IOException()) } as UserApi
        val viewModel = InjectedShopsViewModel(
            ShopRepository(api, errors, prefs, moshi), untouched(ShopApi::class.java), offline, untouched(BasketApi::class.java), errors
        )
        viewModel.resetPagingState() // no city: the region is asked from the profile, which fails
        // The first load must end in ERROR before the city is set. The second reset, made with a
        // city, must then reach SUCCESS, which shows that the earlier failure did not stop the
        // list loading.
        waitFor { viewModel.shopsData.value?.state == DataState.ERROR }
        viewModel.city = City(10, "Northtown", 1)
        viewModel.resetPagingState()
        waitFor { viewModel.shopsData.value?.state == DataState.SUCCESS }

        assertEquals(listOf(101, 102), viewModel.shopsData.value?.data.orEmpty().map { it.id }.sorted())
    }
}
