package testsupport

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/**
 * The program as Android runs it: the manifest's launcher activity in the manifest's Application (App and its
 * Dagger graph), the base-URL setting pointed at [backend]. Each activity the program starts is built in its turn,
 * and the main looper's clock runs on, so delays and animations end. Its tests run in Robolectric's native graphics
 * mode, where windows show and draw as on a device.
 */
class Program(backend: Backend) {
    val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    lateinit var activity: Activity

    init {
        AuthConfig(prefs).baseUrl = backend.url()
    }

    /** The session a sign-in by phone and code gave, kept as the app keeps it from an earlier run. */
    fun signedIn(token: String) = apply { TokenStorage(prefs).saveAccessToken(token) }

    fun launch() = apply {
        start(requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher activity in the manifest" })
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
    }

    /** Runs the program until [done] holds or [seconds] pass; tells whether it holds. */
    fun runUntil(seconds: Long, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + 1000 * seconds
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let(::start)
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Whether the running activity shows a text (of a view or a composable) that holds [text]. */
    fun shows(text: String): Boolean = texts().any { text in it }

    fun texts(): List<String> = texts(activity.window.decorView)

    /** Taps the shown text view that holds [text] once it shows, or the row that takes its taps. */
    fun click(text: String) {
        runUntil(15) { shows(text) }
        var view: View? = find(activity.window.decorView) { it is TextView && it.isShown && text in it.text.toString() }
        while (view != null && !view.isClickable) view = view.parent as? View
        requireNotNull(view) { "no shown text \"$text\" in ${texts()}" }.performClick()
    }

    private fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
