/*
 * Looks up a barcode through the barcode view model, built on a real catalog repository against
 * the test backend, and checks the product id it reports.
 */
package ru.renrevo.app.ui.catalog.search

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.CategoriesCache
import app.network.ErrorMapper
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.repository.CatalogRepository
import testsupport.BackendSession
import testsupport.waitFor

/** A scanned barcode is looked up in the catalog and names the product to open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanBarcodeViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)

    init {
        Paper.init(context)
    }

    @Test
    fun scannedBarcodeFindsItsProduct() {
        // This error mapper drops every message and is passed only to the catalog repository.
        val errors = ErrorMapper(moshi, context, object : MessageDisplay {
            override fun showMessage(message: String) {}
        }, CrashReporter())
        val viewModel = ScanBarcodeViewModel(CatalogRepository(api(ApiCatalog::class.java), CategoriesCache(), errors))

        viewModel.searchBarcode("4600000020010")
        // The lookup is asynchronous, so the test waits until the state becomes ProductFoundState
        // before reading it.
        waitFor { viewModel.state.value is ScanBarcodeViewModel.ProductFoundState }

        // Barcode 4600000020010 must resolve to product id "2001", compared as a string.
        assertEquals("2001", (viewModel.state.value as ScanBarcodeViewModel.ProductFoundState).productId)
    }
}
