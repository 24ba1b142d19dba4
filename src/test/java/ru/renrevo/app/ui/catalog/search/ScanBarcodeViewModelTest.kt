package ru.renrevo.app.ui.catalog.search

import android.app.Application
import android.content.Context
import android.os.Looper
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.CategoriesCache
import app.network.ErrorMapper
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import debug.DebuggingService
import io.paperdb.Paper
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.network.deserializer.AddToBasketTypesDeserializer
import ru.renrevo.data.network.deserializer.InputTypeDeserializer
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.CatalogRepository
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** J22: a scanned barcode is looked up in the catalog and names the product to open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanBarcodeViewModelTest {
    private val backend = Backend.start(0)
    private val context: Application = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(UserDateDeserializer()).add(InputTypeDeserializer()).add(KotlinJsonAdapterFactory()).add(LocalDateDeserializer())
        .add(LocalDateTimeDeserializer()).add(AddToBasketTypesDeserializer()).build()

    init {
        Paper.init(context)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun scannedBarcodeFindsItsProduct() {
        val api = RetrofitFactory.createService(
            backend.url(), ApiCatalog::class.java, moshi, null, arrayOf(TokenInterceptor(TokenStorage(prefs), prefs)), DebuggingService()
        )
        val errors = ErrorMapper(moshi, context, object : MessageDisplay {
            override fun showMessage(message: String) {}
        }, CrashReporter())
        val viewModel = ScanBarcodeViewModel(CatalogRepository(api, CategoriesCache(), errors))

        viewModel.searchBarcode("4600000020010")
        repeat(100) {
            if (viewModel.state.value !is ScanBarcodeViewModel.ProductFoundState) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        }

        assertEquals("2001", (viewModel.state.value as ScanBarcodeViewModel.ProductFoundState).productId)
    }
}
