/*
 * Binds MenuItem rows: claims positions holding a MenuItem, inflates the row layout, fills icon,
 * title and red dot, and reports clicks as the item's section type.
 */
package profile.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.ImagesViewTextBinding

class MenuItemAdapter(
    private val onClick: SectionClickListener
) : ViewBindingDelegate<MenuItem>() {

    override fun isForViewType(
        items: List<*>,
        position: Int
    ) = items[position] is MenuItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = ImagesViewTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(
        item: MenuItem,
        holder: BindingHolder
    ) {
        with(ImagesViewTextBinding.bind(holder.containerView)) {
            imageFirst.setImageResource(item.icon)
            text.text = item.title
            // Setting both branches means a view bound again never keeps an earlier item's dot;
            // GONE also frees its space.
            redDot.visibility = if (item.isRedDotVisible) View.VISIBLE else View.GONE
            root.setOnClickListener { onClick.onSectionClick(item.sectionType) }
        }
    }
}
