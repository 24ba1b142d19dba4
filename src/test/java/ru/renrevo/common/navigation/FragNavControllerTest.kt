/*
 * Drives FragNavController over a real FragmentActivity whose content view is a FrameLayout with
 * the CONTAINER id. rootFragmentListener supplies one plain Fragment root per MenuItem entry. Each
 * test calls initialize first, and then pushFragment, switchTab, popFragment and clearStack move
 * fragments between per-tab stacks. shown() asks the fragment manager whether a fragment is on
 * screen. The last test saves the controller into a Bundle and restores a second controller from
 * it on the same fragment manager.
 */
package ru.renrevo.common.navigation

import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavController
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavSwitchController
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavTransactionOptions
import ru.renrevo.common.navigation.ncapdevi.fragnav.UniqueTabHistoryStrategy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragNavControllerTest {

    /**
     * setup() takes the activity through create, start and resume. The FrameLayout must carry
     * CONTAINER, because the controller places its fragments into that view id.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setContentView(FrameLayout(this).apply { id = CONTAINER }) }
    /**
     * The roots are built once per test instance, so assertSame can compare the controller's
     * current fragment with the exact root of a tab.
     */
    private val roots = MenuItem.entries.map { Fragment() }
    private val controller = FragNavController(activity.supportFragmentManager, CONTAINER).apply {
        rootFragmentListener = object : FragNavController.RootFragmentListener {
            // The root count follows MenuItem, so the tab indices used below are the entries'
            // index values.
            override val numberOfRootFragments = MenuItem.entries.size
            override fun getRootFragment(index: Int) = roots[index]
        }
    }

    @Test
    fun eachTabKeepsItsOwnStack() {
        controller.initialize(MenuItem.MAIN.index, null)
        val details = Fragment()
        // MAIN's stack is now its root plus details, two entries.
        controller.pushFragment(details)

        controller.switchTab(MenuItem.BASKET.index)
        assertSame(roots[MenuItem.BASKET.index], controller.currentFrag)
        assertTrue(shown(controller.currentFrag!!))
        // The other tab's top fragment is no longer shown, whether it was hidden or detached.
        assertFalse(shown(details))

        controller.switchTab(MenuItem.MAIN.index)
        assertSame(details, controller.currentFrag)
        // Back on MAIN, the stack is as it was left: details on top of the root, size 2.
        assertEquals(2, controller.currentStack!!.size)
    }

    @Test
    fun popGoesDownTheStackThenBackToThePreviousTab() {
        // The strategy needs a switch controller. Routing it back to controller.switchTab lets a
        // pop at a tab's root move to the previously visited tab.
        controller.navigationStrategy = UniqueTabHistoryStrategy(object : FragNavSwitchController {
            override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) = controller.switchTab(index)
        })
        controller.initialize(MenuItem.MAIN.index, null)
        // The tab history is now MAIN then CATALOG. After the two pushes, CATALOG's stack holds
        // its root plus two fragments, three entries in all.
        controller.switchTab(MenuItem.CATALOG.index)
        controller.pushFragment(Fragment())
        controller.pushFragment(Fragment())

        // Popping one of three entries leaves two.
        assertTrue(controller.popFragment())
        assertEquals(2, controller.currentStack!!.size)
        // clearStack drops everything above CATALOG's root, so the root is current and shown
        // again.
        controller.clearStack()
        assertSame(roots[MenuItem.CATALOG.index], controller.currentFrag)
        assertTrue(shown(controller.currentFrag!!))

        // With only the root left, the pop succeeds by switching back to MAIN, the previous tab.
        // There, with nothing to pop and no earlier tab, popFragment returns false.
        assertTrue(controller.popFragment())
        assertEquals(MenuItem.MAIN.index, controller.currentStackIndex)
        assertFalse(controller.popFragment())
    }

    @Test
    fun savedTabsComeBack() {
        controller.initialize(MenuItem.MAIN.index, null)
        controller.switchTab(MenuItem.PROFILE.index)
        val pushed = Fragment()
        controller.pushFragment(pushed)
        // onSaveInstanceState writes into the new Bundle, and also hands that same Bundle back as
        // state.
        val state = Bundle().also(controller::onSaveInstanceState)

        val restored = FragNavController(activity.supportFragmentManager, CONTAINER)
        // The restored controller needs the same listener, so that its roots and tab count match
        // the saved ones.
        restored.rootFragmentListener = controller.rootFragmentListener
        // With the saved Bundle passed in, initialize comes back on the saved tab, PROFILE, not on
        // the MAIN index given here.
        restored.initialize(MenuItem.MAIN.index, state)
        assertEquals(MenuItem.PROFILE.index, restored.currentStackIndex)
        // Both controllers work on one fragment manager, so the pushed instance itself is expected
        // back.
        assertSame(pushed, restored.currentFrag)
    }

    /**
     * A fragment counts as on screen only if it is added, not hidden and not detached. The check
     * therefore holds whether the controller hides or detaches inactive tabs.
     */
    private fun shown(fragment: Fragment) = fragment.isAdded && !fragment.isHidden && !fragment.isDetached

    private companion object {
        /**
         * This view id is shared by the activity's FrameLayout and both controllers.
         */
        const val CONTAINER = 0x7f0a0001
    }
}
