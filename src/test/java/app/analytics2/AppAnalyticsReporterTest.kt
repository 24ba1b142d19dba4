/*
 * Runs AppAnalyticsReporter under Robolectric and reads back the last event logged to
 * FirebaseAnalytics and to AppMetrica to check event names and attributes.
 */
package app.analytics2

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.renrevo.app.utils.enums.AnalyticParameters

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppAnalyticsReporterTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val tracker: AnalyticsTracker = AppAnalyticsReporter(app)

    @Test
    fun trackingCallsReachTheirBackendsUnderTheEventNames() {
        // Map together with pizza gives the combined select event name.
        tracker.trackServiceType(map = true, isPizza = true)
        assertEquals("basket_change_store_pizza_map_select", FirebaseAnalytics.getInstance(app).events.last().name)

        // Only the order id and the gift-card flag are set; the other eight arguments are null.
        tracker.trackPurchase("42", null, null, null, null, null, null, true, null, null)
        val purchase = AppMetrica.events.last()
        assertEquals("order_complete", purchase.name)
        assertEquals("42", purchase.attributes!![AnalyticParameters.OrderId.displayName])
        // A null order sum is reported as the text None rather than being left out.
        assertEquals("None", purchase.attributes!![AnalyticParameters.OrderSum.displayName])
        assertEquals(true, purchase.attributes!![AnalyticParameters.GiftCard.displayName])
    }
}
