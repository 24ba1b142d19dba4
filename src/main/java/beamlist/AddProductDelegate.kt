/*
 * Delegate for the BeamShowMoreItem row. There is a single such object, and it is drawn as an
 * action button whose title comes from a string resource. A tap calls the listener's onDone, and
 * nothing happens when the listener is null.
 */
package beamlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.R
import app.ui.binding.BeamActionButtonBinding
import beam.ActionCallback
import beam.BeamShowMoreItem

/**
 * Full-width button of a beam draft with free slots; a tap goes to the listener's onDone, which
 * opens adding products.
 */
class AddProductDelegate(private val listener: ActionCallback?) : ViewBindingDelegate<BeamShowMoreItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is BeamShowMoreItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): BeamActionButtonBinding =
        BeamActionButtonBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: BeamShowMoreItem, holder: ViewBindingDelegate.BindingHolder) {
        // The binding is rebuilt from the holder's view on each bind, and the full-span flag is
        // set only when the row sits in a staggered grid.
        val binding = BeamActionButtonBinding.bind(holder.containerView)
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        binding.actionButton.title = holder.containerView.context.getString(R.string.beam_add_product_title)
        binding.actionButton.setOnClickListener { listener?.onDone() }
    }
}
