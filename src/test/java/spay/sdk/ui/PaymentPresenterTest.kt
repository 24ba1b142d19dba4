/*
 * Signs in against a stub bank, then submits one payment order through the presenter and reads
 * each outcome from the storage the reducer writes to. The bank refuses this order. With the
 * address pointed where the call cannot connect, the same order instead leaves a RetryFlow, whose
 * callback sends it again.
 */
package spay.sdk.ui

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SessionIdResponseBody
import stubs.spaybank.SpayBank

/** The payment order's outcomes: refused by the bank, or lost for the connection with a retry that sends it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentPresenterTest {
    /**
     * A new stub bank starts for each test instance and is stopped after it.
     */
    private val bank = SpayBank.start()

    @After
    fun stop() = bank.stop()

    @Test
    fun anOrderWithoutAConfirmedCodeIsRefusedAndALostOneCanBeSentAgain() = runBlocking {
        val settings = SettingsRepository(RuntimeEnvironment.getApplication()).apply { bankBaseUrl = bank.baseUrl() }
        val repository = CommonRepositoryImpl(settings)
        // The cast and the non-null assertion make a failed sign-in fail here rather than at the
        // order.
        val session = (repository.auth(SdkAuthRequestBody("key", "login", "inv-5", SdkAuthRequestBody.AuthMethod.SBOL)) as ContentResponse.Success<SessionIdResponseBody>).data!!
        val storage = SPayStorageImpl()
        val presenter = PaymentPresenter(SdkReducerImpl(storage, SPayDataContractImpl(), MetricFacade()), repository, emptyMap())
        val order = PaymentRequestBody(PaymentOrderRequestBody("m-1", "login", "inv-5", "0", session.sessionId, 2))

        presenter.submitOrder(order, Dispatchers.IO)
        // The refusal keeps the loading flag true.
        assertEquals(PaymentState(UnknownErrorResult("Системная или внутренняя ошибка"), true), storage.state())

        // Port 1 on the loopback address is used so the call fails to connect rather than being
        // answered.
        settings.bankBaseUrl = "http://127.0.0.1:1/"
        presenter.submitOrder(order, Dispatchers.IO)
        val retry = storage.state().content as RetryFlow
        // Restored before the callback so the resent order reaches the stub bank and meets the
        // same refusal.
        settings.bankBaseUrl = bank.baseUrl()
        retry.callback()
        assertTrue(storage.state().content is UnknownErrorResult)
    }
}
