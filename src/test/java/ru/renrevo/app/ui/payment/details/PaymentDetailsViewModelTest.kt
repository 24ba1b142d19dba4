/*
 * Builds a signed-in user with a pickup order and a saved card through direct backend calls, then
 * creates the payment details view model over real repositories. It checks three states the model
 * exposes side by side: the order load status, the chooser of payment methods and the pay button.
 * The order of steps matters. The chooser must reach SUCCESS before its card can be selected, and
 * the button turns enabled only after the selected binding reaches the chooser's parameters.
 */
package ru.renrevo.app.ui.payment.details

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.QrCodeCache
import app.cache.UserProfileCache
import app.network.ErrorMapper
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockStatus
import ru.renrevo.app.ui.payment.components.BindingsItemMode
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiHelper
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.network.api.ApiPayment
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.network.api.ApiSbp
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.HelperRepository
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.data.repository.ProfileRepository
import ru.renrevo.data.repository.ShopRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** Pay for a placed order: the payment screen's view model loads the order and binds the chosen payment method on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentDetailsViewModelTest : BackendSession() {
    private val app: Application = RuntimeEnvironment.getApplication()
    override val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val errors = ErrorMapper(moshi, app, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    /**
     * On timeout, the message prints all three states, so it shows which of them stalled.
     */
    private fun PaymentDetailsViewModel.await(what: String, condition: () -> Boolean) =
        waitFor({ "$what never happened: ${state.value} ${chooserState.value} ${buttonState.value}" }, condition)

    @Test
    fun choosingASavedCardBindsItToTheOrder() {
        // Initialises Paper storage for the Robolectric application before the caches below are
        // created.
        Paper.init(app)
        // The token goes both to the token storage and to the session's token, which the direct
        // call() requests below are made with.
        TokenStorage(prefs).saveAccessToken(signIn("+79990000001").also { token = it })
        // A pickup order waiting for payment, and a card (the app's type code 5) bound through the bank's page.
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":203001101,"orderDate":"2030-01-10"}""")
        // The id from the order object in the response is later handed to the view model's initial
        // state.
        val orderId = call("v4/order/make/", """{"isDelivery":false}""").getJSONObject("order").getString("id")
        val bindingId = call("v4/binding/add/", """{"paymentType":5}""").getString("bindOrderId")
        // The backend marks the binding as paid before the check call, which the binding needs
        // before it can appear as a saved card.
        backend.markPaid(bindingId)
        call("v4/binding/check/", """{"bindOrderId":"$bindingId","paymentType":5}""")

        val apiCommonData = api(ApiCommonData::class.java)
        val profiles = ProfileRepository(
            api(ApiProfile::class.java), apiCommonData, UserProfileCache(), QrCodeCache(), errors,
            ShopRepository(apiCommonData, errors, prefs, moshi), prefs,
            BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors), errors
        )
        profiles.profile().blockingGet() // the root screen has loaded the profile into the cache
        val payments = PaymentRepository(api(ApiPayment::class.java), api(ApiSbp::class.java), errors)
        // The helper repository gets a coroutine scope of its own on the IO dispatcher.
        val helper = HelperRepository(api(ApiHelper::class.java), errors, CoroutineScope(Dispatchers.IO))
        val viewModel = PaymentDetailsViewModel(helper, payments, profiles, errors)

        viewModel.onAction(PaymentDetailsAction.InitialState(orderId))
        // The order status is asserted only after the chooser has finished loading, because both
        // load asynchronously.
        viewModel.await("the chooser") { viewModel.chooserState.value.status == PaymentChooserBlockStatus.SUCCESS }
        assertEquals(PaymentLoadStatus.Success, viewModel.state.value.status)
        // single() fails unless exactly one binding is offered: the card added above.
        val card = viewModel.chooserState.value.ui!!.payMethods!!.bindings.single()
        // Before any tap, the card is selectable but not selected, and the pay button is disabled.
        assertEquals(BindingsItemMode.SelectMode(selected = false), card.mode)
        assertEquals(ActionButtonStates.Disabled, viewModel.buttonState.value.paymentButtonState)

        // The selection goes through the chooser's own action entry point, onPaymentMethodAction,
        // not onAction.
        viewModel.onPaymentMethodAction(PaymentChooserAction.OnClickSelectBind(card.request))
        // Waits until the chooser's current binding carries the id that binding/add returned.
        viewModel.await("the binding") { viewModel.chooserState.value.param?.currentPaymentBinding?.bindingId == bindingId }
        assertEquals(BindingsItemMode.SelectMode(selected = true), viewModel.chooserState.value.ui!!.payMethods!!.bindings.single().mode)
        viewModel.await("the pay button") { viewModel.buttonState.value.paymentButtonState == ActionButtonStates.Enabled }
        // Choosing a card does not pay for the order, so the payment details still report no
        // successful payment.
        assertFalse(viewModel.state.value.paymentDetails!!.isPaySuccess!!)
    }
}
