package app.imageload

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * Forwards the result's a() value straight to the matching target callback.
 */
class ResultDispatcher(
    private val target: ImageTarget,
    private val result: ImageResult
) : ImageRequestExecutor {

    override fun execute() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.a())
            is ErrorResult -> target.onError(result.a())
        }
    }

    class ResultDispatcherFactory : ImageRequestExecutor.ExecutorFactory {
        override fun create(target: ImageTarget, result: ImageResult): ImageRequestExecutor =
            ResultDispatcher(target, result)

        /**
         * Factories hold no state, so every instance is equal; hashCode is per class to stay
         * consistent.
         */
        override fun equals(other: Any?) = other is ResultDispatcherFactory

        override fun hashCode() = ResultDispatcherFactory::class.java.hashCode()
    }
}
