package spay.sdk.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl

internal abstract class ViewBindingAdapter(
    viewBindingInflater: (LayoutInflater, ViewGroup, Boolean) -> V0.a_2
) {
    /**
     * The cast requires the inflater to be passed as a function reference. A plain lambda fails
     * with ClassCastException.
     */
    val viewBindingInflater: FunctionReferenceImpl = viewBindingInflater as FunctionReferenceImpl

    abstract fun isForItem(item: Any?): Boolean

    abstract fun getViewType(item: Any?): Int?

    abstract fun bind(binding: V0.a_2, item: Any?)
}
