package app.imageload

import coil.request.ImageResult

fun interface ImageRequestExecutor {
    fun execute()

    fun interface ExecutorFactory {
        fun create(target: ImageTarget, result: ImageResult): ImageRequestExecutor

        companion object {
            /**
             * JvmField exposes the shared default factory to Java callers as a plain field.
             */
            @JvmField
            val defaultFactory: ExecutorFactory = ResultDispatcher.ResultDispatcherFactory()
        }
    }
}
