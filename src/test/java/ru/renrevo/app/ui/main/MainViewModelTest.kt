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
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.paperdb.Paper
import java.util.Date
import org.junit.Assert.assertEquals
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
import ru.renrevo.data.network.deserializer.AddToBasketTypesDeserializer
import ru.renrevo.data.network.deserializer.InputTypeDeserializer
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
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
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    override val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(UserDateDeserializer()).add(InputTypeDeserializer()).add(KotlinJsonAdapterFactory()).add(LocalDateDeserializer())
        .add(LocalDateTimeDeserializer()).add(AddToBasketTypesDeserializer()).build()
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    init {
        Paper.init(context)
    }

    @Test
    fun carouselsFillWithTheirCategoryProducts() {
        val user = untouched(UserApi::class.java)
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        val viewModel = MainViewModel(
            context, untouched(AppCache::class.java), user, untouched(ShopsApi::class.java),
            untouched(NotificationsApi::class.java), SelectRegionsUseCase(user),
            CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors), basket, untouched(OrdersApi::class.java),
            FavoritesRepository(api(ApiFavorites::class.java), errors), BeamRepository(api(ApiBeam::class.java), errors), CrashReporter()
        )
        viewModel.getCarouselsWithId()
        waitFor {
            val states = viewModel.carouselEntries.map { it.second.value }
            states.isNotEmpty() && states.all { it is MainState.Success }
        }

        val shown = viewModel.carouselEntries.map { (carousel, state) ->
            carousel.titleCarousel to (state.value as MainState.Success).personalProductsList.items.map { it.id }
        }
        assertEquals(
            listOf("Meat and poultry" to listOf("1001", "1002", "1003", "1004"), "Dairy and bakery" to listOf("2001", "2002", "2003", "2004")),
            shown
        )
    }
}
