/*
 * Base delegate that builds each row from a ViewBinding and keeps only the root view in a
 * BindingHolder. The onViewHolderCreated hook runs once for each new holder, before any bind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ViewBindingDelegate<T> : AdapterDelegate<DiffItem> {

    abstract fun bind(item: T, holder: BindingHolder)
    open fun onViewHolderCreated(holder: BindingHolder) = Unit

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding

    override fun onBindViewHolder(item: DiffItem, holder: RecyclerView.ViewHolder) {
        // The cast to T is unchecked under erasure, so a mismatched item type shows up only when
        // bind uses it.
        @Suppress("UNCHECKED_CAST")
        bind(item as T, holder as BindingHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindingHolder(createBinding(inflater, parent).root).also { onViewHolderCreated(it) }
    }

    class BindingHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
}
