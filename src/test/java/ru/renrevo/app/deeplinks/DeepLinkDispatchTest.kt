/*
 * Each dispatch builds a real Activity whose intent is an ACTION_VIEW of the link and runs
 * DeepLinkDelegate over AppDeepLinkModule on it. It then reads the next activity started from
 * Robolectric's shadow, which is null when nothing started. The tests cover extras from path
 * segments and queries, the choice between matching templates, an unknown link, and
 * DeepLinkRouter's relay.
 */
package ru.renrevo.app.deeplinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.core.common.OpenDeepLink

/** An app link is matched against the registered templates and handed on with its values. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkDispatchTest {

    /** Dispatches [link] as DeepLinkReceiverActivity does and returns the intent it starts, or null. */
    private fun dispatch(link: String): Intent? {
        // create() runs onCreate, so the activity holds the link's intent when the delegate reads
        // it.
        val activity = Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get()
        DeepLinkDelegate(AppDeepLinkModule()).dispatchFrom(activity)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun orderLinkOpensTheProcessorWithTheOrderId() {
        // The path segment 42 becomes the orderDetails extra, and the deep-link flag and the full
        // link travel along.
        val intent = dispatch("https://app.shop.example/orders/42")!!
        assertEquals("ru.renrevo.app.deeplinks.DeepLinkProcessorActivity", intent.component?.className)
        assertEquals("42", intent.getStringExtra("orderDetails"))
        assertTrue(intent.getBooleanExtra("is_deep_link_flag", false))
        assertEquals("https://app.shop.example/orders/42", intent.dataString)
    }

    @Test
    fun screenLinkNamesThePageAndQueryValuesComeAlong() {
        assertEquals("basket", dispatch("exampleapp://basket/")!!.getStringExtra("page"))
        // One path segment fills bank, and the query value code arrives as an extra too.
        val payment = dispatch("https://app.shop.example/payments/02/100000000111/AB12/RUB?code=QR77")!!
        assertEquals("QR77", payment.getStringExtra("code"))
        assertEquals("100000000111", payment.getStringExtra("bank"))
    }

    @Test
    fun theTemplateWithMoreLiteralSegmentsWins() {
        // A template with catalogSectionId could also match, but the one with more literal
        // segments is chosen, so only translateproduct is set.
        val intent = dispatch("https://app.shop.example/catalog/7/translate/milk")!!
        assertEquals("milk", intent.getStringExtra("translateproduct"))
        assertFalse(intent.hasExtra("catalogSectionId"))
    }

    @Test
    fun anUnknownLinkStartsNothing() {
        // A link with segments past any template matches none, so nothing starts.
        assertNull(dispatch("https://app.shop.example/orders/42/unknown/path"))
    }

    @Test
    fun routerHandsTheScreenToTheRelayRootActivityReads() {
        val router = DeepLinkRouter()
        router.handleIntent(Intent("ACTION_DEEP_LINK").putExtra("ACTION_DEEP_LINK_ARG_SCREEN", "basket"))
        // The router turns the screen extra into a NEW open request carrying that screen.
        assertEquals(OpenDeepLink.NEW to "basket", router.stringLinkResults().value)
    }
}
