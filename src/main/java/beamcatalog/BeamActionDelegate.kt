package beamcatalog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.res.MainResourceIds
import app.ui.binding.ActionBinding
import beam.BeamCatalogFilter
import beam.PromoCallback

/**
 * The beam header of a catalog list picked for the beam: the filled slots of the brand's beam and
 * a button that hands the action to the screen (which returns to the beam).
 */
class BeamActionDelegate(private val callback: PromoCallback) : ViewBindingDelegate<BeamCatalogFilter>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is BeamCatalogFilter

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ActionBinding =
        ActionBinding.inflate(inflater, parent, false)

    override fun bind(item: BeamCatalogFilter, holder: ViewBindingDelegate.BindingHolder) {
        val binding = ActionBinding.bind(holder.containerView)
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        binding.titleText.text = "${holder.containerView.context.getString(MainResourceIds.beamTitle)} ${item.filledItems} / ${item.maxItems}"
        binding.actionButton.title = holder.containerView.context.getString(MainResourceIds.beamFilledTitle)
        binding.actionButton.setOnClickListener { callback.onAction() }
    }
}
