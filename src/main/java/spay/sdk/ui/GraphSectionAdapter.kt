/*
 * Adapts graph section items for a RecyclerView, inflating one row layout per item and wrapping it
 * in a binding for the view holder. No click callback is passed to the base adapter.
 */
package spay.sdk.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import spay.sdk.R

class GraphSectionAdapter(diffUtilCallback: GraphItemDiffCallback) : ItemClickAdapter(
    null, diffUtilCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.spay_rv_item_bnpl_graph_section, parent, false)
        val id = R.id.spay_sribgs_section
        // Throws with the resource name when the layout lacks the section image, so a broken
        // layout fails at inflation.
        val section = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val binding = SectionGraphBinding(view as FrameLayout, section)
        return SectionViewHolder(binding)
    }
}
