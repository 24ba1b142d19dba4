/*
 * Delegate for the packet list rows. It claims positions holding a BeamPacketItem, inflates an
 * icon row and fills it with the icon of the packet's project and the packet's title. A tap passes
 * the packet to the listener.
 */
package beam

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapter.ViewBindingDelegate
import app.ui.binding.IconRowBinding
import ru.renrevo.app.domain.model.toBrandUIO

/**
 * Binds packet rows (brand icon and title); a tap hands the packet to the listener.
 */
class BeamPromoListDelegate(private val listener: BeamPacketListener) :
    ViewBindingDelegate<BeamPacketItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is BeamPacketItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): IconRowBinding =
        IconRowBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: BeamPacketItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = IconRowBinding.bind(holder.containerView)
        // The project is mapped to its brand UI model, and that model's image is a drawable
        // resource id resolved against the row's context.
        binding.icon.setImageDrawable(ContextCompat.getDrawable(holder.containerView.context, item.packet.project.toBrandUIO().image))
        binding.title.text = item.packet.title
        binding.root.setOnClickListener { listener.onPacketSelected(item.packet) }
    }
}
