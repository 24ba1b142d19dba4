package testsupport

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Picture
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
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
    private lateinit var controller: ActivityController<out Activity>
    /** The activities below [activity], each with the intent that started the one above it. */
    private val below = ArrayDeque<Pair<ActivityController<out Activity>, Intent>>()

    init {
        AuthConfig(prefs).baseUrl = backend.url()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) // as in a new process; an earlier test's theme stays in the class
        resumeComposeDispatcher()
        running.add(this)
    }

    /**
     * Robolectric empties the main looper between tests. A dispatch that Compose's main-thread dispatcher had posted
     * in an earlier test is then gone, while the dispatcher still counts it as pending and queues every later task
     * behind it (Compose's snapshot notifications among them), so no state change would show on screen again.
     * Its frame callback runs what it holds and lets it post again.
     */
    private fun resumeComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        val callback = dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        (callback as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    companion object {
        private val running = ArrayList<Program>()

        /** The running activity of each program: the top one, the one a user sees. */
        fun tops(): List<Activity> = running.filter { it::activity.isInitialized }.map { it.activity }

        /** Closes every screen the test's programs opened, so their work and animations end with the test. */
        fun endAll() {
            running.flatMap { p -> runCatching { listOf(p.controller) + p.below.map { it.first } }.getOrDefault(emptyList()) }.forEach { runCatching { it.destroy() } }
            running.clear()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The session a sign-in by phone and code gave, kept as the app keeps it from an earlier run. */
    fun signedIn(token: String) = apply { TokenStorage(prefs).saveAccessToken(token) }

    fun launch() = apply {
        start(requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher activity in the manifest" })
    }

    /**
     * Starts the activity [intent] names, as Android does: a clear-top intent to an activity below closes those above it,
     * one whose launch mode is single-top takes the intent while it runs on top, and a new task that clears the old one
     * ends every activity in it. The activity it starts over is paused, then stopped once the new one runs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        var over: ActivityController<out Activity>? = null
        if (::activity.isInitialized) {
            val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            if (intent.flags and newTask == newTask) run { below.forEach { it.first.get().finish(); it.first.destroy() }; below.clear(); activity.finish() }
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && below.any { type.isInstance(it.first.get()) }) {
                while (!type.isInstance(below.last().first.get())) below.removeLast().first.let { it.get().finish(); it.destroy() }
                activity.finish()
                back()
            }
            val singleTop = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
            if (type.isInstance(activity) && !activity.isFinishing && (singleTop || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0))
                return run { controller.newIntent(intent) }
            if (!activity.isFinishing) below.addLast(controller to intent)
            over = controller.pause()
        }
        controller = Robolectric.buildActivity(type, intent).setup()
        activity = controller.get()
        over?.stop()?.let { if (it.get().isFinishing) it.destroy() }
    }

    /**
     * Runs the program until [done] holds or [seconds] pass; tells whether it holds. An activity recreated on a
     * configuration change (as a theme change does) runs on in its new instance.
     */
    fun runUntil(seconds: Long, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + 1000 * seconds
        while (System.currentTimeMillis() < end) {
            step(50)
            activity = controller.get()
            // Every activity started in the step, in its order, and those they start as they start, before a finished one
            // gives way to the one below: an activity that starts another and finishes leaves the new one on top.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { i -> (i.takeIf { it.component != null } ?: resolved(i))?.let(::start) }
            if (activity.isFinishing && below.isNotEmpty()) back()
            draw()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Runs the main looper's tasks due within the next [ms] of its clock, and those due by then, as idleFor does, but
     * for at most a second of real time. Robolectric runs a frame as soon as one is asked for, its clock a frame on, so
     * an endless animation on screen (a loading shimmer, a spinner) asks for one frame after another, each due at once,
     * and idleFor, which runs all that is due, would never return.
     */
    private fun step(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        val stop = System.currentTimeMillis() + 1000
        while (looper.nextScheduledTaskTime.toMillis().let { it != 0L && it <= maxOf(end, SystemClock.uptimeMillis()) } && System.currentTimeMillis() < stop) looper.runOneTask()
        if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
    }

    /**
     * Draws each shown window that a change has invalidated, as its ViewRootImpl does in the next frame on a device.
     * Here no window has a valid Surface, so ViewRootImpl's draw returns before it draws anything; Compose applies a
     * change that can't resize its view (a list's new row) in AndroidComposeView.dispatchDraw, so without the draw
     * such a change would show only when some other view happened to ask for a layout.
     */
    private fun draw() = testsupport.windows().filter { w -> w.isDirty && below.none { it.first.get().window.decorView === w } }
        .forEach { w -> Picture().run { w.draw(beginRecording(w.width, w.height)); endRecording() } }

    /** A link (an intent naming no activity) goes to the program's activity that takes it, as Android resolves it. */
    private fun resolved(intent: Intent): Intent? = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        ?.takeIf { it.packageName == app.packageName }?.let { Intent(intent).setClassName(it.packageName, it.name) }

    /**
     * The one below the finished activity runs on, restarted, and takes its result when it started it for one; the
     * finished one is stopped and destroyed.
     */
    private fun back() {
        val (under, intent) = below.removeLast()
        val finished = controller.pause()
        under.restart()
        runCatching { shadowOf(under.get()).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
        controller = under.resume().topActivityResumed(true)
        activity = under.get()
        finished.stop().destroy()
    }

    /** The user leaves the program and comes back to it: the running activity stops, then starts again. */
    fun leaveAndReturn() { controller.pause().stop().restart().resume().topActivityResumed(true) }

    /** Whether the running activity shows a text (of a view or a composable) that holds [text]. */
    fun shows(text: String): Boolean = texts().any { text in it }

    fun texts(): List<String> = windows().flatMap(::shownTexts)

    /** The running activity's shown windows, the newest first: its dialogs, sheets and popups, then its own. */
    private fun windows(): List<View> = testsupport.windows().reversed()

    /** Taps the shown text view that holds [text] once it shows, by a finger's touch at its middle, when it or a row around it takes taps; else the composable, once it is enabled, as a user waits. */
    fun click(text: String) {
        val tapped = { generateSequence(windows().flatMap { readable(views(it)) }.firstOrNull { text in it.text.toString() } as View?) { it.parent as? View }.any { it.isClickable } }
        // a list may show the text before its row takes taps: the finger waits until it does
        runUntil(15) { shows(text) && composable(text) { n -> n.takeIf { SemanticsActions.OnClick in it.config } }.let { if (it == null) tapped() else SemanticsProperties.Disabled !in it.config } }
        val label = windows().flatMap { readable(views(it)) }.firstOrNull { text in it.text.toString() }
        var view: View? = label
        while (view != null && !view.isClickable) view = view.parent as? View
        if (view != null) return label!!.touch()
        val node = requireNotNull(composable(text) { n -> n.takeIf { SemanticsActions.OnClick in it.config } }) { "no shown text \"$text\" in ${texts()}" }
        require(SemanticsProperties.Disabled !in node.config) { "\"$text\" is disabled" }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [value] into the shown composable field that holds or hints [text]. */
    fun type(text: String, value: String) {
        runUntil(15) { shows(text) }
        requireNotNull(composable(text) { it.config.getOrNull(SemanticsActions.SetText) }?.action) { "no field \"$text\" in ${texts()}" }
            .invoke(AnnotatedString(value))
    }

    /** The [action] of the first composable (or one around it) that shows just [text], else that shows it among more. */
    private fun <T> composable(text: String, action: (SemanticsNode) -> T?): T? {
        val roots = windows().flatMap { composeRoots(it) }.map { it.semanticsOwner.unmergedRootSemanticsNode }
        val shown = { n: SemanticsNode, same: Boolean -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { if (same) it.text == text else text in it.text } }
        var node = roots.firstNotNullOfOrNull { find(it) { n -> shown(n, true) } } ?: roots.firstNotNullOfOrNull { find(it) { n -> shown(n, false) } }
        while (node != null && action(node) == null) node = node.parent
        return node?.let(action)
    }

    private fun composeRoots(view: View): List<RootForTest> = when {
        !inView(view) -> emptyList()
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }

}
