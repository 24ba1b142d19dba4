/*
 * Binds HelperItem objects to helper rows: it loads each item's image through the SDK image
 * loader, sets the title and subtitle, and passes row clicks with the item id to the listener.
 */
package spay.sdk.ui

import coil.request.ImageRequest
import app.spay.HelpersInflater
import app.spay.HelpersItemClickActionListener
import spay.sdk.SPaySdkApp

internal class HelpersAdapter2(
    private val helpersItemClickActionListener: HelpersItemClickActionListener
) : ViewBindingAdapter<HelperItemBinding>(HelpersInflater) {

    override fun isForItem(item: Any) = item is HelperItem

    override fun getViewType(item: Any) = (item as HelperItem).hashCode()

    override fun HelperItemBinding.bind(item: Any) {
        val helperItem: HelperItem = item as HelperItem

        // If the SDK component is null, no image is loaded, but the texts and the click handler
        // are still bound.
        SPaySdkApp.getInstance().sdkComponent?.let { sdkComponent ->
            val imageLoadingHelper = sdkComponent.imageLoadingHelper()
            // This builder extension is empty and is applied before build, so it adds no options.
            val imageRequestBuilder: ImageRequest.Builder.() -> Unit = {}
            val requestBuilder = ImageRequest.Builder(imageLoadingHelper.context)
                .data(helperItem.imageUrl)
                .target(spaySrishAcivHelperIcon)
            requestBuilder.imageRequestBuilder()
            imageLoadingHelper.imageLoader.enqueue(requestBuilder.build())
        }

        title.text = helperItem.title
        subtitle.text = helperItem.subtitle

        // Clicking an item whose id is null does nothing.
        spaySrishClRoot.onClick { helperItem.id?.let { helpersItemClickActionListener.handleInfoScreen(it) } }
    }
}
