package ru.renrevo.app.ui.shop

import android.app.Application
import android.content.Context
import android.os.Looper
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.BasketApi
import app.api.ShopApi
import app.api.UserApi
import app.di2.NetworkModule
import app.network.ErrorMapper
import app.network.RetrofitFactory
import debug.DebuggingService
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.shop.viewmodels.InjectedShopsViewModel
import ru.renrevo.core.model.shop.City
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.repository.ShopRepository
import stubs.backend.Backend

/** The shops screen lists every shop of the chosen city, read from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopsViewModelTest {
    private val backend = Backend.start(0)
    private val context: Application = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = NetworkModule().provideMoshi()
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @After
    fun tearDown() = backend.stop()

    /** The profile, badge and basket are not on this path: any call to them fails the test. */
    private fun <T> untouched(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> throw AssertionError(method.name) })

    @Test
    fun listsTheShopsOfTheChosenCity() {
        val api = RetrofitFactory.createService(backend.url(), ApiCommonData::class.java, moshi, null, arrayOf(), DebuggingService())
        val viewModel = InjectedShopsViewModel(
            ShopRepository(api, errors, prefs, moshi), untouched(ShopApi::class.java), untouched(UserApi::class.java),
            untouched(BasketApi::class.java), errors
        )
        viewModel.city = City(10, "Northtown", 1)
        viewModel.requestAllShops()
        repeat(200) {
            if (viewModel.badgeShopsData.value?.state != DataState.SUCCESS) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        }

        assertEquals(listOf(101, 102), viewModel.badgeShopsData.value?.data.orEmpty().map { it.id }.sorted())
    }
}
