/*
 * Fragment helpers that forward openLink and snackBar to the host activity, so both throw via
 * requireActivity when the fragment is not attached. registerResultListeners listens on the
 * activity's fragment manager, not the fragment's own, so results can come from any fragment of
 * that activity. Each listener is bound to the fragment's view lifecycle. When the view is
 * destroyed, stored results for those tags are also cleared.
 */
package ru.renrevo.common.extensions

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.snackbar.Snackbar
import commonres.CommonStringRes

fun Fragment.openLink(link: String, message: String = getString(CommonStringRes.defaultErrorMessage)) {
    requireActivity().openLink(link, message)
}

/**
 * Must be called while the view exists, because viewLifecycleOwner throws otherwise.
 */
fun Fragment.registerResultListeners(listRegister: List<String>, eventCallback: (tag: String, bundle: Bundle) -> Unit) {
    listRegister.forEach { tag ->
        requireActivity().supportFragmentManager.setFragmentResultListener(
            tag,
            viewLifecycleOwner
        ) { _: String, bundle: Bundle ->
            eventCallback.invoke(tag, bundle)
        }
    }

    // Clearing on ON_DESTROY discards results set while no listener is active, so a recreated view
    // does not receive stale ones.
    viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun clearFragmentResultListener() {
            listRegister.forEach {
                requireActivity().supportFragmentManager.clearFragmentResult(it)
            }
        }
    })
}

/**
 * The parameter order differs from the Activity version, but arguments are passed by name, so the
 * mapping stays correct.
 */
fun Fragment.snackBar(
    icon: @Composable (() -> Unit)? = null,
    msg: String,
    action: String? = null,
    clickAction: (() -> Unit)? = null,
    duration: Int = Snackbar.LENGTH_LONG,
    orientationHorizontal: Boolean? = true,
) {
    requireActivity().snackBar(
        icon = icon,
        msg = msg,
        action = action,
        clickAction = clickAction,
        orientationHorizontal = orientationHorizontal,
        duration = duration
    )
}
