package app.analytics

/**
 * Receives throwables reported from the analytics side.
 */
interface ErrorHandler {
   fun handleError(throwable: Throwable)
}
