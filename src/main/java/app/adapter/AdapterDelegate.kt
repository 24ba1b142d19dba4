/*
 * Contract for one row kind: chooses the positions it handles, creates their view holders, and
 * binds items to them.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface AdapterDelegate<T> {
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    fun onBindViewHolder(item: T, holder: RecyclerView.ViewHolder)
    fun isForViewType(items: List<*>, position: Int): Boolean
}
