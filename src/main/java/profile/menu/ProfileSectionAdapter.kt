/*
 * Binds LogoutItem rows: claims positions holding one, inflates the touchable image-and-text
 * layout, sets icon and title, and reports clicks with its section type, always LOGOUT.
 */
package profile.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.TouchableImageTextBinding

class ProfileSectionAdapter(
    private val onClick: SectionClickListener
) : ViewBindingDelegate<LogoutItem>() {

    override fun isForViewType(
        items: List<*>,
        position: Int
    ) = items[position] is LogoutItem

    /**
     * attachToRoot is false so the parent list, not this call, attaches the view.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = TouchableImageTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(
        item: LogoutItem,
        holder: BindingHolder
    ) {
        with(TouchableImageTextBinding.bind(holder.containerView)) {
            image.setImageResource(item.icon)
            text.text = item.title
            root.setOnClickListener { onClick.onSectionClick(item.sectionType) }
        }
    }
}
