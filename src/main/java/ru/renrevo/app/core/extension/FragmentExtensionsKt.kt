/*
 * Helpers that let a fragment find its outermost parent fragment, observe LiveData only while its
 * view exists, and show messages through the hosting activity's showSnackBar. Each message helper
 * calls requireActivity, so it throws if the fragment is not attached.
 */
package ru.renrevo.app.core.extension

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.res.MainResourceIds
import commonres.CommonStringRes
import ru.renrevo.app.domain.model.StoryFailure
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.data.models.error.tryToExtractErrorMsg

/**
 * JvmName sets the getter's name as seen from Java to rootParentFragmentOf.
 */
@get:JvmName("rootParentFragmentOf")
val Fragment.rootParentFragment: Fragment? get() = getRootParentFragment()

/**
 * Gets the parent (non-nested)-Fragment of a this.
 *
 * @return The Fragment which is a Child of the Activity.
 */
fun Fragment.getRootParentFragment(): Fragment? {
    // The search starts at the parent, so a fragment added straight to the activity gets null, not
    // itself. With A holding B holding C, both B and C get A.
    var target : Fragment? = parentFragment

    // Find the last fragment which isn't a child
    while (target?.parentFragment != null) {
        target = target.parentFragment
    }

    return target
}

/**
 * viewLifecycleOwner throws when the fragment has no view, so call this between onCreateView and
 * onDestroyView. A null liveData registers nothing and returns null.
 */
fun <T, L : LiveData<T>> Fragment.observeInViewLifecycle(liveData: L?, body: (T) -> Unit)
        = liveData?.observe(this.viewLifecycleOwner, Observer(body))

/** The same, with the fragment passed in, as its callers write it. */
@JvmName("observeInViewLifecycleOf")
fun <T, L : LiveData<T>> observeInViewLifecycle(fragment: Fragment, liveData: L?, body: (T) -> Unit) =
    fragment.observeInViewLifecycle(liveData, body)

fun Fragment.showSnackbar(iconId: Int? = null, msg: String, action: String? = null, clickAction: (() -> Unit)? = null, duration: Int = 0) {
    requireActivity().showSnackBar(iconId, msg, action, clickAction, duration)
}

fun Fragment.showFailureMessage(failure: Failure?) {
    // A null failure falls through to the default error text, as does an ApiFailure with no
    // extractable message.
    val message = when (failure) {
        is ApiFailure -> failure.tryToExtractErrorMsg() ?: getString(CommonStringRes.defaultError)
        is NetworkFailure -> getString(MainResourceIds.networkError)
        is StoryFailure -> getString(MainResourceIds.storyError)
        else -> getString(CommonStringRes.defaultError)
    }
    requireActivity().showSnackBar(msg = message)
}

fun Fragment.showMessageRes(@StringRes strRes: Int) {
    val message = getString(strRes)
    requireActivity().showSnackBar(msg = message)
}

fun Fragment.showMessage(msg: String) {
    requireActivity().showSnackBar(msg = msg)
}
