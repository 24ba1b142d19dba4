/*
 * Shows a PromotionInputViewItem as an editable full-width text field in a staggered grid list and
 * reports each user edit, with the holder's adapter position, to the text listener. The watcher is
 * attached when the holder is created rather than in bind, so rebinding adds no further watchers.
 * bind writes the item's text while the updatingText flag is raised, so that programmatic change
 * is not reported as a user edit.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.InputFieldBinding2

class PromotionInputDelegate(private val onPromotionInputInterface: TextActionListener) :
    ViewBindingDelegate<PromotionInputViewItem>() {

    // Suppresses the text watcher while the text is set from the item
    private var updatingText = false

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is PromotionInputViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        InputFieldBinding2.inflate(layoutInflater, parent, false)

    override fun onViewHolderCreated(holder: BindingHolder) {
        super.onViewHolderCreated(holder)
        val inputField = InputFieldBinding2.bind(holder.containerView).inputField
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                val text = p0.toString()
                if (!updatingText) {
                    // The holder position is read on every change rather than stored when the watcher is
                    // created.
                    onPromotionInputInterface.showText(holder.bindingAdapterPosition, text)
                }
            }
        })
    }

    override fun bind(item: PromotionInputViewItem, holder: BindingHolder) {
        val binding = InputFieldBinding2.bind(holder.containerView)
        val lp = binding.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        // A null hint leaves the field's previous hint in place, so a recycled field can keep the
        // hint of an earlier item.
        item.hint?.run { binding.inputField.hint = this }
        updatingText = true
        binding.inputField.setText(item.text)
        // Moves the cursor to the end of the restored text.
        binding.inputField.setSelection(item.text.length)
        updatingText = false
    }
}
