package app.navigation

import android.content.Context

/** Opens the welcome (sign-in) screen; WelcomeActivity.Launcher implements it. */
interface Router {
    fun openWelcome(context: Context)

    /** After the session ended; the context may be the application's. */
    fun openWelcomeOnSessionEnd(context: Context)
}
