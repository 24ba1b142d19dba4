package spay.sdk.ui

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

/** A tap on a helper row opens its info screen; taps within 400 ms of the last one taken are ignored. */
internal class OnHelperClickListener(
    val lastClickTime: Ref.LongRef,
    val adapter: HelpersAdapter,
    val item: HelperItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.element < 400L) return
        lastClickTime.element = now
        item.id?.let { adapter.helpersItemClickActionListener.handleInfoScreen(it) }
    }
}
