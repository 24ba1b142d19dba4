package ru.renrevo.app.ui.payment

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.ui.binding.DetailPanelBinding
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.data.repository.auth.AuthConfig
import stubs.sbp.SbpBanks
import testsupport.BackendSession
import testsupport.Program
import testsupport.seen
import testsupport.tap
import testsupport.windows
import testsupport.touch

/** Adding a payment method from the profile, as the user does: SBP through a bank's app, a card through the bank's web page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h1600dp") // the profile's rows lie below the first screen, under its card
class PaymentJobsTest : BackendSession() {
    private val banks = SbpBanks.start(0)
    private lateinit var program: Program

    @After
    fun stopBanks() = banks.stop()

    private fun openPaymentMethods() {
        token = signIn("+79990000001")
        program = Program(backend).signedIn(token!!)
        AuthConfig(program.app.getSharedPreferences(program.app.packageName + "_preferences", Context.MODE_PRIVATE)).sbpBaseUrl = banks.url()
        program.launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        program.click("Payment method")
        assertTrue(program.runUntil(30) { seen("SBP account") })
    }

    /** The SBP sheet lists the banks of the SBP directory, and a chosen bank's app is opened with the binding's link in that bank's scheme. */
    @Test
    fun sbpSheetListsBanksAndOpensTheChosenBanksApp() {
        openPaymentMethods()
        program.tap("SBP account")
        program.tap("Harbour Bank")
        var opened: String? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            opened = shadowOf(program.app).nextStartedActivity?.dataString ?: continue
            break
        }
        assertTrue("$opened", opened!!.startsWith("bank100000000002" + backend.url().removePrefix("http") + "pay/B")) // the binding's page, in the bank's scheme
    }

    /** A card bound on the bank's web page: the page's redirect back to the shop confirms the binding, which the list then shows. */
    @Test
    fun cardBoundOnTheWebPageIsListed() {
        openPaymentMethods()
        program.tap("Bank card")
        var web: WebView? = null
        assertTrue(program.runUntil(15) { web = windows().firstNotNullOfOrNull { find(it) }; web != null })
        val page = shadowOf(web!!).lastLoadedUrl
        val bindOrderId = page.substringAfterLast("/")
        backend.markPaid(bindOrderId)
        val redirect = Uri.parse("https://store.example/app/binding/success")
        web!!.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        val bindings = { call("v4/binding/list/", null).getJSONObject("paymentTypes").getJSONArray("bindings").toString() }
        assertTrue(bindings(), program.runUntil(30) { "\"$bindOrderId\"" in bindings() })
    }

    private fun find(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
