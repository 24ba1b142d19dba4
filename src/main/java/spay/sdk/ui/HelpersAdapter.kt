/*
 * Binds HelperItem entries to SpayRvItemHelperBinding rows. Each row gets the item's icon URL
 * loaded through the SDK component's image loader, its title and description text, and a click
 * listener built from the adapter and the item. isForItem accepts only HelperItem, and getViewType
 * takes its key from the item's hash.
 */
package spay.sdk.ui

import app.spay.EmptyRequestConfigLambda
import app.spay.SpayRvItemHelperBinder
import app.spay.HelpersItemClickListener
import androidx.viewbinding.ViewBinding
import coil.request.ImageRequest
import spay.sdk.SPaySdkApp
import spay.sdk.databinding.SpayRvItemHelperBinding
import kotlin.jvm.internal.Ref

internal class HelpersAdapter(
    val helpersItemClickActionListener: HelpersItemClickListener
) : ViewBindingAdapter(SpayRvItemHelperBinder::invoke) {
    override fun getViewType(item: Any?): Int {
        // Items with different hash codes get different view types, so rows are reused only
        // between items that hash alike.
        return (item as HelperItem).hashCode()
    }

    override fun bind(vb: ViewBinding, item: Any?) {
        val binding = vb as SpayRvItemHelperBinding
        val model = item as HelperItem

        // With no SDK component, the icon request is skipped and the row still gets its text and
        // click listener.
        SPaySdkApp.instance.sdkComponent?.let { component ->
            val imageLoadingHelper = (component as SdkComponentImpl).createImageLoadingHelper()
            val requestBuilder = ImageRequest.Builder(imageLoadingHelper.context)
                .data(model.iconUrl)
                .target(binding.spaySrihAcivHelperIcon)
            // The builder goes through EmptyRequestConfigLambda before build, so its settings
            // become part of the enqueued request.
            EmptyRequestConfigLambda.invoke(requestBuilder)
            imageLoadingHelper.imageLoader.enqueue(requestBuilder.build())
        }

        binding.spaySrihActvHelperHeader.text = model.title
        binding.spaySrihActvHelperContent.text = model.description
        // The ref holds the time of the last accepted click
        binding.layout.setOnClickListener(
            OnHelperClickListener(
                Ref.LongRef(), this@HelpersAdapter, model
            )
        )
    }

    override fun isForItem(item: Any?): Boolean {
        return item is HelperItem
    }
}
