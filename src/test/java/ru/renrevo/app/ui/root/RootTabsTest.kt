/*
 * Checks that each bottom-bar tab, and the screens reached from it, shows text from the backend.
 * Each test goes through opens. That helper launches the program signed in, waits for
 * MainFragment, touches a tile, runs an optional step and waits for the expected text. Tests that
 * need data on the server first sign in into token and seed it with call. opens then reuses that
 * token, so the screens belong to the same user.
 */
package ru.renrevo.app.ui.root

import android.view.View
import androidx.appcompat.widget.SearchView
import app.res.AppResources
import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.main.MainFragment
import testsupport.BackendSession
import testsupport.Program
import testsupport.touch

/**
 * RootActivity's tabs, each opened from the bottom bar as the user opens it once the program has started
 * signed in, through App and its graph, and the screens they open (the catalog's search, the profile's rows):
 * each shows what the backend stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp") // the profile's rows lie below the first screen, under its card
class RootTabsTest : BackendSession() {
    private fun opens(tab: (DetailPanelBinding) -> View, text: String, then: Program.() -> Unit = {}) {
        // A token set by the test is reused; otherwise a new sign-in is used without being stored.
        val program = Program(backend).signedIn(token ?: signIn("+79990000001")).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        // The lambda picks the tile from a binding of the bottom bar.
        tab(DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!)).touch()
        // The extra step runs before the final wait, for example a click on a profile row, with
        // the program as receiver.
        program.then()
        // The expected text doubles as the failure message. The helper waits up to 15 for it.
        assertTrue(text, program.runUntil(15) { program.shows(text) })
    }

    @Test
    fun main() = opens({ it.tileThree }, "beam")

    @Test
    fun catalog() = opens({ it.tileTwo }, "Beef")

    @Test
    fun search() = opens({ it.tileTwo }, "Minced beef") {
        // The catalog's first content must appear before the search view is looked up. The result
        // of this wait is not checked.
        runUntil(15) { shows("Beef") }
        // Passing false to setQuery does not submit the query, so "Minced beef" must appear from
        // the typed text alone.
        activity.findViewById<SearchView>(AppResources.ResourceIds.search_view)!!.apply { touch(); setQuery("Minced", false) }
    }

    @Test
    fun product() = opens({ it.tileTwo }, "In 4 more shops") { click("Chicken breast") }

    @Test
    fun promotions() = opens({ it.tileFour }, "-15% on beef") { runUntil(15) { shows("Dairy") } }

    @Test
    fun basket() {
        // The token is set before the seeding calls, so both the basket and the screens belong to
        // this user.
        token = signIn("+79990000001")
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        opens({ it.tileOne }, "Beef steak") { // the bar's basket tile shows the basket's sum whole
            val label = DetailPanelBinding.bind((activity as RootActivity).bottomNavigationView()!!).valueOne
            // The label must contain "₽", and its last laid-out line must end at the text's final
            // character. A null layout fails the check and keeps the wait going.
            assertTrue(label.text.toString(), runUntil(15) { "₽" in label.text && label.layout?.run { getLineEnd(lineCount - 1) } == label.text.length })
        }
    }

    @Test
    fun profile() = opens({ it.tileFive }, "User Test")

    @Test
    fun orders() {
        token = signIn("+79990000001")
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        // Pre-setup for shop 101 returns a slotNum and an orderDate. They are sent back unchanged
        // to the setup call.
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        // The first "id" in the response text is taken, quoted or not. For example, "id":"123"
        // gives 123, which My orders must then show.
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }
        opens({ it.tileFive }, id) { click("My orders") }
    }

    @Test
    fun favorites() {
        token = signIn("+79990000001")
        // Adds product 1001 to collection "0", so Favorites must show "Beef steak".
        call("v4/user/favorites/set/", """{"items":[{"product":"1001","collections":["0"]}]}""")
        opens({ it.tileFive }, "Beef steak") { click("Favorites") }
    }

    @Test
    fun shops() = opens({ it.tileFive }, "1 Market Street") { click("Shops") }

    @Test
    fun cards() = opens({ it.tileFive }, "2775 000 000") { click("My cards") }

    @Test
    fun addresses() = opens({ it.tileFive }, "Market Street") { click("My addresses") }

    @Test
    fun referral() = opens({ it.tileFive }, "Invite a friend") { click("Referral program") }

    @Test
    fun transfer() = opens({ it.tileFive }, "250") { click("Transfer kegli") }

    @Test
    fun regions() = opens({ it.tileFive }, "South Region") { click("Region") }

    @Test
    fun beam() = opens({ it.tileFive }, "Beam packets") { click("Beam") }

    @Test
    fun history() = opens({ it.tileFive }, "90002") { click("Purchase history") } // the newest cheque, at the top

    @Test
    fun settings() = opens({ it.tileFive }, "Fast app launch") { click("Settings") }

    @Test
    fun aboutApp() = opens({ it.tileFive }, "App version 2.18.0") { click("About the app") }

    @Test
    fun feedback() = opens({ it.tileFive }, "Связаться со мной") { click("Feedback") }

    @Test
    fun paymentMethod() = opens({ it.tileFive }, "SBP account") { click("Payment method") }

    @Test
    fun helpFaq() = opens({ it.tileFive }, "Questions and answers") { click("Help and FAQ") }
}
