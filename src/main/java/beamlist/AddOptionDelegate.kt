/*
 * Delegate for the add-option rows of a beam draft. It claims AddOptionItem positions and fills an
 * icon row with the item's icon and title resources.
 */
package beamlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapter.ViewBindingDelegate
import app.ui.binding.IconRowBinding
import beam.AddOptionListener

/**
 * Binds add-option rows; a tap on an enabled option hands it to the listener.
 */
class AddOptionDelegate(private val listener: AddOptionListener) : ViewBindingDelegate<AddOptionItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is AddOptionItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): IconRowBinding =
        IconRowBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: AddOptionItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = IconRowBinding.bind(holder.containerView)
        binding.icon.setImageDrawable(ContextCompat.getDrawable(holder.containerView.context, item.icon))
        binding.title.setText(item.title)
        // The enabled flag is checked both on the view and inside the click handler, so a disabled
        // option never reaches the listener.
        binding.root.isEnabled = item.enabled
        binding.root.setOnClickListener { if (item.enabled) listener.onOptionAdded(item.option) }
    }
}
