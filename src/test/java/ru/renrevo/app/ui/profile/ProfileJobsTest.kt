package ru.renrevo.app.ui.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.binding.DetailPanelBinding
import ru.renrevo.app.R
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.profile.settings.limit.SetLimitActivity
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.transfer.InputCardFragment
import ru.renrevo.app.ui.transfer.InputPhoneFragment
import ru.renrevo.app.ui.transfer.TransferActivity
import ru.renrevo.app.ui.welcome.WelcomeActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.dragUp
import testsupport.nodes
import testsupport.tap
import testsupport.type
import testsupport.seen
import testsupport.seenTexts
import testsupport.shown
import testsupport.tapArea
import testsupport.waitSeen
import testsupport.touch

/**
 * The profile's jobs as the signed-in user reaches them from the program's start: the profile tab, then a row and
 * the screens it opens, against stubs/backend; where a job writes, the test reads the backend afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp") // the profile's rows lie below the first screen, under its card
class ProfileJobsTest : BackendSession() {
    private val phone = "+79990000001"

    private fun profile(row: String?): Program {
        if (token == null) token = signIn(phone)
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        row?.let(program::tap)
        return program
    }


    @Test // log out: the row, touched, asks first; its exit button signs the user out to the welcome screen
    fun logOut() = profile(RuntimeEnvironment.getApplication().getString(R.string.profileLogout)).run {
        tap(app.getString(R.string.btn_exit))
        assertTrue(runUntil(30) { activity is WelcomeActivity })
    }

    @Test // A purchase's cheque shows its lines and totals
    fun chequeDetails() = profile("Purchase history").run {
        tap("90001")
        waitSeen("Cheque number: 90001", "Rye bread", "Milk 3.2%, 1 l", "1 Market Street", activity.getString(R.string.kglAccruedTitle))
    }

    @Test // The history narrows to the operation type, then to purchases at the shop chosen in its filters (the gift card bought in the app, at no shop, leaves with the rest)
    fun historyByTypeAndShop() = profile("Purchase history").run {
        waitSeen("90001", "Gift card for Maria")
        shown<View>(R.id.btn_filter_history_purhcases).tapArea()
        waitSeen(activity.getString(R.string.screenTitle))
        tap("Подарочные карты")
        tap("Show 1")
        assertTrue(seenTexts().toString(), runUntil(30) { seen("Gift card for Maria") && !seen("90001") && !seen("90002") })
        shown<View>(R.id.btn_filter_history_purhcases).tapArea()
        tap("Покупки")
        tap("Riverside, 3 Bridge Road")
        tap("Show 1")
        assertTrue(seenTexts().toString(), runUntil(30) { seen("90002") && !seen("90001") && !seen("Gift card for Maria") })
    }

    @Test // a cheque's goods, repeated from the history once the user confirms, are in the basket again
    fun repeatOrder() = profile("Purchase history").run {
        tap(activity.getString(R.string.repeatOrder)) // the last one: cheque 90001's row
        tap(activity.getString(R.string.repeat_order_confirm))
        assertTrue(runUntil(15) {
            val items = call("v4/basket/", null).getJSONObject("basket").getJSONArray("basketItems")
            (0 until items.length()).map { items.getJSONObject(it).getString("id") }.sorted() == listOf("1001", "2001", "2003")
        })
    }

    @Test // The rating of bought products narrows to the brand chosen in its filters
    fun ratingByBrand() = profile("Purchase history").run {
        tap("Ratings")
        waitSeen("Beef steak", "Chicken breast")
        shown<View>(R.id.btn_filter_history_rating).tapArea()
        tap("Otdohni")
        tap("Show 2")
        assertTrue(seenTexts().toString(), runUntil(30) { seen("Chicken breast") && seen("Kefir 1%, 0.9 l") && !seen("Beef steak") })
        tap("Chicken breast")
        assertTrue(runUntil(15) { (activity as RootActivity).getCurrentFragment() is ProductDetailsFragment })
    }

    @Test // A new protect code, confirmed by the code the backend sent; a wrong code is refused; the end screen says so and leads home
    fun protectCodeChange() = profile("Settings").run {
        tap("Protection code")
        tap("Изменить")
        assertTrue(runUntil(15) { activity.javaClass.simpleName == "ChangeProtectCodeActivity" })
        val signInCode = backend.lastCode(phone)
        type("5678")
        assertTrue(runUntil(15) { backend.lastCode(phone) != signInCode && seen("Введите код из СМС") })
        type("0000")
        waitSeen("Неверный код")
        type(backend.lastCode(phone))
        assertTrue(runUntil(15) { call("v4/user/profile/protect-code/", null).getString("code") == "5678" })
        waitSeen("Protection code changed", "Go to main")
        tap("Go to main")
        assertTrue(runUntil(15) { (activity as? RootActivity)?.getCurrentFragment() is MainFragment })
    }

    @Test // An amount over the balance is refused; the code screen names the user's phone; points sent by phone once the code is confirmed, and the result says so
    fun transferByPhone() {
        signIn("+79990000002")
        profile("Transfer kegli").run {
            fun form() = (activity as? TransferActivity)?.supportFragmentManager?.find(InputPhoneFragment::class.java)?.binding
            assertTrue(runUntil(15) { form()?.button?.isShown == true })
            form()!!.apply { maskedInput.setText("9990000002"); input.setText("5000"); button.touch() }
            waitSeen("not enough points")
            val signInCode = backend.lastCode(phone)
            form()!!.apply { input.setText("250"); button.touch() }
            assertTrue(runUntil(15) { backend.lastCode(phone) != signInCode })
            waitSeen("Code sent to +7 (999) 000-00-01")
            type(backend.lastCode(phone))
            waitSeen("Points transferred", "Transfer more")
            assertEquals(1000, call("v4/user/profile/", null).getJSONObject("profile").getInt("balance"))
            tap("Close")
            assertTrue(runUntil(15) { activity.isFinishing || activity !is TransferActivity })
        }
    }

    @Test // Points sent to a member's card reach it once the code is confirmed; an unknown card, and then an amount over the balance, are refused on the screen
    fun transferByCard() {
        token = signIn("+79990000002")
        call("v4/user/card/add/", """{"card":"2775000077"}""")
        val recipient = token
        token = null
        profile("Transfer kegli").run {
            fun form() = (activity as? TransferActivity)?.supportFragmentManager?.find(InputCardFragment::class.java)?.binding
            tap("By profile")
            assertTrue(runUntil(15) { form()?.button?.isShown == true })
            form()!!.apply { maskedInput.setText("2775000099"); input.setText("200"); button.touch() }
            waitSeen("no member has this card")
            val signInCode = backend.lastCode(phone)
            form()!!.apply { maskedInput.setText("2775000077"); button.touch() }
            assertTrue(runUntil(15) { backend.lastCode(phone) != signInCode })
            type(backend.lastCode(phone))
            waitSeen("Points transferred")
            assertEquals(1050, call("v4/user/profile/", null).getJSONObject("profile").getInt("balance"))
            tap("Transfer more")
            tap("By profile")
            assertTrue(runUntil(15) { form()?.button?.isShown == true })
            form()!!.apply { maskedInput.setText("2775000077"); input.setText("5000"); button.touch() }
            waitSeen("not enough points")
        }
        token = recipient
        assertEquals(200, call("v4/user/profile/", null).getJSONObject("profile").getInt("balance"))
    }

    /**
     * Grid mode, fast launch, the debit limit and the dark theme are saved; the settings show the new limit on
     * return from its screen, the theme recreates the screen, which shows the settings again; at the next start fast
     * launch skips the welcome greeting.
     */
    @Test @Config(qualifiers = "h1600dp")
    fun settings() = profile("Settings").run {
        tap("Catalog as a grid")
        tap("Fast app launch")
        assertTrue(runUntil(15) { call("v4/user/profile/", null).getJSONObject("profile").run { getBoolean("catalogGrid") && getBoolean("fastLoad") } })
        tap("Debit limit")
        assertTrue(runUntil(15) { activity is SetLimitActivity })
        type("2500")
        assertTrue(runUntil(15) { nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "2500" } })
        tap("Save") // the top bar's save, its word at its end
        assertTrue(seenTexts().toString(), runUntil(15) { activity is RootActivity && seenTexts().any { it.filter(Char::isDigit) == "2500" } })
        assertEquals(2500, call("v4/user/profile/", null).getJSONObject("profile").getInt("limit"))
        val before = activity
        tap("System theme")
        assertTrue(runUntil(15) { call("v4/user/profile/", null).getJSONObject("profile").getString("theme") == "Light" })
        tap("Theme")
        assertTrue(runUntil(15) { call("v4/user/profile/", null).getJSONObject("profile").getString("theme") == "Dark" })
        assertTrue(seenTexts().toString(), runUntil(15) { activity !== before && seen("Catalog as a grid") })
        val next = Program(backend).signedIn(token!!).launch()
        var greeted = false
        assertTrue(next.runUntil(30) { greeted = greeted || seen(", Test"); next.activity is RootActivity })
        assertFalse(greeted)
    }

    @Test @Config(qualifiers = "h1600dp") // The offers' reminders open the picker, and the chosen one is saved
    fun reminder() = profile("Настройка уведомлений").run {
        waitSeen("Акции и предложения", "Push-уведомления", "Раз в неделю") // the settings' names, and the reminder chosen
        tap("Напоминания")
        assertTrue(runUntil(15) { seen("Выбрать") && nodes().any { SemanticsActions.ScrollToIndex in it.config } })
        val wheel = nodes().last { SemanticsActions.ScrollToIndex in it.config }
        dragUp(wheel, wheel.boundsInRoot.height / 3) // one row on: from weekly to monthly
        runUntil(2)
        tap("Выбрать")
        assertTrue(runUntil(15) {
            val items = call("v4/own/notifications/get", null).getJSONArray("sections").getJSONObject(0).getJSONArray("groups").getJSONObject(0)
                .getJSONArray("settings").getJSONObject(0).getJSONObject("periodicity").getJSONArray("items")
            items.getJSONObject(2).getBoolean("selected") && !items.getJSONObject(1).getBoolean("selected")
        })
    }

    @Test @Config(qualifiers = "h1600dp") // The reminder picked stays picked when the user leaves the program and comes back
    fun reminderKeptOverLeaving() = profile("Настройка уведомлений").run {
        tap("Напоминания")
        assertTrue(runUntil(15) { nodes().any { SemanticsActions.ScrollToIndex in it.config } })
        val wheel = nodes().last { SemanticsActions.ScrollToIndex in it.config }
        dragUp(wheel, wheel.boundsInRoot.height / 3) // from weekly to monthly
        runUntil(2)
        leaveAndReturn()
        tap("Выбрать")
        assertTrue(runUntil(15) {
            call("v4/own/notifications/get", null).getJSONArray("sections").getJSONObject(0).getJSONArray("groups").getJSONObject(0)
                .getJSONArray("settings").getJSONObject(0).getJSONObject("periodicity").getJSONArray("items").getJSONObject(2).getBoolean("selected")
        })
    }

    @Test // Another region chosen on the region screen, its button named for what it does, becomes the profile's region
    fun regionChange() = profile("Region").run {
        tap("South Region")
        tap(app.getString(R.string.regionsDialogSubtitle))
        assertTrue(runUntil(15) { call("v4/user/profile/", null).getJSONObject("profile").getJSONObject("region").getInt("id") == 2 })
    }

    @Test @Config(qualifiers = "w411dp-h891dp-mdpi") // the profile's bar shows its back arrow; a swipe leaves the header expanded or collapsed, not half
    fun barAndHeader() = profile(null).run {
        waitSeen("Профиль", "Referral program")
        val bar = shown<View>(R.id.composeView)
        val appBar = shown<AppBarLayout>(R.id.appBar)
        val drawn = Bitmap.createBitmap(appBar.width, appBar.height, Bitmap.Config.ARGB_8888).also { appBar.draw(Canvas(it)) }
        val arrow = (bar.left + 12..bar.left + 36).flatMap { x -> (bar.top + 16..bar.top + 40).map { y -> drawn.getPixel(x, y) } }
        assertTrue(arrow.distinct().size > 1) // not one colour: the arrow differs from the bar under it
        dragUp(shown<View>(R.id.recyclerView), 60f)
        assertTrue("${appBar.top}", runUntil(5) { appBar.top == 0 || appBar.top == -appBar.totalScrollRange })
    }

    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it) && it.isResumed) type.cast(it) else it.childFragmentManager.find(type) }
}
