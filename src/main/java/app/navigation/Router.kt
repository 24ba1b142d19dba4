package app.navigation

import android.content.Context

/**
 * Opens the welcome (sign-in) screen: for a user who is not signed in, and when the server ends
 * the session.
 */
interface Router {
    fun openWelcome(context: Context)
    fun openWelcomeOnSessionEnd(context: Context)
}
