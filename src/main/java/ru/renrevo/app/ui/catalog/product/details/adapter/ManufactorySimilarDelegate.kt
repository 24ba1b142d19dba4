/*
 * Shows a ManufactorySimilarViewItem as a full-span row holding a horizontal RecyclerView of its
 * ManufactoryItems. onViewHolderCreated configures the inner list once per holder. bind then takes
 * an inner DelegateAdapter cached by the item's id list, attaches it if the holder shows a
 * different one, and pushes the items. The cache belongs to the delegate, so holders bound to the
 * same id list share one adapter.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import app.adapter.ViewBindingDelegate
import app.res.StringIds
import app.ui.binding.RecyclerCoordinatorBinding

class ManufactorySimilarDelegate : ViewBindingDelegate<ManufactorySimilarViewItem>() {

    // One adapter per distinct list of manufactory ids
    private val adapters: HashMap<Int, DelegateAdapter> = hashMapOf()

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ManufactorySimilarViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): RecyclerCoordinatorBinding {
        return RecyclerCoordinatorBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: ManufactorySimilarViewItem, holder: BindingHolder) {
        val binding = RecyclerCoordinatorBinding.bind(holder.containerView)
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true

        // The key is the hash of the ids in order: ids ["a","b"] give listOf("a","b").hashCode(),
        // while ["b","a"] usually gives another key and a new adapter. Entries are never removed
        // here.
        val adapter = adapters.getOrPut(item.items.map { it.manufactory.id }.hashCode()) {
            val addressDelegate = ProductAddressDelegate()

            DelegateAdapter(SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
                put(StringIds.manufactoryItem, addressDelegate)
            })
        }
        // Reassigning only on change keeps a rebind from resetting the inner list when the same
        // adapter is already attached.
        if (binding.recyclerView.adapter != adapter) {
            binding.recyclerView.adapter = adapter
        }
        adapter.setItems(item.items)
    }

    override fun onViewHolderCreated(holder: BindingHolder) {
        with(RecyclerCoordinatorBinding.bind(holder.containerView)) {
            recyclerView.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.isNestedScrollingEnabled = false
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }
}
