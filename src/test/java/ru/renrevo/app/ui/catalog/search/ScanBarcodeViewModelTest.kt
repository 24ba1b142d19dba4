package ru.renrevo.app.ui.catalog.search

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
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
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.network.deserializer.AddToBasketTypesDeserializer
import ru.renrevo.data.network.deserializer.InputTypeDeserializer
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
import ru.renrevo.data.repository.CatalogRepository
import testsupport.BackendSession
import testsupport.waitFor

/** J22: a scanned barcode is looked up in the catalog and names the product to open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanBarcodeViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    override val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(UserDateDeserializer()).add(InputTypeDeserializer()).add(KotlinJsonAdapterFactory()).add(LocalDateDeserializer())
        .add(LocalDateTimeDeserializer()).add(AddToBasketTypesDeserializer()).build()

    init {
        Paper.init(context)
    }

    @Test
    fun scannedBarcodeFindsItsProduct() {
        val errors = ErrorMapper(moshi, context, object : MessageDisplay {
            override fun showMessage(message: String) {}
        }, CrashReporter())
        val viewModel = ScanBarcodeViewModel(CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors))

        viewModel.searchBarcode("4600000020010")
        waitFor { viewModel.state.value is ScanBarcodeViewModel.ProductFoundState }

        assertEquals("2001", (viewModel.state.value as ScanBarcodeViewModel.ProductFoundState).productId)
    }
}
