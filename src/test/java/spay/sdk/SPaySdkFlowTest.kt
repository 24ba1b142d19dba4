/*
 * Drives the SPay SDK against a local SpayBank server. Each test stores the bank's base URL in
 * SettingsRepository and initializes the SDK. It then calls pay(), builds RedirectActivity from
 * the intent that pay() started, and works the activity through its views. One test pays one
 * invoice twice, before and after the bank marks it paid. The others enter three wrong codes, read
 * the card list, and cancel from the no-card screen. confirm() is the shared step: it waits for
 * the OTP screen, types a code and presses confirm.
 */
package spay.sdk

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import spay.sdk.api.InitializationResult
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPayHelperConfig
import spay.sdk.api.SPayMethod
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.api.SPayStage
import spay.sdk.api.SdkReadyCheckResult
import spay.sdk.api.model.SPaymentRequest
import spay.sdk.ui.SettingsRepository
import spay.sdk.ui.SuccessResultHolder
import stubs.spaybank.SpayBank
import testsupport.waitFor
import testsupport.touch

/** The SDK as the app calls it: initialize from App, then isReadyForSPaySdk and pay from the payment sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SPaySdkFlowTest {
    /**
     * A new bank server is started per test instance and stopped after each test.
     */
    private val bank = SpayBank.start()

    @After
    fun stop() = bank.stop()

    @Test
    fun paymentStaysUnpaidUntilTheBankIsPaid() {
        val app = RuntimeEnvironment.getApplication()
        // The base URL is stored before initialize, so the SDK talks to the local bank.
        SettingsRepository(app).bankBaseUrl = bank.baseUrl()
        bank.addInvoice("inv-1", 150000)
        val init = mutableListOf<InitializationResult>()
        SPaySdkApp.instance.initialize(
            app,
            SPaySdkInitConfig(true, SPayStage.Prod, SPayHelperConfig(true, listOf()), true, true, false, true) { init += it }
        )
        var ready: SdkReadyCheckResult? = null
        // The readiness check answers through a callback, so the test waits for it.
        SPaySdkApp.getInstance().isReadyForSPaySdk(app) { ready = it }
        waitFor { ready != null }
        assertEquals(SdkReadyCheckResult.Ready, ready)
        assertEquals(listOf(InitializationResult.Success), init)

        // Each run starts its own RedirectActivity and returns what the merchant callback
        // received.
        fun pay(): PaymentResult {
            var result: PaymentResult? = null
            SPaySdkApp.getInstance().pay(
                SPayMethod.WithBankInvoiceId,
                SPaymentRequest(app, "key", "inv-1", "order-7", "login", "com.renrevo.app") { result = it }
            )
            // The app's shadow hands back the intent that pay() started, and the activity is built
            // from it.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(RedirectActivity::class.java.name, intent.component!!.className)
            val activity = Robolectric.buildActivity(RedirectActivity::class.java, intent).setup().get()
            // The code is read from the bank only when confirm types it, after the SDK has asked
            // for it.
            activity.confirm { bank.lastOtp("inv-1")!! }
            waitFor { result != null }
            // Both runs end on the success screen, even when the result is Processing.
            assertTrue(activity.storage.state().content is SuccessResultHolder)
            return result!!
        }
        // While the invoice is unpaid, the result is Processing with the order id.
        assertEquals(PaymentResult.Processing(null, "order-7"), pay())
        assertEquals(2, bank.orderedWith("inv-1"))
        bank.markPaid("inv-1")
        // After markPaid, the same request yields Success.
        assertEquals(PaymentResult.Success(null, "order-7"), pay())
    }

    /** Types the code on the OTP screen, once it is shown, and confirms it. */
    private fun RedirectActivity.confirm(code: () -> String) {
        // Waits for the OTP view to be shown and the SDK state to stop loading before typing.
        waitFor { findViewById<View>(R.id.spay_otp).isShown && !storage.state().isLoading }
        findViewById<EditText>(R.id.spay_otp_code).setText(code())
        // touch() delivers a touch to the confirm button.
        findViewById<View>(R.id.spay_otp_confirm).touch()
    }

    @Test
    fun aWrongCodeShowsTheTriesLeftAndTheThirdEndsThePayment() {
        val app = RuntimeEnvironment.getApplication()
        SettingsRepository(app).bankBaseUrl = bank.baseUrl()
        SPaySdkApp.instance.initialize(app, SPaySdkInitConfig(true, SPayStage.Prod, SPayHelperConfig(true, listOf()), true, true, false, true) {})
        var result: PaymentResult? = null
        SPaySdkApp.getInstance().pay(SPayMethod.WithBankInvoiceId, SPaymentRequest(app, "key", "inv-3", "order-9", "login", "com.renrevo.app") { result = it })
        val activity = Robolectric.buildActivity(RedirectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Returns whichever of two codes differs from the bank's current OTP, so every code typed
        // is wrong.
        val wrong = { if (bank.lastOtp("inv-3") == "000000") "111111" else "000000" }
        val error = { activity.findViewById<TextView>(R.id.spay_otp_error).text.toString() }
        activity.confirm(wrong)
        // After the first wrong code, the error text ends with a count of 2 tries left.
        waitFor({ error() }) { error() == "Неверный код. Осталось попыток: 2" }
        activity.confirm(wrong)
        waitFor({ error() }) { error().endsWith(": 1") }
        // The third wrong code ends the payment with an Error result, and no order is recorded for
        // inv-3.
        activity.confirm(wrong)
        waitFor { result != null }
        assertTrue(result is PaymentResult.Error)
        assertNull(bank.orderedWith("inv-3"))
    }

    @Test
    fun cardSelectionShowsEachCardOfTheBank() {
        val app = RuntimeEnvironment.getApplication()
        SettingsRepository(app).bankBaseUrl = bank.baseUrl()
        SPaySdkApp.instance.initialize(app, SPaySdkInitConfig(true, SPayStage.Prod, SPayHelperConfig(true, listOf()), true, true, false, true) {})
        SPaySdkApp.getInstance().pay(SPayMethod.WithBankInvoiceId, SPaymentRequest(app, "key", "inv-2", "order-8", "login", "com.renrevo.app") {})
        val activity = Robolectric.buildActivity(RedirectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The card rows are read once the OTP screen is shown.
        waitFor { activity.findViewById<View>(R.id.spay_otp).isShown }
        val rows = activity.findViewById<ViewGroup>(R.id.spay_cards)
        // There is one row per card of the bank, each described as two dots and four digits.
        assertEquals(listOf("•• 1111", "•• 2222"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.spay_rics_tv_card_description).text.toString() })
    }

    @Test
    fun withNoCardTheNoCardScreenShowsAndItsCancelEndsThePayment() {
        val app = RuntimeEnvironment.getApplication()
        SettingsRepository(app).bankBaseUrl = bank.baseUrl()
        // With no cards, the no-card screen is shown instead of the OTP screen.
        bank.removeCards()
        SPaySdkApp.instance.initialize(app, SPaySdkInitConfig(true, SPayStage.Prod, SPayHelperConfig(true, listOf()), true, true, false, true) {})
        var result: PaymentResult? = null
        SPaySdkApp.getInstance().pay(SPayMethod.WithBankInvoiceId, SPaymentRequest(app, "key", "inv-4", "order-10", "login", "com.renrevo.app") { result = it })
        val activity = Robolectric.buildActivity(RedirectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // findViewById can return null until that screen is inflated, hence the null-safe check.
        waitFor { activity.findViewById<View>(R.id.spay_lnc_mb_cancel)?.isShown == true }
        // No result is delivered while the no-card screen is up.
        assertNull(result)
        activity.findViewById<View>(R.id.spay_lnc_mb_cancel).touch()
        waitFor { result != null }
        assertTrue((result as PaymentResult.Error).merchantError is MerchantError.SdkClosedByUser)
        // No OTP was ever issued for inv-4.
        assertNull(bank.lastOtp("inv-4"))
    }

}
