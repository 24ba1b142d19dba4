/*
 * The base for item adapters. Subclasses say which items they handle, give an optional view type,
 * and bind an item. The inflater passed in must be a function reference, because a plain lambda
 * fails the FunctionReferenceImpl cast.
 */
package spay.sdk.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal abstract class ViewBindingAdapter(
    viewBindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding
) {
    val viewBindingInflater: FunctionReferenceImpl = viewBindingInflater as FunctionReferenceImpl

    abstract fun isForItem(item: Any?): Boolean

    abstract fun getViewType(item: Any?): Int?

    abstract fun bind(binding: ViewBinding, item: Any?)
}
