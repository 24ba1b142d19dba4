/*
 * Delivers an image result to its transition target with no crossfade, and supplies the factory
 * used as ImageRequestExecutor's default.
 */
package app.imageload

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.transition.TransitionTarget
import coil.request.SuccessResult

/**
 * Forwards the result's drawable straight to the matching target callback.
 */
class ResultDispatcher(
    private val target: TransitionTarget,
    private val result: ImageResult
) : ImageRequestExecutor {

    override fun execute() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    class ResultDispatcherFactory : ImageRequestExecutor.ExecutorFactory {
        override fun create(target: TransitionTarget, result: ImageResult): ImageRequestExecutor =
            ResultDispatcher(target, result)

        /**
         * All ResultDispatcherFactory instances compare equal and share a class-based hash, so a
         * new instance matches the default one.
         */
        override fun equals(other: Any?) = other is ResultDispatcherFactory

        override fun hashCode() = ResultDispatcherFactory::class.java.hashCode()
    }
}
