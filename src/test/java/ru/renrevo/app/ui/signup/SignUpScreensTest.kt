package ru.renrevo.app.ui.signup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.binding.CodeEntryBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.welcome.WelcomeFragment
import testsupport.BackendSession
import testsupport.Program

/**
 * A new user's sign-in through the program's screens, from a signed-out start: a wrong code shows its message on the
 * code field, which shows again and takes the right one, leading to the card step. Skip on the phone screen opens the
 * guest catalog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpScreensTest : BackendSession() {
    private val program = Program(backend)

    private fun <T : Fragment> shown(type: Class<T>) = (program.activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
        .filterIsInstance(type).firstOrNull { it.isResumed }

    private fun phoneScreen(): CodeEntryBinding {
        program.launch()
        assertTrue(program.runUntil(30) { shown(WelcomeFragment::class.java)?.binding?.primaryButton?.isShown == true })
        shown(WelcomeFragment::class.java)!!.binding!!.primaryButton.performClick()
        assertTrue(program.runUntil(15) { shown(SignUpPhoneFragment::class.java)?.binding?.phoneField?.isShown == true })
        return shown(SignUpPhoneFragment::class.java)!!.binding!!
    }

    @Test
    fun wrongCodeShowsOnTheCodeFieldWhichTakesTheRightOne() {
        phoneScreen().run {
            "9990000077".forEach { phoneField.editText!!.append(it.toString()) }
            phoneField.imageView!!.performClick()
            assertTrue(program.runUntil(15) { backend.lastCode("+79990000077") != null && codeField.isShown })
            val code = backend.lastCode("+79990000077")!!
            codeField.editText!!.setText(if (code == "0000") "1111" else "0000")
            assertTrue(program.texts().toString(), program.runUntil(15) { codeField.isShown && program.shows("wrong code, 2 attempts left") })
            codeField.editText!!.setText(code)
        }
        assertTrue(program.texts().toString(), program.runUntil(30) { shown(SignUpCardFragment::class.java)?.binding?.actionButton?.isEnabled == true })
    }

    @Test
    fun skipOpensTheGuestCatalog() {
        phoneScreen().nextButton.performClick()
        assertTrue(program.texts().toString(), program.runUntil(30) { program.activity is CatalogWithoutAuthorization && program.shows("Beef") })
    }
}
