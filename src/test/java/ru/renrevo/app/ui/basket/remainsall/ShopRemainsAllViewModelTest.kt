/*
 * Builds the application's real component graph over the test backend, signs in, and puts one unit
 * of product 1001 in the basket with a raw request. The test then asks `ShopRemainsAllViewModel`
 * for the basket's `ANOTHER_STORE` block and waits until its status leaves `Loading`. It expects
 * `Success`, a non-empty list of shops, and for each shop a label counting 0 or 1 of the basket's
 * single line, with exactly one product row.
 */
package ru.renrevo.app.ui.basket.remainsall

import app.analytics2.AppAnalyticsReporter
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllEvent
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllStatus
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** The basket's "remains in all shops" screen: every shop is listed with how many basket lines it holds and each line's stock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopRemainsAllViewModelTest : BackendSession("") {
    @Test
    fun shopsListTheBasketLinesTheyHold() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        // The base URL is pointed at the test backend before the tools component is created from
        // `mainTools`.
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        // The token is also kept in `token` for the raw `call` on the next line.
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000024").also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        // Fetches the basket through the basket API before the view model is built.
        runBlocking { repos.getBasketApi().basketByCoroutines(false) }

        val vm = ShopRemainsAllViewModel(repos.getBasketApi(), repos.getAppCache(), AppAnalyticsReporter(app), repos.getErrorHandler())
        vm.onAction(ShopsRemainsAllEvent.InitialParams(BasketBlockType.ANOTHER_STORE))
        // Stops waiting on any status other than `Loading`, so an error status also ends the wait
        // and fails at the next assertion.
        waitFor({ "remains not loaded: ${vm.state.value.status}" }) { vm.state.value.status != ShopsRemainsAllStatus.Loading }

        val shops = vm.state.value.shopItemsUi
        assertEquals(ShopsRemainsAllStatus.Success, vm.state.value.status)
        assertTrue(shops.isNotEmpty())
        // With a basket of one line, a label reads "0 из 1" or "1 из 1". A null label becomes an
        // empty string and fails the match.
        assertTrue(shops.all { Regex("[01] из 1").matches(it.label?.text.orEmpty()) && it.productsUi.size == 1 })
    }
}
