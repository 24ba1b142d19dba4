/*
 * Builder hook for Coil image requests that attaches the stored listener to each request.
 */
package app.spay

import coil.request.ImageRequest

class ImageRequestConfigurator(private val target: ImageRequest.Listener) : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.listener(target)
    }
}
