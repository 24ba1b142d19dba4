/*
 * Shows TagItem rows in a caption-framed text layout. Positions holding a TagItem are routed here,
 * createBinding inflates it unattached, and bind writes the item's value into the title text.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CaptionFrameTextBinding

class TagItemDelegate : ViewBindingDelegate<TagItem>() {

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is TagItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): CaptionFrameTextBinding {
        return CaptionFrameTextBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: TagItem, holder: BindingHolder) {
        val binding = CaptionFrameTextBinding.bind(holder.containerView)
        binding.titleText.text = item.value
    }
}
