/*
 * Puts the target's current drawable and the result's drawable into one CrossfadeDrawable, then
 * passes it to the target's success or error callback, so the new image fades in over the old one.
 * The sampleSize value fills CrossfadeDrawable's duration argument.
 */
package app.imageload

import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.transition.TransitionTarget
import coil.request.SuccessResult

class RequestExecutor(
    private val target: TransitionTarget,
    private val request: ImageResult,
    val sampleSize: Int = CrossfadeDrawable.DEFAULT_DURATION,
    val allowConversion: Boolean = false
) : ImageRequestExecutor {

    override fun execute() {
        // The fifth argument is true for error results and for successes whose placeholder was not cached.
        val metadata = CrossfadeDrawable(
            target.drawable,
            request.drawable,
            request.request.scale,
            sampleSize,
            (request as? SuccessResult)?.isPlaceholderCached != true,
            allowConversion
        )

        // Coil's ImageResult is sealed, with SuccessResult and ErrorResult as its subtypes, so
        // exactly one callback runs.
        when (request) {
            is SuccessResult -> target.onSuccess(metadata)
            is ErrorResult -> target.onError(metadata)
        }
    }
}
