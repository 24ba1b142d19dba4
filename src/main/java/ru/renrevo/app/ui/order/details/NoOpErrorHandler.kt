package ru.renrevo.app.ui.order.details

/** Обработчик ошибок, который игнорирует полученную ошибку. */
private object NoOpErrorHandler : (Throwable) -> Unit {
    /**
     * Empty body: any error passed in is dropped, with no logging and no rethrow.
     */
    override fun invoke(error: Throwable) {
    }
}
