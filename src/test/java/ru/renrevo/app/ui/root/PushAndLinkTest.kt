package ru.renrevo.app.ui.root

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.ui.binding.DetailPanelBinding
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.App
import ru.renrevo.app.data.service.NotificationService
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.history.purchases.details.ChequeDetailsFragment
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.more.about.AboutAppFragment
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorFragment
import ru.renrevo.app.ui.profile.settings.SettingsFragment
import ru.renrevo.app.ui.promotions.PromotionsFragment
import ru.renrevo.app.ui.welcome.WelcomeActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.touch

/**
 * Once the program has started signed in: a push's "open screen" action opens its profile section or
 * promotions tab, and an app link to a cheque opens the cheque.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushAndLinkTest : BackendSession() {
    private lateinit var program: Program

    private fun start() {
        program = Program(backend).signedIn(token ?: signIn("+79990000001").also { token = it }).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
    }

    private fun opens(intent: Intent, screen: Class<out Fragment>) {
        program.activity.startActivity(intent)
        val opened = program.runUntil(20) { screen.isInstance((program.activity as? RootActivity)?.getCurrentFragment()) }
        assertTrue("${screen.simpleName}: ${(program.activity as? RootActivity)?.getCurrentFragment()} ${program.texts()}", opened)
    }

    /** Each push comes while the section the one before opened is shown. */
    @Test
    fun pushActionsOpenTheirProfileSections() {
        start()
        for ((action, screen) in listOf("SETTINGS_DEFAULT" to SettingsFragment::class.java, "ABOUT_DEFAULT" to AboutAppFragment::class.java,
                "REFERAL_PROGRAM" to AmbassadorFragment::class.java)) {
            opens(Intent(program.app, RootActivity::class.java).setAction("ACTION_DEEP_LINK").putExtra("ACTION_DEEP_LINK_OPEN_SCREEN", action), screen)
        }
    }

    @Test
    fun chequeLinkOpensTheCheque() = start().let { opens(
        Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://checkdetails/90001")).setClassName(program.app, "ru.renrevo.app.deeplinks.DeepLinkReceiverActivity"),
        ChequeDetailsFragment::class.java
    ) }

    /** The link the install referrer kept for the first start opens once: back from it leaves the cheque. */
    @Test
    fun referrerLinkOpensOnce() {
        program = Program(backend).signedIn(signIn("+79990000001"))
        (program.app as App).pendingUrl = "exampleapp://checkdetails/90001"
        program.launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is ChequeDetailsFragment })
        program.runUntil(2)
        program.activity.onBackPressed()
        assertTrue(program.runUntil(15) { (program.activity as? RootActivity)?.getCurrentFragment().let { it != null && it !is ChequeDetailsFragment } })
    }

    /** A web-site link to a product, through the site-link receiver, opens the product. */
    @Test
    fun siteProductLinkOpensTheProduct() = start().let {
        opens(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/catalog/product/beef-steak-1001")), ProductDetailsFragment::class.java)
        assertTrue(program.texts().toString(), program.runUntil(20) { program.shows("Beef steak") })
    }

    /**
     * A push without a link opens the app anew while the catalog screen lies stopped below; that screen commits
     * its child fragment only once it is started again, so the profile the new start loads does not crash it.
     */
    @Test
    fun pushWithoutALinkReopensTheApp() {
        start()
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileTwo.touch()
        assertTrue(program.runUntil(30) { program.shows("Beef") })
        val below = program.activity
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Sale", "Beef for less", null)))
        val push = shadowOf(program.app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent
        program.activity.startActivity(shadowOf(push).savedIntent)
        assertTrue("${program.activity} ${program.texts()}", program.runUntil(30) { program.activity !== below && (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
    }

    /** A push naming a click action but carrying no link opens the app anew. */
    @Test
    fun pushWithAnActionButNoLinkOpensTheApp() {
        start()
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Sale", "Beef for less", "OPEN_OFFERS")))
        val push = shadowOf(program.app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent
        assertEquals(WelcomeActivity::class.java.name, shadowOf(push).savedIntent.component?.className)
    }

    /** COMMON_DEFAULT and PERSONAL_DEFAULT open the promotions on their tab, each showing its own list. */
    @Test
    fun pushActionsOpenThePromotionTabs() {
        start()
        for ((action, title, other) in listOf(Triple("COMMON_DEFAULT", "Chicken days", "-15% on beef"), Triple("PERSONAL_DEFAULT", "-15% on beef", "Chicken days"))) {
            opens(Intent(program.app, RootActivity::class.java).setAction("ACTION_DEEP_LINK").putExtra("ACTION_DEEP_LINK_OPEN_SCREEN", action), PromotionsFragment::class.java)
            assertTrue("$action: ${program.texts()}", program.runUntil(30) { program.shows(title) && !program.shows(other) })
        }
    }
}
