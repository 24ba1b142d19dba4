/*
 * Builds CatalogRepository over a Retrofit ApiCatalog aimed at a local Backend, together with a
 * CategoriesCache and an ErrorMapper. It loads categories and promotions, stops the backend, and
 * expects equal results from a second round of reads.
 */
package ru.renrevo.data.repository

import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.CategoriesCache
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.network.ErrorMapper
import app.network.RetrofitFactory
import debug.DebuggingService
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import stubs.backend.Backend

/** The catalog's sections and promotions load from the backend and stay readable from the cache once it is gone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogRepositoryTest {
    /**
     * Init blocks and property initializers run in declaration order, so Paper is initialized
     * before the CategoriesCache below is built.
     */
    init {
        Paper.init(RuntimeEnvironment.getApplication())
    }

    /**
     * url() on this backend gives the address the Retrofit service below is built on.
     */
    private val backend = Backend.start(0)
    /**
     * KotlinJsonAdapterFactory lets Moshi read Kotlin classes by reflection, and
     * LocalDateDeserializer is added alongside it.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).add(LocalDateDeserializer()).build()
    private val repository = CatalogRepository(
        RetrofitFactory.createService(backend.url(), ApiCatalog::class.java, moshi, null, arrayOf(), DebuggingService()),
        CategoriesCache(),
        ErrorMapper(moshi, RuntimeEnvironment.getApplication(), object : MessageDisplay {
            // Messages are discarded, so a failed load shows nothing during the test.
            override fun showMessage(message: String) {}
        }, CrashReporter())
    )

    @After
    fun tearDown() = backend.stop()

    @Test
    fun loadedCatalogIsServedFromTheCacheWhenTheBackendIsGone() {
        // The first round must return non-empty data, or the cache comparison below would prove
        // nothing.
        val categories = repository.getCategories(true).blockingGet()
        val promotions = repository.getCategoryPromotions(0).blockingGet()
        assertTrue(categories.sections.isNotEmpty() && promotions.isNotEmpty())
        // From here the backend can no longer answer, so equal results can only come from the
        // cache.
        backend.stop()
        // The comparison relies on the models' equals.
        assertEquals(categories, repository.getCategories(false).blockingGet())
        assertEquals(promotions, repository.getCategoryPromotions(0).blockingGet())
    }
}
