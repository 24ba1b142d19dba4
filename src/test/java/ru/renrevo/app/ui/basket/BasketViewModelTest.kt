/*
 * Runs the basket screen's view model and the alcohol warning's view model against the test
 * backend session, with real repositories built over the session's `api(...)` clients. Each test
 * saves a signed-in token, seeds the basket through `BasketRepository.addProduct`, then drives the
 * view model with events or calls and polls with `waitFor` until the asynchronous state settles.
 * The profile API is a proxy that answers only `observeUser`, with a null user, and throws on any
 * other method. Deep links come from the `untouched` helper.
 */
package ru.renrevo.app.ui.basket

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.analytics2.AppAnalyticsReporter
import app.api.DeepLinkSubjects
import app.api.UserApi
import app.network.ErrorMapper
import io.paperdb.Paper
import java.lang.reflect.Proxy
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.delivery.alcowarning.AlcoWarningViewModel
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningState
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiBeam
import ru.renrevo.data.network.api.ApiFavorites
import ru.renrevo.data.network.api.ApiHelper
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.BeamRepository
import ru.renrevo.data.repository.FavoritesRepository
import ru.renrevo.data.repository.HelperRepository
import ru.renrevo.data.repository.OrderRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/**
 * The basket screen shows the basket the backend holds, and swiping a line away removes it from the basket;
 * the alcohol warning's "leave delivery" sets the basket up for delivery again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketViewModelTest : BackendSession() {
    /**
     * The Robolectric application backs both the preferences and the Paper storage initialised
     * below.
     */
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Overrides the session's preferences with this application's "test" store, which is where the
     * tests save their access tokens.
     */
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * Every message the error mapper would show is dropped by this display, so a failing request
     * produces no visible message during the test.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    /**
     * Runs while the test instance is constructed, so Paper is initialised before any test body
     * builds a repository or view model.
     */
    init {
        Paper.init(context)
    }

    /** No profile loaded (the carousels fall back to their default region); any other profile call fails the test. */
    private val noProfile = Proxy.newProxyInstance(UserApi::class.java.classLoader, arrayOf(UserApi::class.java)) { _, method, _ ->
        if (method.name == "observeUser") MutableStateFlow(null) else throw AssertionError(method.name)
    } as UserApi

    private val noDeepLinks = untouched(DeepLinkSubjects::class.java)

    @Test
    fun basketLinesShowAndASwipedLineLeavesTheBasket() {
        // The token is saved before the repository exists, so every basket call below runs as this
        // signed-in user.
        TokenStorage(prefs).saveAccessToken(signIn("+79990000004"))
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        // Adds two of product 1001 to the plain basket and blocks on the result, so the backend
        // holds the line before the view model first asks for it.
        basket.addProduct("1001", 2, false, PointTypeBasket.Basket, false).blockingGet()
        val viewModel = BasketViewModel(
            context, noProfile, basket, OrderRepository(api(ApiOrder::class.java), errors),
            FavoritesRepository(api(ApiFavorites::class.java), errors), BeamRepository(api(ApiBeam::class.java), errors),
            HelperRepository(api(ApiHelper::class.java), errors, MainScope()), errors, noDeepLinks, AppAnalyticsReporter(context)
        )
        // A local function rather than a value, so each call reads the current `uState` and
        // flattens the lines of every available block.
        fun lines() = viewModel.uState.value.screenContent.basketBlockAvailableUi.flatMap { it.basketItemUi }

        viewModel.onAction(BasketEvent.OnRequestBasket)
        // Loading is asynchronous, so the wait needs both lines on screen and no loading flag left
        // set before the line is read.
        waitFor { lines().isNotEmpty() && !viewModel.actionsState.value.loadings.isLoading() }
        assertEquals(listOf("1001"), lines().map { it.itemId })

        // `single()` fails if more than one line is shown, and `!!` fails if the line carries no
        // add-to-basket parameters.
        viewModel.onAction(BasketEvent.OnSwipeBasketItem(lines().single().addProductToBasketParams!!))
        // Waits for both sides: the repository's basket state and the screen's lines must both be
        // empty.
        waitFor { basket.basketStateFlow().value?.basketItems.isNullOrEmpty() && lines().isEmpty() }
        assertEquals(emptyList<String>(), basket.basketStateFlow().value?.basketItems.orEmpty().map { it.product.id })
        assertEquals(emptyList<String?>(), lines().map { it.itemId })
    }

    @Test
    fun alcoholWarningLeaveDeliverySetsTheBasketUpForDelivery() {
        // Signs in with a different number from the first test.
        TokenStorage(prefs).saveAccessToken(signIn("+79990000014"))
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        basket.addProduct("1001", 1, false, PointTypeBasket.Basket, false).blockingGet()
        // The warning view model is given only the basket, the helper repository and the error
        // mapper.
        val viewModel = AlcoWarningViewModel(basket, HelperRepository(api(ApiHelper::class.java), errors, MainScope()), errors)

        // Raising the quantity of the product already in the basket is the warning's "leave
        // delivery" step named in the class comment.
        viewModel.addQuantity("1001", PointTypeBasket.Basket)
        // `Idle` is the state the test waits for. The assertion on the next line repeats the check
        // so the failure is reported with both values.
        waitFor { viewModel.state.value == DeliveryAlcoWarningState.Idle }
        assertEquals(DeliveryAlcoWarningState.Idle, viewModel.state.value)
        // A null basket state or null delivery info gives null here, which also fails the
        // comparison with `true`.
        assertEquals(true, basket.basketStateFlow().value?.deliveryInfo?.isDelivery)
    }
}
