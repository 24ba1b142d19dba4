/*
 * Runs the app's own screens through Program from a signed-out start and walks a new user through
 * sign-up. shown and find locate a resumed fragment of a given type anywhere in the current
 * activity's fragment tree. phoneScreen launches the program, taps Welcome's primary button and
 * returns the phone screen's binding once its phone field shows. Every step waits with
 * program.runUntil on a visible condition before touching the next view, and most failure messages
 * print program.texts() to show what was on screen.
 */
package ru.renrevo.app.ui.signup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.view.View
import app.ui.binding.CodeEntryBinding
import app.ui.binding.WheelPickerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.app.ui.welcome.WelcomeFragment
import testsupport.BackendSession
import testsupport.Program
import testsupport.tap
import testsupport.touch

/**
 * A new user's sign-up through the program's screens, from a signed-out start, against stubs/backend. Skip on the
 * phone screen opens the guest catalog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpScreensTest : BackendSession() {
    private val program = Program(backend)

    /**
     * Returns null when the current activity is not a FragmentActivity, so runUntil keeps polling
     * while activities change.
     */
    private fun <T : Fragment> shown(type: Class<T>) = (program.activity as? FragmentActivity)?.supportFragmentManager?.let { find(it, type) }

    /**
     * Searches depth-first. A fragment is returned only if it matches the type and is resumed;
     * otherwise its child fragments are searched, and the first non-null hit wins.
     */
    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it) && it.isResumed) type.cast(it) else find(it.childFragmentManager, type) }

    /**
     * This calls program.launch, so it is meant to run once, at the start of a test.
     */
    private fun phoneScreen(): CodeEntryBinding {
        program.launch()
        assertTrue(program.runUntil(30) { shown(WelcomeFragment::class.java)?.binding?.primaryButton?.isShown == true })
        shown(WelcomeFragment::class.java)!!.binding!!.primaryButton.touch()
        assertTrue(program.runUntil(15) { shown(SignUpPhoneFragment::class.java)?.binding?.phoneField?.isShown == true })
        return shown(SignUpPhoneFragment::class.java)!!.binding!!
    }

    /**
     * A wrong code shows on the code field, which takes the right one; on the card step a card of another
     * account is refused on its field; a new card is issued once the data step (name, birth date, gender, region) is
     * filled and sent by its button, and the user reaches the root.
     */
    @Test
    fun newUserSignsUpWithANewCard() {
        token = signIn("+79990000088")
        // A second account is signed in and given a profile. Its first card supplies a number that
        // belongs to another account, for use on the card step below.
        val taken = call("v4/user/profile/edit/", """{"firstName":"Olga","regionId":1}""").getJSONObject("profile")
            .getJSONArray("cards").getJSONObject(0).getString("card")
        phoneScreen().run {
            "9990000077".forEach { phoneField.editText!!.append(it.toString()) }
            phoneField.imageView!!.touch()
            assertTrue(program.runUntil(15) { backend.lastCode("+79990000077") != null && codeField.isShown })
            val code = backend.lastCode("+79990000077")!!
            // Picks a code certain to differ from the real one: a real 0000 is answered with 1111,
            // and any other code with 0000.
            codeField.editText!!.setText(if (code == "0000") "1111" else "0000")
            assertTrue(program.texts().toString(), program.runUntil(15) { codeField.isShown && program.shows("wrong code, 2 attempts left") })
            codeField.editText!!.setText(code)
        }
        // The card step is reached only after the right code. Waiting for an enabled action button
        // avoids touching it too early.
        assertTrue(program.texts().toString(), program.runUntil(30) { shown(SignUpCardFragment::class.java)?.binding?.actionButton?.isEnabled == true })
        shown(SignUpCardFragment::class.java)!!.binding!!.run {
            linkCardView.editText!!.touch()
            linkCardButtonView.editText!!.setText(taken)
            actionButton.touch()
            assertTrue(program.texts().toString(), program.runUntil(15) { program.shows("the card belongs to another account") })
            // After the refusal, the new-card option is chosen and the same action button sends
            // it.
            newCardView.touch()
            actionButton.touch()
        }
        assertTrue(program.runUntil(15) { shown(SignUpDataFragment::class.java)?.binding?.nameField?.isShown == true })
        var birth = ""
        shown(SignUpDataFragment::class.java)!!.binding!!.run {
            nameField.editText!!.touch()
            nameField.editText!!.setText("Anna")
            birthField.editText!!.touch()
            program.tap(program.app.getString(R.string.datePickerButton)) // the date the picker opens on
            assertTrue(program.runUntil(15) { birthField.editText!!.text.isNotEmpty() })
            // The date text is kept exactly as shown, so it can be compared with the stored
            // birthDate at the end.
            birth = birthField.editText!!.text.toString()
            program.click(program.app.getString(R.string.genderFemale))
            regionField.editText!!.touch()
            // Waits until the region sheet's title has a click listener, since touching it earlier
            // would not select a region.
            assertTrue(program.runUntil(15) { shown(SelectRegionBottomSheet::class.java)?.view?.let { WheelPickerBinding.bind(it).titleView.hasOnClickListeners() } == true })
            WheelPickerBinding.bind(shown(SelectRegionBottomSheet::class.java)!!.requireView()).titleView.touch()
            assertTrue(program.runUntil(15) { actionButton.isEnabled })
            program.click(program.app.getString(R.string.continueText))
        }
        assertTrue(program.texts().toString(), program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        // Signing in as the new user gives a token for reading its saved profile directly from the
        // backend.
        token = signIn("+79990000077")
        val profile = call("v4/user/profile/", null).getJSONObject("profile")
        assertEquals("Anna", profile.getString("firstName"))
        assertEquals("female", profile.getString("gender"))
        assertEquals(birth, profile.getString("birthDate"))
        // The issued card number must be exactly ten digits.
        assertTrue(profile.getJSONArray("cards").getJSONObject(0).getString("card").matches(Regex("\\d{10}")))
    }

    /** The guest catalog opens a section; back from it, then back again, starts Welcome as the task's only activity, and it stays. */
    @Test
    fun skipOpensTheGuestCatalog() {
        phoneScreen().nextButton.touch()
        // The Skip path must lead to CatalogWithoutAuthorization, with its Beef section listed.
        assertTrue(program.texts().toString(), program.runUntil(30) { program.activity is CatalogWithoutAuthorization && program.shows("Beef") })
        val guest = program.activity
        program.click("Beef")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("Beef steak") })
        program.activity.onBackPressed()
        assertTrue(program.runUntil(15) { !program.shows("Beef steak") })
        program.activity.onBackPressed()
        assertTrue(program.runUntil(15) { program.activity is WelcomeActivity })
        // This must stay false for the whole wait: once Welcome is reached, no other activity may
        // replace it.
        assertFalse(program.runUntil(5) { program.activity !is WelcomeActivity })
        assertTrue(guest.isDestroyed)
    }
}
