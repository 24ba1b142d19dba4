/*
 * Binds ValueItem rows: claims positions holding one, inflates the divider layout, shows only the
 * value text and reports clicks with the item's section type.
 */
package profile.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.DividerImagesTextBinding

class ValueItemAdapter(
    private val onClick: SectionClickListener
) : ViewBindingDelegate<ValueItem>() {

    /**
     * Position must be a valid index into items; the check is a plain type test on that element.
     */
    override fun isForViewType(
        items: List<*>,
        position: Int
    ) = items[position] is ValueItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = DividerImagesTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(
        item: ValueItem,
        holder: BindingHolder
    ) {
        with(DividerImagesTextBinding.bind(holder.containerView)) {
            text.text = item.value
            root.setOnClickListener { onClick.onSectionClick(item.sectionType) }
        }
    }
}
