/*
 * Binds RadioViewItem rows whose payload belongs to a given class to a radio-row layout. On click
 * it reports the requested state to a callback without changing the item.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.RadioRowBinding
import kotlin.reflect.KClass

class ClassItemDelegate<T : Any?>(
    private val itemCheckListener: CheckedItemCallback<T>?,
    private val kclass: KClass<T & Any>
) : ViewBindingDelegate<RadioViewItem<T>>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        // Several instances with different kclass values can split radio rows by payload type.
        // With Number::class, a payload of 5 (an Integer) matches. The payload must be non-null
        // here, because !! throws on null.
        return item is RadioViewItem<*>
                && kclass.java.isAssignableFrom(item.item!!::class.java)
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): RadioRowBinding {
        return RadioRowBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: RadioViewItem<T>, holder: ViewBindingDelegate.BindingHolder) {
        val binding = RadioRowBinding.bind(holder.containerView)
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true
        binding.titleText.text = item.title
        binding.radioButton.isChecked = item.isChecked
        // A disabled row has its root disabled and its title and radio button shown at half
        // opacity.
        binding.root.isEnabled = !item.disabled
        binding.titleText.alpha = if (item.disabled) 0.5f else 1f
        binding.radioButton.alpha = if (item.disabled) 0.5f else 1f

        binding.root.setOnClickListener {
            // Sends the inverse of the current state. This listener changes neither the item nor
            // the radio button, so the callback's owner must supply updated data.
            itemCheckListener?.onCheckedChanged(item.item as T, !item.isChecked)
        }
    }
}
