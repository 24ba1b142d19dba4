/*
 * Starts the program signed out and checks that Welcome shows its sign-in entry and stays there.
 */
package ru.renrevo.app.ui.welcome

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.signup.SignUpPhoneFragment
import testsupport.BackendSession
import testsupport.Program

/** The program started with no saved session stays in Welcome on its sign-in entry and never opens RootActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeSignedOutTest : BackendSession() {
    @Test
    fun signedOutUserIsSentToSignIn() {
        val program = Program(backend).launch()
        // Either Welcome's own screen or the phone screen counts as the sign-in entry.
        val signIn = { (program.activity as? WelcomeActivity)?.supportFragmentManager?.fragments.orEmpty().any { it is WelcomeFragment || it is SignUpPhoneFragment } }
        assertTrue(program.runUntil(30) { signIn() })
        // The result is ignored; this call only lets the program run longer, so that a late switch
        // to another activity would be caught.
        program.runUntil(3)
        assertTrue(program.activity.javaClass.name, program.activity is WelcomeActivity && signIn())
    }
}
