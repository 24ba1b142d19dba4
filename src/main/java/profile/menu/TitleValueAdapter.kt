/*
 * Binds TitleValueItem rows: claims positions holding one, inflates the detail layout, fills icon,
 * title and value, and reports clicks with the item's section type.
 */
package profile.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.DetailItemBinding

class TitleValueAdapter(
    private val onClick: SectionClickListener
) : ViewBindingDelegate<TitleValueItem>() {

    override fun isForViewType(
        items: List<*>,
        position: Int
    ) = items[position] is TitleValueItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = DetailItemBinding.inflate(layoutInflater, parent, false)

    override fun bind(
        item: TitleValueItem,
        holder: BindingHolder
    ) {
        with(DetailItemBinding.bind(holder.containerView)) {
            firstImage.setImageResource(item.icon)
            firstText.text = item.title
            secondText.text = item.value
            // The listener is replaced on every bind, so a rebound view reports its current item's
            // section.
            root.setOnClickListener { onClick.onSectionClick(item.sectionType) }
        }
    }
}
