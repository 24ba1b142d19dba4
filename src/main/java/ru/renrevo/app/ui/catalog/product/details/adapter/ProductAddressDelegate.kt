package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ItemRowBinding

/**
 * Shows a manufacturer's name, address and full name in one row.
 */
class ProductAddressDelegate : ViewBindingDelegate<ManufactoryItem>() {
    override fun isForViewType(items: List<*>, position: Int) = items[position] is ManufactoryItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ItemRowBinding {
        return ItemRowBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: ManufactoryItem, holder: ViewBindingDelegate.BindingHolder) {
        with(ItemRowBinding.bind(holder.containerView)) {
            valueView.text = item.manufactory.name
            titleView.text = item.manufactory.address
            labelView.text = item.manufactory.fullName
            // A null or empty address hides the address container but keeps its space, because
            // INVISIBLE is used instead of GONE.
            rowLayout.visibility =
                if (item.manufactory.address.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }
}
