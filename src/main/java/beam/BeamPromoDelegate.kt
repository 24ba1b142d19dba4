/*
 * Binds a BeamPromoItem into an icon row. The icon and the background tint both come from the
 * brand derived from the promo's project. Taps go to an optional BeamPromoSpecialListener with the
 * promo's packet.
 */
package beam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.adapter.ViewBindingDelegate
import app.res.DrawableIds
import app.ui.binding.IconRowBinding
import ru.renrevo.app.domain.model.toBrandUIO

class BeamPromoDelegate(private val listener: BeamPromoSpecialListener?) :
    ViewBindingDelegate<BeamPromoItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is BeamPromoItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): IconRowBinding =
        IconRowBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: BeamPromoItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = IconRowBinding.bind(holder.containerView)

        binding.icon.setImageDrawable(ContextCompat.getDrawable(holder.containerView.context, item.beamPromo.project.toBrandUIO().image))
        binding.title.text = item.beamPromo.title

        val background = ContextCompat.getDrawable(holder.containerView.context, DrawableIds.promoBackground)
        // If the drawable resource does not resolve, the row keeps whatever background it already
        // had.
        if (background != null) {
            DrawableCompat.setTint(
                background,
                ContextCompat.getColor(holder.containerView.context, item.beamPromo.project.toBrandUIO().color)
            )
            binding.content.background = background
        }

        // Set on every bind so the click handler captures the item currently bound.
        binding.root.setOnClickListener { onPromoClicked(item, it) }
    }

    private fun onPromoClicked(item: BeamPromoItem, view: View) {
        // With no listener, taps do nothing.
        listener?.onPromoSelected(item.beamPromo)
    }
}
