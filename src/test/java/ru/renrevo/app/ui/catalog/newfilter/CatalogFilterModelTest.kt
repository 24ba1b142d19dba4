/*
 * Checks that CatalogFilterModel, built on the app's real dependency graph, loads category 11's
 * filters and product count from the session's backend. The main graph comes first, its shared
 * preferences get the backend's URL, and the tools graph that supplies the catalog API and error
 * handler is made from that main graph. The expected product count is read from the backend's own
 * reply, so the test holds whatever count the backend sends.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.analytics.AnalyticsTracker
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.data.repository.auth.AuthConfig
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/** J: the catalog filter sheet's model loads a category's filters and the count of products they leave, from stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogFilterModelTest : BackendSession("") {
    @Test
    fun categoryFiltersLoadWithTheirProductCount() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        // Fetched straight from the backend with the same category id as the load below, so the
        // count check compares the model against the server's own number.
        val expected = call("v4/catalog/section/filters/?categoryId=11", null)

        val model = CatalogFilterModel(app, repos.getCatalogApi(), repos.getErrorHandler(), untouched(AnalyticsTracker::class.java))
        model.resetAndLoad(11, null)
        // The wait ends once the state is anything but LOADING, which includes a missing value, so
        // the SUCCESS check below is what tells a failed load apart.
        waitFor { model.catalogState.value?.state != DataState.LOADING }

        assertEquals(DataState.SUCCESS, model.catalogState.value?.state)
        assertEquals(expected.getInt("productCount"), model.catalogState.value?.data?.productCount)
        // Compares the order too, so the model must keep the filters in the order the reply gives
        // them.
        assertEquals(listOf("Price", "In stock", "Sold by"), model.catalogState.value?.data?.filters?.map { it.displayName })
    }
}
