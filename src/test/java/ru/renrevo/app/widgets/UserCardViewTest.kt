/*
 * Builds a UserCardView in Robolectric under an AppCompat light theme and reads its child views
 * back through CardBinding to check what the card shows. The first test sets counter and then page
 * 1, and expects the kegli label, a space-grouped balance and a visible subtitle. The second
 * passes the style attribute as 1 through the attribute set and checks the right-hand icon once
 * progress is switched off.
 */
package ru.renrevo.app.widgets

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import app.res.MainResourceIds
import app.ui.binding.CardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.R

/** The loyalty card: its balance page shows the kegli grouped by thousands. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserCardViewTest {

    @Test
    fun balancePageShowsTheKegliGroupedByThousands() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val card = UserCardView(context, Robolectric.buildAttributeSet().build())
        // Grouping 1234567 by thousands with single spaces gives "1 234 567", the text asserted
        // below.
        card.counter = 1234567
        card.page = 1
        // bind looks up the card's own children, so the assertions read the same views the card
        // has just updated.
        val views = CardBinding.bind(card)
        assertEquals(context.getString(MainResourceIds.kegliLabel), views.labelText.text.toString())
        assertEquals("1 234 567", views.subtitleText.text.toString())
        assertEquals(View.VISIBLE, views.subtitleText.visibility)
    }

    /** Style 1 (the profile's card) has no QR page: its kegli page keeps the QR code hidden once loaded. */
    @Test
    fun styleOneBalancePageShowsNoQrCodeOnceLoaded() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        // The style comes in through the attribute set at construction, as it would from a layout,
        // rather than through a setter.
        val card = UserCardView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.userCardViewStyle, "1").build())
        card.progress = false
        // assertNotEquals rather than a check for GONE lets the test pass with either INVISIBLE or
        // GONE.
        assertNotEquals(View.VISIBLE, CardBinding.bind(card).rightIcon.visibility)
    }
}
