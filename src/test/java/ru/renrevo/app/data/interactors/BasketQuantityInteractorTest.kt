/*
 * Exercises BasketQuantityInteractor over a real BasketRepository whose APIs come from the
 * session's api(). The test subscribes to the interactor's basket updates and adds product 1001
 * with quantity 2. It waits for the first update, then checks both the emitted basket and a fresh
 * coroutine read of the repository.
 */
package ru.renrevo.app.data.interactors

import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.OrdersApi
import app.api.UserApi
import app.network.ErrorMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/** A product added from a list goes through the quantity interactor to the backend stand-in, and the basket then holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BasketQuantityInteractorTest : BackendSession() {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The token saved at sign-in goes into these test-only preferences.
     */
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * Messages meant for the user are dropped.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @Test
    fun productAddedFromAListIsInTheBasket() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000002"))
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        // The provider's getter reads the repository's state flow on every access, so the
        // interactor always sees the latest basket.
        val interactor = BasketQuantityInteractor<AddProductToBasketParams>(
            untouched(UserApi::class.java), basket, untouched(OrdersApi::class.java),
            object : BasketProvider { override val currentBasket: Basket? get() = basket.basketStateFlow().value }
        )
        var updated: Basket? = null
        // Only the pair's second value is kept; a non-null value means one update arrived.
        interactor.observeBasketUpdates().subscribe { updated = it.second }

        val product = AddProductToBasketParams(
            "1001", buttonInfo = null, isSsgMode = false, actions = emptyList(), dateRemains = null,
            basketItemQuantity = null, isBasketItemPack = false, isBasketItemSlicing = false
        )
        interactor.updateQuantity(product, 2, false, PointTypeBasket.Basket)
        waitFor { updated != null }

        assertEquals(listOf("1001"), updated?.basketItems?.map { it.product.id })
        // single() throws unless the basket holds exactly one line, and that line must carry
        // quantityExt 2.
        val seen = runBlocking { basket.basketByCoroutines() }.basketItems?.single()
        assertEquals("1001" to 2, seen?.product?.id to seen?.quantityExt)
    }
}
