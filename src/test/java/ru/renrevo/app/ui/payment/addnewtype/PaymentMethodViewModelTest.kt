/*
 * Signs a user in, builds the payment-method view model over a payment repository wired to the
 * test backend, and sends it actions in a fixed order: an initial state without the wallet SDK,
 * the same state with the SDK ready, then a click on the wallet entry. Each step waits on the view
 * model's state or on its collected one-off effects rather than asserting at once, because the
 * view model answers asynchronously.
 */
package ru.renrevo.app.ui.payment.addnewtype

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.network.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.data.network.api.ApiPayment
import ru.renrevo.data.network.api.ApiSbp
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** The add-payment-method sheet: the wallet is offered only when its app is ready, and choosing it asks the backend stand-in for a bank invoice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodViewModelTest : BackendSession() {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Overrides the base session's preferences with the Robolectric application's shared
     * preferences named test, which the token storage below writes to.
     */
    override val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * The message display drops every message, so a failed request surfaces only as a wait whose
     * condition never comes true.
     */
    private val errors = ErrorMapper(moshi, app, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    /**
     * Wraps waitFor so that a timeout's failure message names the step that never came.
     */
    private fun await(what: String, condition: () -> Boolean) = waitFor({ "$what never happened" }, condition)

    @Test
    fun choosingTheWalletAsksForABankInvoice() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000002"))
        val viewModel = PaymentMethodViewModel(PaymentRepository(api(ApiPayment::class.java), api(ApiSbp::class.java), errors), errors)

        // With isReadyForSPaySdk false, the list must hold only the card and the SBP binding, in
        // that order.
        viewModel.onAction(PaymentMethodAction.InitialState(isDelivery = false, isOrder = false, orderId = null, isReadyForSPaySdk = false))
        await("the list without the wallet") { viewModel.state.value.status == PaymentMethodScreenStatus.SUCCESS }
        assertEquals(listOf(PaymentType.CARD, PaymentType.SBP_BIND), viewModel.state.value.allowedToAdd.map { it.request?.paymentType })

        // Status is already SUCCESS from the first pass, so this step waits for the list to grow
        // to three entries.
        viewModel.onAction(PaymentMethodAction.InitialState(isDelivery = false, isOrder = false, orderId = null, isReadyForSPaySdk = true))
        await("the list with the wallet") { viewModel.state.value.allowedToAdd.size == 3 }
        val wallet = viewModel.state.value.allowedToAdd.single { it.request?.paymentType == PaymentType.SBER_PAY }

        val effects = mutableListOf<PaymentMethodEffect>()
        // The collector starts on the unconfined dispatcher before the click, so it is already
        // subscribed when the effect is emitted.
        val sheet = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { effects += it } }
        viewModel.onAction(PaymentMethodAction.OnClickAllowedToAdd(wallet.request))
        await("the wallet effect") { effects.isNotEmpty() }
        // Cancels the collector so that it does not outlive the test.
        sheet.cancel()
        val effect = effects.single() as PaymentMethodEffect.OpenSPay
        // The one id from the backend must fill both the bind order and the bank invoice fields.
        assertEquals(effect.bindOrderId, effect.bankInvoiceId)
        assertTrue(viewModel.events.replayCache.isEmpty()) // a sheet made anew (rotation) doesn't open the wallet again
    }
}
