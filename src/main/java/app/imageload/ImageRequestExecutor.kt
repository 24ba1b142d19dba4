/*
 * Defines a single-method executor that delivers one image result. A factory builds it from the
 * transition target and the result, and ResultDispatcher's factory is the default.
 */
package app.imageload

import coil.request.ImageResult
import coil.transition.TransitionTarget

fun interface ImageRequestExecutor {
    fun execute()

    fun interface ExecutorFactory {
        fun create(target: TransitionTarget, result: ImageResult): ImageRequestExecutor

        companion object {
            @JvmField
            val defaultFactory: ExecutorFactory = ResultDispatcher.ResultDispatcherFactory()
        }
    }
}
