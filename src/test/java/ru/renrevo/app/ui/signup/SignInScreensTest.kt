package ru.renrevo.app.ui.signup

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.app.ui.welcome.WelcomeFragment
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.Program
import testsupport.touch

/**
 * Sign-in through the program's screens: signed out, Welcome's sign-in entry opens the phone screen; the phone typed
 * there gets a code from the backend stand-in, and that code typed in the code field signs the user in (token saved)
 * and opens RootActivity; the code screen reads as the SMS it came by. A link opened while signed out is kept through the sign-in and then opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInScreensTest : BackendSession() {
    @Test
    fun signsInByPhoneAndCode() {
        val program = Program(backend).launch()
        fun <T : Fragment> shown(type: Class<T>) = (program.activity as? WelcomeActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance(type).firstOrNull { it.isResumed }
        assertTrue(program.runUntil(30) { shown(WelcomeFragment::class.java)?.binding?.primaryButton?.isShown == true })
        program.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://offerdetails/502")))
        assertTrue(program.runUntil(30) { program.activity.intent.hasExtra("ACTION_LINK_FROM_URL") && shown(WelcomeFragment::class.java)?.binding?.primaryButton?.isShown == true })
        shown(WelcomeFragment::class.java)!!.binding!!.primaryButton.touch()

        assertTrue(program.runUntil(15) { shown(SignUpPhoneFragment::class.java)?.binding?.phoneField?.isShown == true })
        val phone = shown(SignUpPhoneFragment::class.java)!!.binding!!
        "9990000001".forEach { phone.phoneField.editText!!.append(it.toString()) }
        phone.phoneField.imageView!!.apply { assertTrue(isShown) }.touch()
        assertTrue(program.texts().toString(), program.runUntil(15) { backend.lastCode("+79990000001") != null && phone.codeField.isShown })
        val sms = program.app.getString(R.string.codeWaitResend) // the code came by SMS: the screen reads as SMS, not as a call
        assertTrue(program.texts().toString(), program.runUntil(5) { program.shows(sms) } && !program.shows(program.app.getString(R.string.codeWaitResendAlternative)))
        phone.codeField.editText!!.setText(backend.lastCode("+79990000001"))

        assertTrue(program.texts().toString(), program.runUntil(30) {
            ((program.activity as? RootActivity)?.getCurrentFragment() as? PromotionDetailsFragment)?.viewModel?.promotionId == "502"
        })
        assertTrue(TokenStorage(program.app.getSharedPreferences(program.app.packageName + "_preferences", 0)).getAccessToken().isNotEmpty())
    }
}
