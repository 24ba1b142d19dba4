package app.imageload

import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.transition.TransitionTarget
import coil.request.SuccessResult

class RequestExecutor() : ImageRequestExecutor {

    /**
     * Both lateinit fields must be assigned before execute, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var target: TransitionTarget
    private lateinit var request: ImageResult
    var sampleSize: Int = 0
        private set

    var allowConversion: Boolean = false
        private set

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

        when (request) {
            is SuccessResult -> target.onSuccess(metadata)
            is ErrorResult -> target.onError(metadata)
        }
    }
}
