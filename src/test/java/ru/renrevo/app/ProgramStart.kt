package ru.renrevo.app

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program

/**
 * The start command (README): starts stubs/backend, points the base-URL setting at it, and launches the
 * manifest's launcher activity in the manifest's Application, as Android starts the program, for the user
 * signed in by phone and code: Welcome checks the profile and opens RootActivity on its first tab; the
 * program then keeps running for -Dprogram.seconds (default 5). Run it alone: mvn -o test -Dtest=ProgramStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart : BackendSession() {
    @Test
    fun start() {
        val program = Program(backend).signedIn(signIn("+79990000001")).launch()
        println("[program] application ${program.app.javaClass.name}, backend ${backend.url()}")
        val root = program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment }
        program.runUntil((System.getProperty("program.seconds") ?: "5").toLong())
        println("[program] running: ${program.activity.javaClass.name}, ${(program.activity as? RootActivity)?.getCurrentFragment()}")
        assertTrue(root && !program.activity.isFinishing)
    }
}
