package spay.sdk.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** The diff of the SDK's click adapters: items are the same, and show the same, when they are equal. */
open class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
