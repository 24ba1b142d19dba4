/*
 * Checks how ShadowActionButton's child views and clickability change as progress and enabled
 * change. Each test builds a fresh button under an AppCompat light theme with an empty attribute
 * set. It then finds the button's title, spinner and touch layer by their AppResources ids. One
 * test first attaches, detaches and reattaches the button in an activity's content view.
 */
package ru.renrevo.app.widgets

import android.app.Activity
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import app.res.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShadowActionButtonTest {

    private fun button() = ShadowActionButton(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light),
        Robolectric.buildAttributeSet().build()
    )

    @Test
    fun progressSwapsTheTitleForTheSpinnerAndStopsClicksUntilItEnds() {
        val button = button()
        val title = button.findViewById<View>(AppResources.ResourceIds.overlayMessage)
        val spinner = button.findViewById<View>(AppResources.ResourceIds.overlayProgress)

        // Turning progress on shows the spinner, hides the title and makes the button itself
        // unclickable; turning it off restores all three.
        button.progress = true
        assertEquals(View.VISIBLE, spinner.visibility)
        assertNotEquals(View.VISIBLE, title.visibility)
        assertFalse(button.isClickable)

        button.progress = false
        assertEquals(View.VISIBLE, title.visibility)
        assertNotEquals(View.VISIBLE, spinner.visibility)
        assertTrue(button.isClickable)
    }

    @Test
    fun aDisabledButtonTakesNoClicksOnItsTouchLayer() {
        val button = button()
        val touchLayer = button.findViewById<View>(AppResources.ResourceIds.overlayTouchLayout)

        // The button's enabled state is mirrored in the touch layer's clickability.
        button.isEnabled = false
        assertFalse(touchLayer.isClickable)
        button.isEnabled = true
        assertTrue(touchLayer.isClickable)
    }

    @Test
    fun aButtonInProgressTakesNoClicksOnItsTouchLayer() {
        val button = button()
        // A click listener is set first, and progress must still leave the touch layer
        // unclickable.
        button.setOnClickListener {}
        button.progress = true
        assertFalse(button.findViewById<View>(AppResources.ResourceIds.overlayTouchLayout).isClickable)
    }

    @Test
    fun aReattachedButtonStillShowsItsProgress() {
        val button = button()
        val content = Robolectric.buildActivity(Activity::class.java).setup().get().findViewById<ViewGroup>(android.R.id.content)
        // The button is added, removed and added again before progress is set, so progress must
        // still work after a reattach.
        content.addView(button)
        content.removeView(button)
        content.addView(button)
        button.progress = true
        assertEquals(View.VISIBLE, button.findViewById<View>(AppResources.ResourceIds.overlayProgress).visibility)
    }
}
