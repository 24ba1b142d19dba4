package app.navigation

import android.content.Context
import javax.inject.Inject
import ru.renrevo.app.ui.welcome.WelcomeActivity

/** Both cases start welcome as the root of a new task, as the platform activities do. */
class WelcomeRouter @Inject constructor() : Router {
    override fun openWelcome(context: Context) = WelcomeActivity.start(context)
    override fun openWelcomeOnSessionEnd(context: Context) = WelcomeActivity.start(context)
}
