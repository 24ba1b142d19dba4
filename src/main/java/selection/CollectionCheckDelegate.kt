/*
 * An adapter delegate for checkable collection rows. bind fills the title and check state from the
 * CollectionItem, then wires the box so that user changes update the item and reach
 * FavoritesMoveArgs.
 */
package selection

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.CheckableBinding
import items.CollectionItem

/** Draws a collection row with its check box; a change is kept on the item and passed to the listener. */
class CollectionCheckDelegate(private val listener: FavoritesMoveArgs) : ViewBindingDelegate<CollectionItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is CollectionItem

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CheckableBinding =
        CheckableBinding.inflate(inflater, parent, false)

    override fun bind(item: CollectionItem, holder: BindingHolder) {
        val binding = CheckableBinding.bind(holder.containerView)
        binding.titleText.text = item.collectionInfo.name
        // The listener is removed before isChecked is set, so restoring a recycled row's state
        // reports no change to the item or listener.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = item.isChecked
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.setSelected(isChecked)
            listener.onCollectionChecked(isChecked, item.collectionInfo)
        }
        // A tap anywhere on the row toggles the box, so it goes through the same change listener
        // as a direct tap.
        binding.touchArea.setOnClickListener { binding.checkBox.toggle() }
    }
}
