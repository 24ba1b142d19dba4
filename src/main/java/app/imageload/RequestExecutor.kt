package app.imageload

import app.drawable.FadingDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class RequestExecutor() : ImageRequestExecutor {

    /**
     * Both lateinit fields must be assigned before execute, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var target: ImageTarget
    private lateinit var request: ImageResult
    var sampleSize: Int = 0
        private set

    var allowConversion: Boolean = false
        private set

    override fun execute() {
        // The fifth argument is true for error results and for successes whose d() is not true.
        val metadata = FadingDrawable(
            target.drawable,
            request.a(),
            request.b().J(),
            sampleSize,
            (request as? SuccessResult)?.d() != true,
            allowConversion
        )

        when (request) {
            is SuccessResult -> target.onSuccess(metadata)
            is ErrorResult -> target.onError(metadata)
        }
    }
}
