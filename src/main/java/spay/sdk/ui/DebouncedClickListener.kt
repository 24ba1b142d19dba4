/*
 * Sends ClickEvent.Default to the host's view model, ignoring clicks within 400 ms of the last
 * accepted one; the timestamp lives in a LongRef that others can share.
 */
package spay.sdk.ui

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class DebouncedClickListener(
    val lastClickTime: Ref.LongRef,
    val host: SPayHost
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // With a last click at 1000 and now at 1300, the gap is 300, which is under 400, so the
        // click is dropped.
        if (now - lastClickTime.element < CLICK_DELAY) return
        lastClickTime.element = SystemClock.elapsedRealtime()
        host.viewModel().handleEvent(ClickEvent.Default)
    }

    private companion object {
        const val CLICK_DELAY = 400L
    }
}
